/*
 * Camera capture feature that follows device orientation. The constructor reads the sensor
 * orientation as an offset, builds an OrientationHelper with that offset and whether the lens
 * faces front, and starts the helper at once, so configuration-change listening begins during
 * construction. The orientation stored here is separate from the helper's and is only set or
 * cleared by callers.
 */
package camera.orientation;

import android.app.Activity;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;

import cam.CameraInfo;
import cam.EventMessenger;

import device.DeviceState;

import feature.CaptureFeature;

public class CameraOrientationController extends CaptureFeature<Integer> {
	private DeviceState.Orientation orientation;
	private final OrientationHelper orientationHelper;
	private Integer offset;

	public CameraOrientationController(CameraInfo characteristics, Activity activity, EventMessenger callback) {
		super(characteristics);
		this.offset = 0;
		// The helper gets the offset unboxed to an int when it is created, so setOffset must run
		// first, and later setOffset calls do not change the helper's rotation math.
		this.setOffset(characteristics.getSensorOrientation());
		this.orientationHelper = OrientationHelper.create(activity, callback, characteristics.getLensFacing() == CameraMetadata.LENS_FACING_FRONT, this.offset);
		this.orientationHelper.start();
	}

	public OrientationHelper getOrientationHelper() {
		return this.orientationHelper;
	}

	public DeviceState.Orientation getOrientation() {
		return orientation;
	}

	public void setOrientation(DeviceState.Orientation orientation) {
		this.orientation = orientation;
	}

	public void setOffset(Integer offset) {
		this.offset = offset;
	}

	@Override
	public void updateBuilder(CaptureRequest.Builder builder) {
	}

	public void clearOrientation() {
		this.orientation = null;
	}
}
