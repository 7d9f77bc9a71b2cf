/*
 * Drives the filter camera and the PIP camera the way a user reaches them, starting from the home
 * screen, and checks the intent each one hands on to the produce screen or the cut screen. The
 * ClipWritingMediaRecorder shadow makes every stopped segment a real clip, so the merged video at
 * Constants.VIDEO_NAME can be checked for content. setUp registers a back camera, grants
 * permissions, mounts storage and clears any earlier merged video. Each test must then assign
 * controller before tearDown releases it. The helpers advance the real clock and the looper clock
 * together, so that background recording threads and posted timers both make progress.
 */
package com.brinedor.starcamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brinedor.instavideo.activity.HomeActivity;
import com.brinedor.instavideo.activity.VideoProduceActivity;
import com.brinedor.instavideo.activity.videoCapture.gpuimage.sample.activity.ActivityCameraNew;
import com.brinedor.instavideo.activity.videoCrop.VideoCutActivity;
import com.brinedor.instavideo.activity.videoCrop.VideoSelectActivity;
import com.brinedor.instavideo.application.Constants;
import com.brinedor.instavideo.template.pip.TemplateAdapter;
import com.brinedor.instavideo.template.pip.TemplateModel;
import com.brinedor.instavideo.ui.DownloadTemplateDialog;
import com.brinedor.simplecamera.gpuimage.camera.BeautyCameraGLSurfaceView;
import com.brinedor.simplecamera.gpuimage.camera.CameraGLSurfaceView.EnumCameraCaptureState;
import com.brinedor.videoeditor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The two cameras from the home screen to the produce screen: segments recorded, merged into the
 * produce screen's video, then the produce screen in Theme (filter camera) or PIP mode (the PIP
 * camera's chosen template sets how long it records).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FilterCameraJobsTest.ClipWritingMediaRecorder.class)
public class FilterCameraJobsTest {

    /**
     * Robolectric's recorder writes no frames; where a device's recorder would have written the
     * segment, this one leaves a one-second H.264/AAC clip made with ffmpeg.
     */
    @Implements(MediaRecorder.class)
    public static class ClipWritingMediaRecorder extends ShadowMediaRecorder {
        /**
         * Remembered from setOutputFile so that stop() knows where the app expects the segment
         * file to be.
         */
        private String path;

        @Implementation
        protected void setOutputFile(String path) {
            // The path is stored before the call to super so the shadow's own bookkeeping of the
            // output file stays intact.
            this.path = path;
            super.setOutputFile(path);
        }

        @Implementation
        protected void stop() {
            // The shadow's stop runs first, so its state has changed before the file appears on
            // disk.
            super.stop();
            try {
                // The command writes one second ("-t 1") of test picture and sine tone into path,
                // and "-y" overwrites a file left by an earlier segment.
                Process p = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y",
                        "-f", "lavfi", "-i", "testsrc=size=160x120:rate=25",
                        "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100",
                        "-t", "1", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", path)
                        .inheritIO().start();
                // A non-zero exit from ffmpeg fails the test at once instead of leaving an empty
                // or partial segment for the merge.
                if (p.waitFor() != 0) {
                    throw new IllegalStateException("ffmpeg failed");
                }
            } catch (Exception e) {
                // stop() declares no checked exceptions, so an IOException from starting ffmpeg,
                // an interruption of waitFor, or the failure above is rethrown wrapped.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Each test sets this field. The wildcard lets it also hold the ActivityCameraNew controller,
     * which the PIP test reads as an ActivityFilterCameraNew.
     */
    private ActivityController<? extends ActivityFilterCameraNew> controller;

    /** The camera manager is shared: the camera is released for the tests that follow. */
    @After
    public void tearDown() {
        // Steps through pause, stop and destroy in lifecycle order, so the activity's own teardown
        // code runs before the next test opens the camera.
        controller.pause().stop().destroy();
    }

    @Before
    public void setUp() {
        // Camera id 0 is registered as back-facing so the camera screens find a camera to open
        // under ShadowCamera.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        // Camera, audio and storage permissions are granted up front, so no screen stops at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Storage is reported as mounted so the app writes its segments and the merged video to
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Removes a merged video left by an earlier test, so the length checks only see a file
        // made in this run.
        new File(Constants.VIDEO_NAME).delete();
    }

    /** Home, its entry with this tag (on this page of the pager), and the screen it starts. */
    private static Intent fromHome(String tag, int page) {
        // setup() runs create, start and resume, and the idle afterwards runs work those steps
        // posted.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // Passing false switches pages without a scroll animation. The idle that follows lets the
        // page's views attach, so that the tag can be found.
        pager.setCurrentItem(page, false);
        ShadowLooper.idleMainLooper();
        pager.findViewWithTag(tag).performClick();
        // Drains the started intents in order and returns the first one that names a component in
        // the app's own package. Intents with no component, or with another package, are skipped.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(home.getPackageName())) {
                return next;
            }
        }
        // Reached when the click started nothing in the app's package.
        throw new AssertionError("home started no screen for " + tag);
    }

    private static void waitMs(long ms) throws InterruptedException {
        // The pending main-looper work runs first. Then the sleep lets the app's background
        // threads run for real time. Finally the looper clock is moved forward by the same amount,
        // so delayed posts due within ms fire. For example, waitMs(3500) advances both clocks by
        // 3.5 s.
        ShadowLooper.idleMainLooper();
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void pressRecord(ActivityFilterCameraNew activity) {
        View button = activity.findViewById(R.id.vidcaptureBtn);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at point (1,1). recordTwo calls this once to start a segment
        // and once to stop it.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** Two segments of segmentMs each. */
    private static void recordTwo(ActivityFilterCameraNew activity, long segmentMs) throws Exception {
        // Each pass starts a segment, waits 50 ms for it to begin, lets it run segmentMs, stops
        // it, and waits 50 ms more. With 3500 ms this gives two segments of about 3.5 s each,
        // about 7 s in all.
        for (int i = 0; i < 2; i++) {
            pressRecord(activity);
            waitMs(50);
            waitMs(segmentMs);
            pressRecord(activity);
            waitMs(50);
        }
    }

    /** OK; returns the screen started next. */
    private static Intent complete(ActivityFilterCameraNew activity) {
        activity.findViewById(R.id.ok_btn).performClick();
        ShadowLooper.idleMainLooper();
        // Returns null if the OK click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void filterCameraRecordsMergesAndOpensTheThemeProduceScreen() throws Exception {
        // The filter camera's entry is tagged "proedit_filter" on page 2 of the home pager.
        Intent start = fromHome("proedit_filter", 2);
        assertEquals(ActivityFilterCameraNew.class.getName(), start.getComponent().getClassName());
        controller = Robolectric.buildActivity(ActivityFilterCameraNew.class, start).setup();
        ActivityFilterCameraNew activity = controller.get();
        ShadowLooper.idleMainLooper();

        // OK shows once the segments pass 6 s.
        recordTwo(activity, 3500);
        // About 7 s have been recorded, which is past the 6 s the OK button waits for.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ok_btn).getVisibility());
        Intent next = complete(activity);

        assertEquals(VideoProduceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Theme", next.getStringExtra("StartType"));
        assertTrue(next.getBooleanExtra("isRecord", false));
        // The merge is built from the one-second clips the shadow wrote for each segment.
        assertTrue(new File(Constants.VIDEO_NAME).length() > 0);
    }

    /** Taps the template at this position of the list. */
    private static void tapTemplate(RecyclerView list, int position) {
        // Scrolling first and idling lets the row be laid out. Without that,
        // findViewHolderForAdapterPosition has no holder for an off-screen position.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.template_item).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pipCameraRecordsForTheTappedTemplatesTimeAndOpensThePipProduceScreenOnIt() throws Exception {
        // Started before the camera opens, so the template download has a server to answer it.
        StubServer.start();
        Intent start = fromHome("proedit", 0);
        assertEquals(ActivityCameraNew.class.getName(), start.getComponent().getClassName());
        controller = Robolectric.buildActivity(ActivityCameraNew.class, start).setup();
        ActivityFilterCameraNew activity = controller.get();
        ShadowLooper.idleMainLooper();
        // The PIP camera opens ready for a separate recording, not in the plain capture state.
        assertEquals(EnumCameraCaptureState.STATE_PREPARE_SEPERATE_RECORD,
                ((BeautyCameraGLSurfaceView) activity.findViewById(R.id.cameraPreview_surfaceView)).getCaptureState());

        // "Necklace" (104, 6 s): the first tap downloads it from the template server, the next one chooses it.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.pip_template_list);
        // Position 2 of the adapter's list must be template 104. The assertion stops the test
        // early if the order of the list changes.
        TemplateModel necklace = TemplateAdapter.getInstance(activity).getTemplates().get(2);
        assertEquals("104", necklace.templateId);
        tapTemplate(list, 2);
        // Polls at most 200 times, 50 ms apart (about 10 s), and stops as soon as the download
        // reports DOWNCONPLETE.
        for (int i = 0; i < 200 && necklace.curState != DownloadTemplateDialog.ModelState.DOWNCONPLETE; i++) {
            waitMs(50);
        }
        tapTemplate(list, 2);

        // One press: the recording ends itself at the template's time and the segment goes on.
        pressRecord(activity);
        // Wall-clock time is measured because waitMs sleeps for real, so the elapsed time reflects
        // how long the recording ran.
        long started = System.currentTimeMillis();
        Intent next = null;
        // Polls every 100 ms, for up to 20 s, for the screen the camera starts once the template's
        // time is up. No second press is sent.
        while (next == null && System.currentTimeMillis() - started < 20000) {
            waitMs(100);
            next = shadowOf(activity).getNextStartedActivity();
        }
        double seconds = (System.currentTimeMillis() - started) / 1000.0;
        // The template runs 6 s. The accepted window runs from 5.5 s to 12 s, to cover timer
        // granularity and the merge.
        assertTrue("recorded " + seconds + " s", seconds > 5.5 && seconds < 12);
        assertEquals(VideoProduceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PIP", next.getStringExtra("StartType"));
        assertTrue(new File(Constants.VIDEO_NAME).length() > 0);

        // The PIP produce screen opens on the chosen template and its music.
        controller.pause().stop();
        ActivityController<VideoProduceActivity> produce = Robolectric.buildActivity(VideoProduceActivity.class, next).setup();
        TextView title = (TextView) produce.get().findViewById(R.id.action_bar).findViewById(R.id.title_tv);
        // The produce screen's action-bar title shows the name tied to the chosen template.
        assertEquals("Pure Love", title.getText().toString());
        produce.pause().stop().destroy();

        // Back on the camera, a tap limits its bar again: "Glass" (106) to 8 s of 60.
        controller.restart().start().resume();
        tapTemplate(list, 1);
        // The movie bar's limit is the template's time as a fraction of the 60 s bar: 8/60 ≈
        // 0.1333. The field is read by reflection and compared within 1e-6.
        assertEquals(8f / 60, (float) ReflectionHelpers.getField(activity.findViewById(R.id.moviebar), "mLimit"), 1e-6);
    }

    @Test
    public void libraryVideoGoesOnToTheCut() {
        // Opens the filter camera from the same home entry as the first test.
        controller = Robolectric.buildActivity(ActivityFilterCameraNew.class, fromHome("proedit_filter", 2)).setup();
        ActivityFilterCameraNew activity = controller.get();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.button_from_library).performClick();
        // The library button starts VideoSelectActivity for a result. The recorded intent is kept
        // so its result can be delivered back.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VideoSelectActivity.class.getName(), pick.getComponent().getClassName());

        Intent picked = new Intent().putExtra("video_path", "/sdcard/DCIM/Camera/a.mp4").putExtra("video_time", 4000L);
        // receiveResult delivers the picked path and a 4000 ms length, as VideoSelectActivity
        // would on RESULT_OK.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        Intent cut = shadowOf(activity).getNextStartedActivity();
        // The camera hands the same path and length on to the cut screen, with video_type "video".
        assertEquals(VideoCutActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals("video", cut.getStringExtra("video_type"));
        assertEquals("/sdcard/DCIM/Camera/a.mp4", cut.getStringExtra("video_path"));
        assertEquals(4000L, cut.getLongExtra("video_time", 0));
    }

    @Test
    public void okWithNoSegmentStaysOnTheCamera() throws Exception {
        // Built with no intent, since this case does not depend on how the camera was reached.
        controller = Robolectric.buildActivity(ActivityFilterCameraNew.class).setup();
        ActivityFilterCameraNew activity = controller.get();
        ShadowLooper.idleMainLooper();
        // A video merged on an earlier visit is not taken for this one.
        new File(Constants.VIDEO_NAME).getParentFile().mkdirs();
        Files.write(new File(Constants.VIDEO_NAME).toPath(), new byte[] { 1 });

        // performClick fires the listener even while the button is hidden, so the listener's own
        // check for recorded segments is what gets tested.
        activity.findViewById(R.id.ok_btn).performClick(); // hidden until 6 s are recorded
        ShadowLooper.idleMainLooper();

        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Besides starting nothing, the click deleted the leftover merged file.
        assertFalse(new File(Constants.VIDEO_NAME).exists());
    }
}
