// Stand-in for the obfuscated Universal Image Loader name com.c.a.a.b.a.h (WeakMemoryCache of
// UIL 1.9.5).
package com.c.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

public class h extends WeakMemoryCache {
}
