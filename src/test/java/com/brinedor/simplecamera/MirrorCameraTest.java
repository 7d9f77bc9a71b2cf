package com.brinedor.simplecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.view.View;

import com.brinedor.simplecamera.camera.SimpleCameraActivity;
import com.brinedor.simplecamera.gpuimage.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MirrorCameraTest {

    @Test
    public void mirrorOpensTheFrontCameraSizesThePreviewAndGoesBack() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = 270;
        ShadowCamera.addCameraInfo(0, info);

        ActivityController<SimpleCameraActivity> controller = Robolectric.buildActivity(SimpleCameraActivity.class).setup();
        SimpleCameraActivity activity = controller.get();
        ShadowLooper.idleMainLooper();

        assertNotNull(CameraManager.getInstance().getCamera());
        assertTrue(CameraManager.getInstance().getIsFrontFace());
        View preview = activity.findViewById(R.id.cameraPreview_afl);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int pw = CameraManager.getInstance().getPreviewWidth();
        int ph = CameraManager.getInstance().getPrevieHeight();
        assertTrue(pw > 0 && ph > 0);
        assertEquals((int) (width * ((float) pw / ph)), preview.getLayoutParams().height);

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertNull(CameraManager.getInstance().getCamera());
    }

    @Test
    public void withoutCameraItToastsAndFinishes() {
        SimpleCameraActivity activity = Robolectric.buildActivity(SimpleCameraActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.camera_open_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
