package com.brinedor.simplecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinedor.simplecamera.camera.SimpleCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The mirror's error path (opening and going back is in ChargeLockJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class MirrorCameraTest {

    @Test
    public void withoutACameraTheMirrorToastsAndFinishes() {
        SimpleCameraActivity activity = Robolectric.buildActivity(SimpleCameraActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.camera_open_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
