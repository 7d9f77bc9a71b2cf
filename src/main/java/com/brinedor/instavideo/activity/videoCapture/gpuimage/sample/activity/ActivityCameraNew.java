package com.brinedor.instavideo.activity.videoCapture.gpuimage.sample.activity;

import android.os.Bundle;

import com.brinedor.instavideo.activity.VideoProduceActivity;
import com.brinedor.instavideo.activity.videoCapture.other.SeperateMovieBar;
import com.brinedor.simplecamera.gpuimage.camera.CameraGLSurfaceView.EnumCameraCaptureState;
import com.brinedor.starcamera.camera.ActivityFilterCameraNew;
import com.brinedor.videoeditor.R;

/**
 * The PIP camera: the filter camera that starts in the capture state it is given ("capture_state")
 * and goes on to the produce screen in PIP mode. A PIP template's time is its recording limit.
 */
public class ActivityCameraNew extends ActivityFilterCameraNew {

    private static final int RECORD_MAX_SECONDS = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object state = getIntent().getSerializableExtra(CameraCaptureStateStr);
        if (state instanceof EnumCameraCaptureState) {
            mCameraSurfaceView.setCaptureState((EnumCameraCaptureState) state);
        }
    }

    /**
     * The recording ends when the bar reaches the template's time (in seconds) of the 60 s bar.
     */
    public void notifyChangeTime(int second) {
        SeperateMovieBar bar = (SeperateMovieBar) findViewById(R.id.moviebar);
        bar.setLimit(Math.min(1f, (float) second / RECORD_MAX_SECONDS));
    }

    @Override
    public void nextActivity() {
        VideoProduceActivity.startActivityForPIP(this);
        overridePendingTransition(R.anim.push_left_in, R.anim.hold);
    }
}
