// Stand-in for the obfuscated Universal Image Loader name com.c.a.a.a.b.c (Md5FileNameGenerator
// of UIL 1.9.5: disk cache file names from the MD5 of the uri).
package com.c.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
}
