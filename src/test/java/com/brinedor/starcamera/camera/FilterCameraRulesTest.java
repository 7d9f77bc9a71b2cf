package com.brinedor.starcamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.hardware.Camera;
import android.os.Bundle;

import com.brinedor.simplecamera.gpuimage.camera.BeautyCameraGLSurfaceView;
import com.brinedor.simplecamera.gpuimage.camera.CameraGLSurfaceView.EnumPreviewRatio;
import com.brinedor.simplecamera.gpuimage.grafika.CameraCaptureActivity;
import com.brinedor.simplecamera.gpuimage.grafika.CameraCaptureActivity.EnumRecordResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Rules the filter camera rests on: the preview ratio kept for the next start, and the end of
 * each recording reported to the screen (also when the microphone is not allowed).
 */
@RunWith(RobolectricTestRunner.class)
public class FilterCameraRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A camera screen as the filter camera builds it on the capture base. */
    public static class RecordingActivity extends CameraCaptureActivity {
        final ArrayList<Boolean> ends = new ArrayList<Boolean>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            BeautyCameraGLSurfaceView view = new BeautyCameraGLSurfaceView(this);
            setContentView(view);
            layoutcreated(view, this, false);
        }

        @Override
        protected void onEncodeFinished(boolean isFailed) {
            ends.add(isFailed);
            mRecordingEnabled = true;
        }

        boolean audioDenied() {
            return mAudioPermissionDeny;
        }
    }

    @Test
    public void ratioChosenIsShownOnTheNextStart() {
        CameraCaptureActivity activity = Robolectric.buildActivity(CameraCaptureActivity.class).create().get();

        activity.savePreviewRatio(EnumPreviewRatio.Ratio_four2three, "PreviewFilterRatio");
        assertEquals(EnumPreviewRatio.Ratio_four2three, activity.getInitPreviewRatio("PreviewFilterRatio"));
        assertFalse(new TakingBarVideoView(activity, null).mBtnSqure.isSelected());

        activity.savePreviewRatio(EnumPreviewRatio.Ratio_one2one, "PreviewFilterRatio");
        assertEquals(EnumPreviewRatio.Ratio_one2one, activity.getInitPreviewRatio("PreviewFilterRatio"));
        assertTrue(new TakingBarVideoView(activity, null).mBtnSqure.isSelected());
    }

    private RecordingActivity startCamera(boolean audioAllowed) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        ActivityController<RecordingActivity> controller = Robolectric.buildActivity(RecordingActivity.class);
        if (audioAllowed) {
            shadowOf(controller.get().getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        } else {
            shadowOf(controller.get().getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        }
        return controller.setup().get();
    }

    @Test
    public void recordingEndsAreReported() {
        RecordingActivity activity = startCamera(true);
        String path = new File(tmp.getRoot(), "segment.mp4").getPath();

        assertEquals(EnumRecordResult.RESULT_SUCCESS, activity.startRecording(path));
        // One recording at a time.
        assertEquals(EnumRecordResult.RESULT_FAIL, activity.startRecording(path));
        activity.stopRecording();
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.ends.size());
        assertFalse(activity.ends.get(0));

        assertEquals(EnumRecordResult.RESULT_SUCCESS, activity.startRecording(path));
        activity.stopRecording();
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.ends.size());
    }

    @Test
    public void withoutTheMicrophoneTheSegmentStillEnds() {
        RecordingActivity activity = startCamera(false);

        assertEquals(EnumRecordResult.RESULT_FAIL_PERMISSION_DENY,
                activity.startRecording(new File(tmp.getRoot(), "segment.mp4").getPath()));
        activity.stopRecording();
        ShadowLooper.idleMainLooper();
        // Reported as ended (not failed), with the denial flag for the screen to clear.
        assertEquals(1, activity.ends.size());
        assertFalse(activity.ends.get(0));
        assertTrue(activity.audioDenied());
    }
}
