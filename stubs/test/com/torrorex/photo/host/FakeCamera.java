// Stands in for the phone's camera (host part): Robolectric's ShadowCamera hands takePicture an
// empty JPEG; this one hands it a real JPEG frame, as a lens facing a plain wall would give.
// Install with @Config(shadows = FakeCamera.class) and ShadowCamera.addCameraInfo(...).
package com.torrorex.photo.host;

import android.graphics.Bitmap;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

@Implements(Camera.class)
public class FakeCamera extends ShadowCamera {
	@RealObject
	Camera camera;

	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
		if (shutter != null) shutter.onShutter();
		if (raw != null) raw.onPictureTaken(null, camera);
		if (jpeg != null) {
			Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
			frame.eraseColor(0xFF808070);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
			jpeg.onPictureTaken(out.toByteArray(), camera);
		}
	}
}
