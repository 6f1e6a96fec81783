/*
 * Holds the Orientation enum, which has two portrait and two landscape values.
 */
package device;

public class DeviceState {
	public enum Orientation {
		PORTRAIT_UP,
		PORTRAIT_DOWN,
		LANDSCAPE_LEFT,
		LANDSCAPE_RIGHT
	}
}
