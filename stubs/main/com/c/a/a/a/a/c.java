// Stand-in for the obfuscated Universal Image Loader name com.c.a.a.a.a.c (UnlimitedDiskCache of
// UIL 1.9.5).
package com.c.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

public class c extends UnlimitedDiskCache {
    public c(File cacheDir) {
        super(cacheDir);
    }
}
