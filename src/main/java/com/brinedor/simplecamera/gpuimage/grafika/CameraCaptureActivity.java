package com.brinedor.simplecamera.gpuimage.grafika;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.brinedor.simplecamera.gpuimage.camera.BeautyCameraGLSurfaceView;
import com.brinedor.simplecamera.gpuimage.camera.CameraGLSurfaceView;
import com.brinedor.simplecamera.gpuimage.camera.CameraGLSurfaceView.EnumPreviewRatio;
import com.brinedor.simplecamera.gpuimage.camera.CameraUseHandler;

import java.io.File;

/**
 * Base of the camera activities: holds the preview view and ties the camera to the activity's
 * resume and pause. It also records the open camera and the microphone into an MP4 file
 * (MediaRecorder) and reports the end of each recording through onEncodeFinished.
 */
public class CameraCaptureActivity extends Activity implements CameraUseHandler.CameraUseCallback {

    private static final String TAG = "CameraCaptureActivity";

    public enum EnumRecordResult {
        RESULT_SUCCESS,
        RESULT_FAIL_PERMISSION_DENY,
        RESULT_FAIL
    }

    protected BeautyCameraGLSurfaceView mCameraSurfaceView;
    protected CameraUseHandler mCameraHandler;

    /** True while a new recording may start; false from a start until its end is reported. */
    protected boolean mRecordingEnabled = true;
    /** Set when a start is refused for want of the microphone permission. */
    protected boolean mAudioPermissionDeny = false;
    protected int mSurfaceContainerWidth;
    protected int mSurfaceContainerHeight;
    /** Set by a subclass while the camera is not to be opened on resume. */
    protected boolean isNoOpenCamera = false;

    private MediaRecorder mMediaRecorder;
    private String mRecordingPath;
    private EnumPreviewRatio mPreviewRatio = EnumPreviewRatio.Ratio_none;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCameraHandler = new CameraUseHandler(this);
    }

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

    /**
     * As above, with the preview ratio saved in the preferences file prefName.
     */
    protected void initCaptureParam(int screenWidth, int screenHeight, CameraGLSurfaceView.EnumCameraCaptureState state, String prefName) {
        initCaptureParam(screenWidth, screenHeight, state);
        updateVideoSize(screenWidth, screenHeight, getInitPreviewRatio(prefName));
    }

    /**
     * The ratio saved under "ratio" in the preferences file prefName: "none", "11" (1:1) or "43"
     * (4:3); 1:1 when nothing is saved, as the ratio button shows it.
     */
    public EnumPreviewRatio getInitPreviewRatio(String prefName) {
        SharedPreferences pref = getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String ratio = pref.getString("ratio", "");
        if ("none".equals(ratio)) {
            return EnumPreviewRatio.Ratio_none;
        } else if ("43".equals(ratio)) {
            return EnumPreviewRatio.Ratio_four2three;
        }
        return EnumPreviewRatio.Ratio_one2one;
    }

    public void savePreviewRatio(EnumPreviewRatio ratio, String prefName) {
        String value;
        switch (ratio) {
            case Ratio_one2one:
                value = "11";
                break;
            case Ratio_four2three:
                value = "43";
                break;
            default:
                value = "none";
                break;
        }
        getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString("ratio", value).commit();
    }

    /**
     * The preview (and so the recording) takes the ratio: the screen's width by the width (1:1)
     * or by 4/3 of it (4:3); with no ratio, the screen size.
     */
    protected void updateVideoSize(int screenWidth, int screenHeight, EnumPreviewRatio ratio) {
        mPreviewRatio = ratio;
        int width = Math.min(screenWidth, screenHeight);
        int height;
        switch (ratio) {
            case Ratio_one2one:
                height = width;
                break;
            case Ratio_four2three:
                height = width * 4 / 3;
                break;
            default:
                height = Math.max(screenWidth, screenHeight);
                break;
        }
        mCameraSurfaceView.setDesiredPreviewSize(width, height);
    }

    protected void switchCamera() {
        mCameraSurfaceView.setIsSwitchCamera(true);
        mCameraSurfaceView.switchCamera();
    }

    /**
     * Starts recording the open camera with the microphone into path (MP4, H.264 and AAC).
     */
    public EnumRecordResult startRecording(String path) {
        if (!mRecordingEnabled) {
            return EnumRecordResult.RESULT_FAIL;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            mAudioPermissionDeny = true;
            mRecordingEnabled = false;
            return EnumRecordResult.RESULT_FAIL_PERMISSION_DENY;
        }
        Camera camera = mCameraSurfaceView.getCamera();
        if (camera == null) {
            return EnumRecordResult.RESULT_FAIL;
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(mCameraSurfaceView.getPreviewWidth(), mCameraSurfaceView.getPreviewHeight());
            recorder.setVideoFrameRate(30);
            recorder.setVideoEncodingBitRate(4000000);
            Camera.CameraInfo info = mCameraSurfaceView.getCameraInfo();
            if (info != null) {
                recorder.setOrientationHint(info.orientation);
            }
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e(TAG, "startRecording: " + e);
            recorder.release();
            camera.lock();
            // A recorder that cannot start usually cannot open the microphone.
            onAudioRecordFailedCallback();
            return EnumRecordResult.RESULT_FAIL;
        }
        mMediaRecorder = recorder;
        mRecordingPath = path;
        mRecordingEnabled = false;
        return EnumRecordResult.RESULT_SUCCESS;
    }

    /**
     * Ends the recording; onEncodeFinished follows on the main thread once the caller is done.
     * A start refused for the microphone permission also ends here, as a finished recording with
     * mAudioPermissionDeny set.
     */
    public void stopRecording() {
        if (mMediaRecorder == null) {
            if (mAudioPermissionDeny) {
                postEncodeFinished(false);
            }
            return;
        }
        boolean failed = false;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no frame was recorded. A file the caller has already dropped
            // (a segment too short to keep) is no failure.
            Log.e(TAG, "stopRecording: " + e);
            failed = new File(mRecordingPath).exists();
        }
        mMediaRecorder.release();
        mMediaRecorder = null;
        Camera camera = mCameraSurfaceView.getCamera();
        if (camera != null) {
            camera.lock();
        }
        postEncodeFinished(failed);
    }

    private void postEncodeFinished(final boolean failed) {
        mCameraHandler.post(new Runnable() {
            @Override
            public void run() {
                mRecordingEnabled = true;
                onEncodeFinished(failed);
            }
        });
    }

    /** The recording has ended, written (false) or not (true). */
    protected void onEncodeFinished(boolean isFailed) {
    }

    /** The recorder could not start (the microphone could not be opened). */
    protected void onAudioRecordFailedCallback() {
    }

    /** The look-up image of the beauty filter at the given blend; none by default. */
    protected Bitmap loadBeautyMagic(float blend) {
        return null;
    }

    @Override
    public void handleSetSurfaceContainerSize() {
        mCameraSurfaceView.setSurfaceContainerSize(mSurfaceContainerWidth, mSurfaceContainerHeight);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 1) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setCancelable(false);
            dialog.setIndeterminate(true);
            return dialog;
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCameraSurfaceView != null && !isNoOpenCamera) {
            mCameraSurfaceView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // A recording cannot outlive the camera it records.
        if (mMediaRecorder != null) {
            stopRecording();
        }
        if (mCameraSurfaceView != null) {
            mCameraSurfaceView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mCameraHandler.invalidateHandler();
        super.onDestroy();
    }
}
