// Stand-in for the obfuscated Universal Image Loader name com.c.a.a.a.c (DiskCache). Thin view of
// UIL 1.9.5's disk cache; only the called members: a() = getDirectory, a(uri) = get (cached file or null),
// c() = clear.
package com.c.a.a.a;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.File;

public class c {
    private final DiskCache cache;

    public c(DiskCache cache) {
        this.cache = cache;
    }

    public File a() {
        return cache.getDirectory();
    }

    public File a(String uri) {
        return cache.get(uri);
    }

    public void c() {
        cache.clear();
    }
}
