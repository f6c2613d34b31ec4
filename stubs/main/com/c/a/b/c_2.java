// Stand-in for the obfuscated Universal Image Loader name com.c.a.b.c_2 (DisplayImageOptions).
// A thin holder of UIL 1.9.5's DisplayImageOptions; built by com.torrorex.photo.util.ImageOptions.
package com.c.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class c_2 {
    final DisplayImageOptions options;

    public c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public DisplayImageOptions getOptions() {
        return options;
    }
}
