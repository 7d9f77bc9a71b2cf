package com.brinedor.simplecamera.gpuimage.grafika;

import android.app.Activity;
import android.view.WindowManager;

import com.brinedor.simplecamera.gpuimage.camera.BeautyCameraGLSurfaceView;
import com.brinedor.simplecamera.gpuimage.camera.CameraGLSurfaceView;

/**
 * Base of the camera activities: holds the preview view and ties the camera to the activity's
 * resume and pause.
 */
public class CameraCaptureActivity extends Activity {

    protected BeautyCameraGLSurfaceView mCameraSurfaceView;

    /**
     * Takes the preview view once it is in the layout. The activity's screen stays on while it
     * shows; isFrontFacing picks the camera to open.
     */
    protected void layoutcreated(BeautyCameraGLSurfaceView surfaceView, Activity activity, boolean isFrontFacing) {
        mCameraSurfaceView = surfaceView;
        mCameraSurfaceView.setFrontFacing(isFrontFacing);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The preview size is chosen to fit the screen size given.
     */
    protected void initCaptureParam(int screenWidth, int screenHeight, CameraGLSurfaceView.EnumCameraCaptureState state) {
        mCameraSurfaceView.setCaptureState(state);
        mCameraSurfaceView.setDesiredPreviewSize(screenWidth, screenHeight);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCameraSurfaceView != null) {
            mCameraSurfaceView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mCameraSurfaceView != null) {
            mCameraSurfaceView.onPause();
        }
        super.onPause();
    }
}
