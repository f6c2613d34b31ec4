// Stand-in for the obfuscated Universal Image Loader name com.c.a.a.b.c (MemoryCache). Thin view
// of UIL 1.9.5's memory cache; only the called member b() = clear.
package com.c.a.a.b;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

public class c {
    private final MemoryCache cache;

    public c(MemoryCache cache) {
        this.cache = cache;
    }

    public void b() {
        cache.clear();
    }
}
