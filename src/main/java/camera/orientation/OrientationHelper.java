/*
 * Turns the activity's display rotation and configuration orientation into a
 * DeviceState.Orientation, and converts orientations into rotation degrees for a camera with a
 * given mount offset and mirroring. start registers a receiver for configuration-change broadcasts
 * and runs it once at once, so currentOrientation is set before start returns. Each update reports
 * through the EventMessenger only when the orientation differs from the stored one. The rotation
 * getters detect the orientation live while none is stored.
 */
package camera.orientation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import cam.EventMessenger;

import device.DeviceState;

public class OrientationHelper {
	private final Activity activity;
	private final EventMessenger callback;
	private BroadcastReceiver receiver;
	private final boolean mirrored;
	private final int mountOffset;
	private static final IntentFilter CONFIGURATION_FILTER = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
	private DeviceState.Orientation currentOrientation;

	private OrientationHelper(Activity activity, EventMessenger callback, boolean mirrored, int mountOffset) {
		this.activity = activity;
		this.callback = callback;
		this.mirrored = mirrored;
		this.mountOffset = mountOffset;
	}

	public static OrientationHelper create(Activity activity, EventMessenger callback, boolean mirrored, int mountOffset) {
		return new OrientationHelper(activity, callback, mirrored, mountOffset);
	}

	/**
	 * On the first update currentOrientation is null, so equals is false and the first detected
	 * orientation is always reported; detectOrientation never returns null, so orientation is safe
	 * to dereference here.
	 */
	static void notifyIfChanged(DeviceState.Orientation orientation, DeviceState.Orientation currentOrientation, EventMessenger callback) {
		if (!orientation.equals(currentOrientation)) {
			callback.sendOrientationChanged(orientation);
		}
	}

	@SuppressWarnings("deprecation")
	Display getDisplay() {
		return ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	public DeviceState.Orientation getOrientation() {
		return currentOrientation;
	}

	public int getCurrentRotation() {
		return computeRotation(currentOrientation);
	}


	/**
	 * Picks a base angle per orientation, then adds mountOffset and 270 and wraps into 0..359 for
	 * non-negative offsets. Mirroring swaps which landscape side gets 180. Example: PORTRAIT_UP
	 * with offset 90 gives (90+90+270)%360 = 90, and unmirrored LANDSCAPE_LEFT with offset 90
	 * gives (0+90+270)%360 = 0.
	 */
	public int computeRotation(DeviceState.Orientation requestedOrientation) {
		// With no orientation stored yet, the current display state is read directly.
		DeviceState.Orientation orientation = requestedOrientation == null ? detectOrientation() : requestedOrientation;
		int degrees = 0;
		switch(orientation) {
			case PORTRAIT_UP : {
				degrees = 90;
				break;
			}
			case PORTRAIT_DOWN : {
				degrees = 270;
				break;
			}
			case LANDSCAPE_LEFT : {
				if(mirrored) {
					degrees = 180;
				}
				break;
			}
			case LANDSCAPE_RIGHT : {
				if(!mirrored) {
					degrees = 180;
				}
			}
		}

		return (degrees + mountOffset + 270) % 360;
	}

	/**
	 * Display rotations 0 and 90 select the UP or LEFT variant. An orientation other than portrait
	 * or landscape counts as PORTRAIT_UP.
	 */
	DeviceState.Orientation detectOrientation() {
		int rotation = getDisplay().getRotation();
		switch(activity.getResources().getConfiguration().orientation) {
			case Configuration.ORIENTATION_PORTRAIT: {
				return rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_90 ? DeviceState.Orientation.PORTRAIT_DOWN : DeviceState.Orientation.PORTRAIT_UP;
			}
			case Configuration.ORIENTATION_LANDSCAPE: {
				return (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) ? DeviceState.Orientation.LANDSCAPE_LEFT : DeviceState.Orientation.LANDSCAPE_RIGHT;
			}
			default: {
				return DeviceState.Orientation.PORTRAIT_UP;
			}
		}
	}

	public int getInverseRotation() {
		return this.computeInverseRotation(currentOrientation);
	}

	/**
	 * PORTRAIT_UP keeps 0. Mirroring negates the base before the offset is added, and +360 keeps
	 * the sum non-negative for offsets of 0 or more. Example with offset 270: unmirrored
	 * LANDSCAPE_LEFT gives (270+270+360)%360 = 180, and mirrored gives (-270+270+360)%360 = 0.
	 */
	public int computeInverseRotation(DeviceState.Orientation requestedOrientation) {
		DeviceState.Orientation orientation = requestedOrientation == null ? detectOrientation() : requestedOrientation;
		int degrees = 0;
		switch(orientation) {
			case PORTRAIT_DOWN : {
				degrees = 180;
				break;
			}
			case LANDSCAPE_LEFT : {
				degrees = 270;
				break;
			}
			case LANDSCAPE_RIGHT : {
				degrees = 90;
				break;
			}
		}

		if(mirrored) {
			degrees *= -1;
		}

		return (degrees + mountOffset + 360) % 360;
	}

	void updateOrientation() {
		DeviceState.Orientation orientation = detectOrientation();
		// Notify must come before the assignment, because it compares the new value against the
		// previous one.
		notifyIfChanged(orientation, currentOrientation, callback);
		currentOrientation = orientation;
	}

	public void start() {
		// A second start while registered does nothing, so the receiver is never registered twice.
		if(receiver != null) {
			return;
		}

		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				OrientationHelper.this.updateOrientation();
			}
		};

		activity.registerReceiver(receiver, CONFIGURATION_FILTER);
		// Calls onReceive directly with a null intent, which the receiver ignores, to run the
		// first update synchronously instead of waiting for a broadcast.
		receiver.onReceive(activity, null);
	}

	public void stop() {
		if(receiver == null) {
			return;
		}

		activity.unregisterReceiver(receiver);
		// Clearing the field lets a later start register again.
		receiver = null;
	}
}
