// Stand-in for the obfuscated Universal Image Loader name com.c.a.b.d.c.a (the image loader's
// ImageDownloader.Scheme, customised with the THUMBNAIL and VIDEO schemes the app uses). Only the
// called members: b(path) = wrap. THUMBNAIL and VIDEO uris are served by com.torrorex.photo.BitmapLoader;
// FILE is the stock "file://" scheme of UIL 1.9.5.
package com.c.a.b.d.c;

public enum a {
    THUMBNAIL("thumbnail"),
    VIDEO("video"),
    FILE("file");

    private final String prefix;

    a(String scheme) {
        prefix = scheme + "://";
    }

    /** Wraps a path into a uri of this scheme (UIL Scheme.wrap). */
    public String b(String path) {
        return prefix + path;
    }
}
