// Stand-in for the obfuscated Universal Image Loader name com.c.a.b.a.g (QueueProcessingType of
// UIL 1.9.5).
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum g {
    FIFO(QueueProcessingType.FIFO),
    LIFO(QueueProcessingType.LIFO);

    final QueueProcessingType type;

    g(QueueProcessingType type) {
        this.type = type;
    }

    public QueueProcessingType a() {
        return type;
    }
}
