// Stand-in for the obfuscated Universal Image Loader name com.c.a.b.a.e (ImageSize of UIL 1.9.5).
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageSize;

public class e extends ImageSize {
    public e(int width, int height) {
        super(width, height);
    }
}
