package com.torrorex.photo.decorate.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Where the decorate stores keep their downloads, and the unzip/delete helpers.
 * Layout under the app's files folder "decorate/":
 * frames/&lt;id&gt;.zip unpacked to frames/frame_&lt;id&gt;/; res/&lt;id&gt;.zip unpacked by each store to
 * res/&lt;id&gt;/ (decals), res/flare_&lt;id&gt;/ (light), res/texture_&lt;id&gt;/, res/face_plus_&lt;id&gt;/,
 * res/sticker_&lt;id&gt;/; halo/&lt;id&gt;.zip to halo/halo_&lt;id&gt;/; fonts/&lt;id&gt;_&lt;name&gt;.ttf (raw files).
 */
public final class FileUtil {
    public static final String FRAME_PREFIX = "frame_";

    private FileUtil() {
    }

    public static File getRootDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return dir(new File(base, "decorate"));
    }

    private static File dir(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getFrameDir(Context context) {
        return dir(new File(getRootDir(context), "frames"));
    }

    public static File getResDir(Context context) {
        return dir(new File(getRootDir(context), "res"));
    }

    public static File getHaloDir(Context context) {
        return dir(new File(getRootDir(context), "halo"));
    }

    public static String getFontDir(Context context) {
        return dir(new File(getRootDir(context), "fonts")).getAbsolutePath();
    }

    /** Zip path of a frame download; unzip(...) unpacks it beside itself into frame_&lt;id&gt;. */
    public static String getFrameFilePath(Context context, int id) {
        return new File(getFrameDir(context), id + ".zip").getAbsolutePath();
    }

    public static String getDownloadPath(Context context, int id) {
        return new File(getResDir(context), id + ".zip").getAbsolutePath();
    }

    public static String getHaloDownloadPath(Context context, int id) {
        return new File(getHaloDir(context), id + ".zip").getAbsolutePath();
    }

    /** Folder a frame with this id is unpacked to. */
    public static File getFrameFolder(Context context, int id) {
        return new File(getFrameDir(context), FRAME_PREFIX + id);
    }

    /**
     * Unpacks a frame zip whose first entry is a single folder into destDir/frame_&lt;id&gt;/
     * (replacing an older copy). Entries that would land outside destDir are refused.
     * @return true when the folder was written.
     */
    public static boolean unzip(String zipPath, String destDir, int id, boolean deleteZip) throws IOException {
        File target = new File(destDir, FRAME_PREFIX + id);
        File base = new File(destDir).getCanonicalFile();
        String rootName = null;
        boolean wrote = false;
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                String name = entry.getName().replace('\\', '/');
                if (rootName == null) {
                    int slash = name.indexOf('/');
                    if (slash <= 0) {
                        return false;
                    }
                    rootName = name.substring(0, slash + 1);
                    if (target.exists() && !deleteDir(target)) {
                        return false;
                    }
                    if (!target.mkdirs()) {
                        return false;
                    }
                }
                if (!name.startsWith(rootName)) {
                    return false;
                }
                File out = new File(target, name.substring(rootName.length()));
                if (!out.getCanonicalPath().startsWith(base.getPath() + File.separator)) {
                    throw new IOException("Zip entry outside of output directory: " + name);
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                } finally {
                    fos.close();
                }
                wrote = true;
            }
        } finally {
            in.close();
        }
        if (deleteZip) {
            new File(zipPath).delete();
        }
        return wrote;
    }

    /** Deletes a folder and everything in it (or a plain file). */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!deleteDir(child)) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
