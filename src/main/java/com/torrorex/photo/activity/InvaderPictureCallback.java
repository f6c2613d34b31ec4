package com.torrorex.photo.activity;

import android.hardware.Camera;

import com.torrorex.photo.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Receives the intruder photo: writes the JPEG into FileUtils.getInvadePhotoPath() (listed by
 * InvadeActivity), then releases the camera and removes the preview.
 */
class InvaderPictureCallback implements Camera.PictureCallback {
	private final LockActivity activity;

	InvaderPictureCallback(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(final byte[] data, Camera camera) {
		if (data != null && data.length > 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					save(data);
				}
			}).start();
		}
		if (activity.cameraPreview != null) {
			activity.cameraPreview.release();
		}
		activity.cameraview.removeAllViews();
		activity.cameraPreview = null;
	}

	static void save(byte[] data) {
		File dir = new File(FileUtils.getInvadePhotoPath());
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		File file = new File(dir, "invade_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
