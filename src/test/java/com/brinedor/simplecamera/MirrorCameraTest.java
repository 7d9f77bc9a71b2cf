package com.brinedor.simplecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinedor.simplecamera.camera.SimpleCameraActivity;
import com.brinedor.simplecamera.gpuimage.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The mirror's error path (opening and going back is in ChargeLockJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class MirrorCameraTest {

    @Test
    public void withoutACameraTheMirrorToastsAndFinishes() throws InterruptedException {
        // Robolectric keeps the cameras that other tests added, and the app's camera manager the one they opened.
        ShadowCamera.clearCameraInfo();
        CameraManager.getInstance().releaseCamera();
        SimpleCameraActivity activity = Robolectric.buildActivity(SimpleCameraActivity.class).setup().get();
        // The camera is opened off the main thread; its failure comes back through the main looper.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertEquals(activity.getString(R.string.camera_open_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
