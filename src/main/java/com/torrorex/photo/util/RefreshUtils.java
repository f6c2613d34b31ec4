package com.torrorex.photo.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.PageId;
import com.torrorex.photo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * After files were changed (deleted, hidden, copied, moved, saved): brings the media store and the
 * app's media library up to date, and tells the user when an operation failed.
 */
public class RefreshUtils {

	/**
	 * Reloads the media library in the background and marks the main and album pages for reload.
	 * With newFiles (copy, move) the media store first rescans the storage so it lists the files
	 * that were written.
	 */
	public static void refresh(Context context, final boolean newFiles) {
		final Context app = context.getApplicationContext();
		AppStateUtils.setChanged(PageId.Main, true);
		AppStateUtils.setChanged(PageId.Sub, true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (newFiles) {
					String root = FileUtils.getStoragePath();
					if (!root.isEmpty()) {
						MediaScannerConnection.scanFile(app, new String[]{root}, null, null);
					}
				}
				MediaDataManager.getInstance().reloadPhotos();
			}
		}, "media-refresh").start();
	}

	/** Some files could not be changed: tells the user and reloads what is there now. */
	public static void showFailedTip(Context context, boolean newFiles) {
		ToastUtils.show(context, R.string.txt_operation_failure);
		refresh(context, newFiles);
	}

	/** Copies the stream into the file (closing both); false when anything fails. */
	public static boolean writeStream(InputStream in, File file) {
		if (in == null || file == null) {
			return false;
		}
		File parent = file.getParentFile();
		if (parent != null && !parent.isDirectory()) {
			parent.mkdirs();
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			out.flush();
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
