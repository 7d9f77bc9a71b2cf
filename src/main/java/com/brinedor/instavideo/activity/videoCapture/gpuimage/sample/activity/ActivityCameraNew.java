package com.brinedor.instavideo.activity.videoCapture.gpuimage.sample.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinedor.instavideo.activity.VideoProduceActivity;
import com.brinedor.instavideo.template.pip.TemplateAdapter;
import com.brinedor.simplecamera.gpuimage.camera.CameraGLSurfaceView.EnumCameraCaptureState;
import com.brinedor.starcamera.camera.ActivityFilterCameraNew;
import com.brinedor.videoeditor.R;

/**
 * The PIP camera: the filter camera that starts in the capture state it is given ("capture_state")
 * and goes on to the produce screen in PIP mode. It shows the PIP templates; a tapped template's
 * time is the recording limit, and the produce screen opens on that template.
 */
public class ActivityCameraNew extends ActivityFilterCameraNew {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object state = getIntent().getSerializableExtra(CameraCaptureStateStr);
        if (state instanceof EnumCameraCaptureState) {
            mCameraSurfaceView.setCaptureState((EnumCameraCaptureState) state);
        }
        RecyclerView templates = (RecyclerView) findViewById(R.id.pip_template_list);
        templates.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        templates.setAdapter(TemplateAdapter.getInstance(this));
        templates.setVisibility(View.VISIBLE);
    }

    /** The produce screen shares the template list: back on the camera, its taps come here again. */
    @Override
    protected void onResume() {
        super.onResume();
        TemplateAdapter.getInstance(this);
    }

    /**
     * The recording ends when the bar reaches the template's time (in seconds) of the 60 s bar.
     */
    public void notifyChangeTime(int second) {
        mMovieBar.setLimit(Math.min(1f, second * 1000f / RECORD_MAX_TIME));
    }

    @Override
    public void nextActivity() {
        VideoProduceActivity.startActivityForPIP(this);
        overridePendingTransition(R.anim.push_left_in, R.anim.hold);
    }
}
