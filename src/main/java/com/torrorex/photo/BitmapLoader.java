package com.torrorex.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.webkit.MimeTypeMap;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The image loader's downloader. Besides the stock schemes it serves:
 * <ul>
 * <li>"thumbnail://" + path (or content uri): a small picture of the image or video, from the media
 * store's thumbnail when it has one, otherwise decoded from the file at a reduced size;</li>
 * <li>"video://" + path: a frame of the video;</li>
 * <li>"collage://" + path: the file itself (saved collages).</li>
 * </ul>
 * {@link #loadBitmap(Context, String)} decodes a file directly at about screen size.
 */
public class BitmapLoader extends BaseImageDownloader {
	private static final String SCHEME_THUMBNAIL = "thumbnail://";
	private static final String SCHEME_VIDEO = "video://";
	private static final String SCHEME_COLLAGE = "collage://";
	/** Longest side of a decoded thumbnail (the media store's MINI_KIND is 512 x 384). */
	private static final int THUMBNAIL_SIZE = 512;

	public BitmapLoader(Context context) {
		super(context);
	}

	@Override
	protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
		if (imageUri.startsWith(SCHEME_THUMBNAIL)) {
			return toStream(loadThumbnail(imageUri.substring(SCHEME_THUMBNAIL.length())), imageUri);
		}
		if (imageUri.startsWith(SCHEME_VIDEO)) {
			return toStream(loadVideoFrame(imageUri.substring(SCHEME_VIDEO.length())), imageUri);
		}
		if (imageUri.startsWith(SCHEME_COLLAGE)) {
			return new FileInputStream(imageUri.substring(SCHEME_COLLAGE.length()));
		}
		return super.getStreamFromOtherSource(imageUri, extra);
	}

	private static InputStream toStream(Bitmap bitmap, String uri) throws IOException {
		if (bitmap == null) {
			throw new FileNotFoundException("no picture for " + uri);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
		bitmap.recycle();
		return new ByteArrayInputStream(out.toByteArray());
	}

	private Bitmap loadThumbnail(String source) throws IOException {
		if (source.startsWith(ContentResolver.SCHEME_CONTENT + "://")) {
			return decodeContent(Uri.parse(source));
		}
		if (isVideo(source)) {
			return loadVideoFrame(source);
		}
		Bitmap bitmap = storeThumbnail(source, false);
		if (bitmap == null) {
			bitmap = decodeFile(source, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
		}
		return rotate(bitmap, readOrientation(source));
	}

	private Bitmap loadVideoFrame(String source) {
		Bitmap bitmap = storeThumbnail(source, true);
		if (bitmap == null) {
			try {
				bitmap = ThumbnailUtils.createVideoThumbnail(source, MediaStore.Video.Thumbnails.MINI_KIND);
			} catch (RuntimeException e) {
				bitmap = null;
			}
		}
		return bitmap;
	}

	/** The media store's own thumbnail of the file, or null when it has none. */
	@SuppressWarnings("deprecation")
	private Bitmap storeThumbnail(String path, boolean video) {
		ContentResolver resolver = context.getContentResolver();
		Uri table = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = null;
		try {
			cursor = resolver.query(table, new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA},
					MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
			if (cursor == null || !cursor.moveToFirst() || !path.equals(cursor.getString(1))) {
				return null;
			}
			long id = cursor.getLong(0);
			if (video) {
				return MediaStore.Video.Thumbnails.getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
			}
			return MediaStore.Images.Thumbnails.getThumbnail(resolver, id, MediaStore.Images.Thumbnails.MINI_KIND, null);
		} catch (RuntimeException e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private Bitmap decodeContent(Uri uri) throws IOException {
		ContentResolver resolver = context.getContentResolver();
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		InputStream in = resolver.openInputStream(uri);
		try {
			BitmapFactory.decodeStream(in, null, bounds);
		} finally {
			closeQuietly(in);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
		in = resolver.openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			closeQuietly(in);
		}
	}

	/**
	 * Decodes an image file at about screen size, turned upright; null when the file cannot be
	 * decoded (missing, not an image, out of memory).
	 */
	public static Bitmap loadBitmap(Context context, String path) {
		if (path == null) {
			return null;
		}
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int max = Math.max(metrics.widthPixels, metrics.heightPixels);
		try {
			return rotate(decodeFile(path, max, max), readOrientation(path));
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	private static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxWidth, maxHeight);
		return BitmapFactory.decodeFile(path, options);
	}

	/** The largest power of two that keeps both sides at least as large as the target. */
	private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
		int sample = 1;
		if (width <= 0 || height <= 0) {
			return sample;
		}
		while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		return sample;
	}

	private static int readOrientation(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException | RuntimeException e) {
			return 0;
		}
	}

	private static Bitmap rotate(Bitmap bitmap, int degrees) {
		if (bitmap == null || degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}

	private static boolean isVideo(String path) {
		int dot = path.lastIndexOf('.');
		if (dot < 0) {
			return false;
		}
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
		if (mime == null) {
			String ext = path.substring(dot + 1).toLowerCase();
			return ext.equals("mp4") || ext.equals("3gp") || ext.equals("mkv") || ext.equals("webm")
					|| ext.equals("avi") || ext.equals("mov") || ext.equals("ts");
		}
		return mime.startsWith("video/");
	}

	private static void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
	}
}
