package cam;

import device.DeviceState;

/**
 * Receives camera events, such as device orientation changes.
 */
public interface EventMessenger {
	void sendOrientationChanged(DeviceState.Orientation orientation);
}
