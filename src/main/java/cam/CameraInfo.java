/*
 * Wraps camera2 CameraCharacteristics and reads one key per getter, returning the boxed result of
 * get, which can be null when the camera lacks that key.
 */
package cam;

import android.hardware.camera2.CameraCharacteristics;

/**
 * A camera's properties, read from its characteristics.
 */
public class CameraInfo {
	private final CameraCharacteristics characteristics;

	public CameraInfo(CameraCharacteristics characteristics) {
		this.characteristics = characteristics;
	}

	public Integer getSensorOrientation() {
		return characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
	}

	public Integer getLensFacing() {
		return characteristics.get(CameraCharacteristics.LENS_FACING);
	}
}
