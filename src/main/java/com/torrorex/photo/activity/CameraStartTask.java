package com.torrorex.photo.activity;

/**
 * Posted one second after the camera preview is attached: takes the intruder picture, handing the
 * JPEG to the activity's pictureCallback.
 */
class CameraStartTask implements Runnable {
	private final LockActivity activity;

	CameraStartTask(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.cameraPreview != null && !activity.isFinishing()) {
			activity.cameraPreview.takePicture(activity.pictureCallback);
		}
	}
}
