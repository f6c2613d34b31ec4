// Stand-in for the obfuscated Universal Image Loader name com.c.a.c.h (StorageUtils of UIL 1.9.5);
// only the called member a(context) = getCacheDirectory.
package com.c.a.c;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class h {
    public static File a(Context context) {
        return StorageUtils.getCacheDirectory(context);
    }
}
