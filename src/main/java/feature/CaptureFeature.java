package feature;

import android.hardware.camera2.CaptureRequest;

import cam.CameraInfo;

/**
 * Base of a capture feature that sets its value of type T on capture requests.
 */
public abstract class CaptureFeature<T> {
	protected final CameraInfo cameraInfo;

	public CaptureFeature(CameraInfo cameraInfo) {
		this.cameraInfo = cameraInfo;
	}

	public abstract void updateBuilder(CaptureRequest.Builder builder);
}
