package com.torrorex.photo.util;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.BitmapLoader;
import com.torrorex.photo.R;
import com.torrorex.photo.media.MediaItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's folders and file names on the phone's storage, and small file helpers.
 */
public class FileUtils {
	/** The app's folder on the external storage. */
	private static final String DATA_DIR_NAME = "TorrorexPhoto";
	private static final String STORAGE_FILE_NAME = ".storage";
	private static final String APK_SUFFIX = ".apk";

	/** Root of the external storage (the app's private files folder when the phone has none). */
	public static String getStoragePath() {
		File root = Environment.getExternalStorageDirectory();
		if (root == null) {
			root = AppContext.getContext().getFilesDir();
		}
		return root.getAbsolutePath();
	}

	/** The app's own folder on the external storage, created when missing. */
	public static String getDataPath() {
		return ensureDir(new File(getStoragePath(), DATA_DIR_NAME)).getAbsolutePath();
	}

	/** The image loader's disk cache folder; null when it cannot be created. */
	public static File getCacheDirectory() {
		File dir = ensureDir(new File(getDataPath(), ".cache"));
		return dir.isDirectory() ? dir : null;
	}

	/** Where downloaded update packages go. */
	public static String getDownloadDir() {
		return ensureDir(new File(getDataPath(), "download")).getAbsolutePath();
	}

	/** File name ending of an install package. */
	public static String getApkSuffix() {
		return APK_SUFFIX;
	}

	/** Folder of the intruder photos taken by the lock screen. */
	public static String getInvadePhotoPath() {
		return ensureDir(new File(getDataPath(), ".invade")).getAbsolutePath();
	}

	/** Folder of the pictures made for sharing (screenshots of result screens). */
	public static String getSharePicDir() {
		return ensureDir(new File(getDataPath(), "share")).getAbsolutePath();
	}

	/** A new file name for a share picture, e.g. "share_20160521_101500123.jpg". */
	public static String getShareFileName() {
		return "share_" + timestamp() + ".jpg";
	}

	/** A new file for a collage in the camera folder; "" when no external storage is mounted. */
	public static String getCollagePath() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return "";
		}
		File dir = ensureDir(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Collage"));
		return new File(dir, "collage_" + timestamp() + ".jpg").getAbsolutePath();
	}

	public static boolean hasWriteAccess(String path) {
		File file = new File(path);
		return file.isDirectory() && file.canWrite();
	}

	/** The persisted storage directory (see AppContext.getStorageDirectory); null when none. */
	public static String readStorageDirectory() {
		File file = new File(getDataPath(), STORAGE_FILE_NAME);
		if (!file.isFile()) {
			return null;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String line = reader.readLine();
			return line == null ? null : line.trim();
		} catch (IOException e) {
			return null;
		} finally {
			closeQuietly(reader);
		}
	}

	public static void writeStorageDirectory(String directory) {
		Writer writer = null;
		try {
			writer = new OutputStreamWriter(new FileOutputStream(new File(getDataPath(), STORAGE_FILE_NAME)), "UTF-8");
			writer.write(directory == null ? "" : directory);
		} catch (IOException e) {
			LogUtils.debug("FileUtils", "cannot write the storage directory: " + e);
		} finally {
			closeQuietly(writer);
		}
	}

	/** A size as text, e.g. "1.21 MB". */
	public static String formatSize(double bytes) {
		return Formatter.formatFileSize(AppContext.getContext(), (long) bytes);
	}

	/**
	 * The name for an edited copy: the name with a time stamp before the extension, e.g.
	 * "IMG_1.jpg" -> "IMG_1_20160521101500123.jpg".
	 */
	public static String generateBaseName(String name) {
		String stamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
		int dot = name.lastIndexOf('.');
		if (dot <= 0) {
			return name + "_" + stamp;
		}
		return name.substring(0, dot) + "_" + stamp + name.substring(dot);
	}

	/** The extension of the file name with its dot (".jpg"), "" when it has none. */
	public static String getExtension(String path) {
		if (path == null) {
			return "";
		}
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return dot <= 0 ? "" : name.substring(dot);
	}

	public static boolean isGifFile(String path) {
		return path != null && path.toLowerCase(Locale.US).endsWith(".gif");
	}

	/** True for a path on the second (removable) storage. */
	public static boolean isSdcardPath(String path) {
		String secondary = FileUtil.getSecondaryStorage();
		return path != null && !secondary.isEmpty() && path.startsWith(secondary);
	}

	/** Whole days since the time (ms). */
	public static int getPassedDays(long time) {
		long passed = System.currentTimeMillis() - time;
		return passed <= 0 ? 0 : (int) (passed / (24L * 60 * 60 * 1000));
	}

	/** Sets the picture as the phone's wallpaper and says whether it worked. */
	public static void setWallpaper(Context context, File file) {
		Bitmap bitmap = BitmapLoader.loadBitmap(context, file.getAbsolutePath());
		boolean done = false;
		if (bitmap != null) {
			try {
				WallpaperManager.getInstance(context).setBitmap(bitmap);
				done = true;
			} catch (IOException | RuntimeException e) {
				LogUtils.debug("FileUtils", "setWallpaper failed: " + e);
			}
		}
		ToastUtils.show(context, done ? R.string.toast_set_wallpaper_success : R.string.toast_set_wallpaper_failed);
	}

	/**
	 * The media an ACTION_VIEW intent asks to show: its data uri (a file or a content uri) as one
	 * item. Empty when the uri names no readable file.
	 */
	public static List<MediaItem> getMediasFromIntent(Intent intent, Context context) {
		List<MediaItem> items = new ArrayList<>();
		Uri uri = intent.getData();
		if (uri == null) {
			return items;
		}
		String path = null;
		long id = 0;
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			path = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri,
						new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA}, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					id = cursor.getLong(0);
					path = cursor.getString(1);
				}
			} catch (RuntimeException e) {
				path = null;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		if (path == null || !new File(path).isFile()) {
			return items;
		}
		File file = new File(path);
		MediaItem item = new MediaItem();
		item.id = id;
		item.path = path;
		item.name = file.getName();
		item.size = file.length();
		item.dateTaken = item.time = file.lastModified();
		String mime = intent.getType();
		if (mime == null) {
			String ext = getExtension(path);
			mime = ext.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1).toLowerCase(Locale.US));
		}
		item.mimeType = mime;
		item.mediaType = mime != null && mime.startsWith("video/") ? MediaItem.TYPE_VIDEO : MediaItem.TYPE_IMAGE;
		items.add(item);
		return items;
	}

	private static File ensureDir(File dir) {
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		return dir;
	}

	private static String timestamp() {
		return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
	}

	private static void closeQuietly(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}
}
