/*
 * Checks, under Robolectric for Android's Parcel, that AspectRatio.of reduces sizes to one cached
 * instance per ratio, which sorts and matches by ratio and survives a Parcel round trip.
 */
package com.example.libfaceauth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import camera.Size;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioTest {

    @Test
    public void reducesToOneCachedInstanceThatSortsAndMatchesByRatio() {
        AspectRatio wide = AspectRatio.of(1920, 1080);
        // 1920 and 1080 share the factor 120, leaving 16:9, so both calls must yield one object.
        assertSame(AspectRatio.of(16, 9), wide);
        assertEquals("16:9", wide.toString());
        assertTrue(AspectRatio.of(4, 3).compareTo(wide) < 0);
        assertTrue(wide.matches(new Size(1280, 720)));
        assertFalse(wide.matches(new Size(640, 480)));
    }

    @Test
    public void parcelRoundTripGivesTheSameInstance() {
        AspectRatio ratio = AspectRatio.of(4, 3);
        Parcel parcel = Parcel.obtain();
        ratio.writeToParcel(parcel, 0);
        // Without rewinding, createFromParcel would read past the written data.
        parcel.setDataPosition(0);
        assertSame(ratio, AspectRatio.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
