package com.torrorex.photo.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.util.Log;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Small preview surface for the front camera (the back one when there is no front camera), used by
 * the lock screen to photograph whoever keeps entering wrong PINs. Does nothing without the CAMERA
 * permission or a camera.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private Camera camera;
	private boolean previewing;

	public CameraPreview(Context context) {
		super(context);
		getHolder().addCallback(this);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		if (context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			camera = openCamera();
		}
	}

	private static Camera openCamera() {
		try {
			int count = Camera.getNumberOfCameras();
			if (count <= 0) {
				return null;
			}
			Camera.CameraInfo info = new Camera.CameraInfo();
			for (int i = 0; i < count; i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					return Camera.open(i);
				}
			}
			return Camera.open(0);
		} catch (RuntimeException e) {
			Log.w("CameraPreview", "open camera failed: " + e);
			return null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			previewing = true;
		} catch (IOException | RuntimeException e) {
			Log.w("CameraPreview", "start preview failed: " + e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		release();
	}

	/**
	 * Takes one picture; the JPEG goes to callback. Starts the preview first when the surface was
	 * not created yet (a picture needs a running preview).
	 */
	public void takePicture(Camera.PictureCallback callback) {
		if (camera == null) {
			return;
		}
		try {
			if (!previewing) {
				camera.startPreview();
				previewing = true;
			}
			camera.takePicture(null, null, callback);
		} catch (RuntimeException e) {
			Log.w("CameraPreview", "take picture failed: " + e);
		}
	}

	public void release() {
		if (camera != null) {
			try {
				camera.stopPreview();
			} catch (RuntimeException e) {
			}
			camera.release();
			camera = null;
		}
		previewing = false;
	}
}
