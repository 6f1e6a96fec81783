/*
 * Robolectric tests for CameraOrientationController. Each controller is built from shadow
 * CameraCharacteristics with a chosen lens facing and sensor orientation, a set-up Activity, and
 * reported::add as its sink, so every orientation it sends lands in one list. One test drives
 * configuration-change broadcasts and checks that reports stop once the helper is stopped. The
 * other checks the helper's rotation degrees for a back and a front lens.
 */
package camera.orientation;

import static device.DeviceState.Orientation.LANDSCAPE_LEFT;
import static device.DeviceState.Orientation.LANDSCAPE_RIGHT;
import static device.DeviceState.Orientation.PORTRAIT_DOWN;
import static device.DeviceState.Orientation.PORTRAIT_UP;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import cam.CameraInfo;

import device.DeviceState;

@RunWith(RobolectricTestRunner.class)
public class CameraOrientationControllerTest {
	/**
	 * JUnit creates a new instance for each test, so the activity and the reported list start
	 * fresh every time.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<DeviceState.Orientation> reported = new ArrayList<>();

	private CameraOrientationController controller(int lensFacing, int sensorOrientation) {
		CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
		shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, lensFacing);
		shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, sensorOrientation);
		// Passing reported::add records each orientation in the order the controller sends it.
		return new CameraOrientationController(new CameraInfo(characteristics), activity, reported::add);
	}

	private void broadcastConfigurationChange() {
		activity.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
		// Idling the main looper delivers the queued broadcast before the assertions run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void reportsEachOrientationChangeUntilStopped() {
		CameraOrientationController controller = controller(CameraMetadata.LENS_FACING_BACK, 90);
		// Building the controller already reports the starting orientation once.
		assertEquals(List.of(PORTRAIT_UP), reported);

		RuntimeEnvironment.setQualifiers("+land");
		broadcastConfigurationChange();
		// The second broadcast keeps the same landscape configuration and adds nothing, so only
		// changes are reported.
		broadcastConfigurationChange();
		assertEquals(List.of(PORTRAIT_UP, LANDSCAPE_LEFT), reported);

		// Once the helper is stopped, the switch back to portrait is not reported.
		controller.getOrientationHelper().stop();
		RuntimeEnvironment.setQualifiers("+port");
		broadcastConfigurationChange();
		assertEquals(List.of(PORTRAIT_UP, LANDSCAPE_LEFT), reported);
	}

	@Test
	public void rotatesForBackAndMirroredFrontLens() {
		DeviceState.Orientation[] orientations = {PORTRAIT_UP, PORTRAIT_DOWN, LANDSCAPE_LEFT, LANDSCAPE_RIGHT};
		OrientationHelper back = controller(CameraMetadata.LENS_FACING_BACK, 90).getOrientationHelper();
		OrientationHelper front = controller(CameraMetadata.LENS_FACING_FRONT, 270).getOrientationHelper();
		// With these offsets the rotation and its inverse come out equal.
		int[] backDegrees = {90, 270, 0, 180};
		// The front lens at 270 swaps the two portrait values relative to the back lens.
		int[] frontDegrees = {270, 90, 0, 180};
		for (int i = 0; i < orientations.length; i++) {
			// For the back lens at 90, PORTRAIT_UP gives 90 and LANDSCAPE_LEFT gives 0.
			assertEquals(backDegrees[i], back.computeRotation(orientations[i]));
			assertEquals(backDegrees[i], back.computeInverseRotation(orientations[i]));
			assertEquals(frontDegrees[i], front.computeRotation(orientations[i]));
			assertEquals(frontDegrees[i], front.computeInverseRotation(orientations[i]));
		}
	}
}
