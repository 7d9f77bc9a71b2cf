package com.brinedor.simplecamera.gpuimage.camera;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * Base of the camera preview views: the capture state and the callback to the hosting activity.
 */
public abstract class CameraGLSurfaceView extends GLSurfaceView {

    public enum EnumCameraCaptureState {
        STATE_TAKE_PHOTO,
        STATE_CONTINUOUS_PHOTO,
        STATE_PREPARE_CONTINOUS_RECORD,
        STATE_CONTINOUS_RECORD,
        STATE_PREPARE_SEPERATE_RECORD,
        STATE_SEPERATE_RECORD
    }

    public enum EnumPreviewRatio {
        Ratio_none,
        Ratio_one2one,
        Ratio_four2three
    }

    /**
     * Camera events for the hosting activity. onCameraOpenFailed and onFpsCount may arrive off the
     * UI thread.
     */
    public interface ICameraOperateCallback {
        void onInitCamFlashModeFinished();

        void onCameraOpenFailed(String flag, Exception e);

        void switchCameraFinish();

        void onFpsCount(int nFps);
    }

    protected ICameraOperateCallback mCameraCallback = null;
    private EnumCameraCaptureState mCaptureState = EnumCameraCaptureState.STATE_TAKE_PHOTO;

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraOperateCallBack(ICameraOperateCallback callback) {
        mCameraCallback = callback;
    }

    public EnumCameraCaptureState getCaptureState() {
        return mCaptureState;
    }

    public void setCaptureState(EnumCameraCaptureState state) {
        mCaptureState = state;
    }
}
