/*
 * Presses the filter camera's record, delete, beauty and timer buttons and reads the result from
 * the on-screen labels. The segment-count label shows how many segments are kept, and the time
 * label shows their total seconds. setUp builds a fresh started camera for each test, and tearDown
 * releases it so the next test can open the camera again. waitMs lets real time pass for the
 * countdown thread and the segment timers, and moves the looper clock by the same amount. Each
 * pressRecord either starts or stops a segment, depending on whether one is running.
 */
package com.brinedor.starcamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brinedor.perferences.SharedPreferencesUtil;
import com.brinedor.videoeditor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The filter camera's countdown before a segment, its segment bookkeeping and its beauty and timer
 * buttons, pressed as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterCameraSegmentsTest {

    /**
     * Created in setUp for each test and destroyed in tearDown, so no camera state carries over
     * from one test to the next.
     */
    private ActivityController<ActivityFilterCameraNew> controller;
    private ActivityFilterCameraNew activity;

    /** The camera manager is shared: the camera is released for the tests that follow. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Before
    public void setUp() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera 0 as back-facing so the activity has a camera to open.
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Built without an intent, since these tests start directly on the camera.
        controller = Robolectric.buildActivity(ActivityFilterCameraNew.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
    }

    private void pressRecord() {
        View button = activity.findViewById(R.id.vidcaptureBtn);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Sends a full tap, ACTION_DOWN then ACTION_UP at the same instant.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Real time passes for the countdown thread and the segment timers, and as much on the
     * looper's clock, which is the app's recording clock (System.nanoTime).
     */
    private void waitMs(long ms) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        Thread.sleep(ms);
        // The recording clock (System.nanoTime in the app) is the looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String segments() {
        // Reads the segment-count label, for example "0", "1" or "2".
        return ((TextView) activity.findViewById(R.id.video_capture_seperate)).getText().toString();
    }

    private String seconds() {
        // Reads the total-seconds label, which shows "0.0" when no segments are kept.
        return ((TextView) activity.findViewById(R.id.video_capture_time)).getText().toString();
    }

    @Test
    public void countdownHidesTheSwitchHoldsWhilePausedThenRecords() throws Exception {
        View timer = activity.findViewById(R.id.camtimeButton);
        // Each timer click steps the delay through 1, 2 and 5 s and then back to off, so two
        // clicks set a 2 s countdown.
        timer.performClick(); // 1 s
        timer.performClick(); // 2 s
        View switchButton = activity.findViewById(R.id.img_switch_camera);

        pressRecord();
        waitMs(300);
        // 300 ms into the 2 s countdown, the switch-camera button is hidden and no segment has
        // started.
        assertEquals(View.INVISIBLE, switchButton.getVisibility());
        assertEquals("0", segments());

        controller.pause();
        // Paused for 2.5 s, longer than the whole countdown: no segment starts, and the switch
        // button shows again.
        waitMs(2500);
        assertEquals(View.VISIBLE, switchButton.getVisibility());
        assertEquals("0", segments());

        controller.resume();
        // After resuming, the countdown finishes within 2.5 s and one segment is kept. The switch
        // button is visible once more.
        waitMs(2500);
        assertEquals("1", segments());
        assertEquals(View.VISIBLE, switchButton.getVisibility());
    }

    /** Records one segment of about ms (no countdown). */
    private void recordSegment(long ms) throws InterruptedException {
        pressRecord();
        // With no timer set, the segment starts at once. The 50 ms wait lets the start run before
        // the timed wait begins.
        waitMs(50); // the countdown thread starts the segment at once
        waitMs(ms);
        pressRecord();
        waitMs(50);
    }

    @Test
    public void shortSegmentIsDroppedAndDeleteTakesTheLastOne() throws Exception {
        recordSegment(1200);
        assertEquals("1", segments());
        // The time after the first segment is kept, so later steps can confirm it is unchanged.
        String first = seconds();

        recordSegment(200); // under 0.5 s: dropped
        assertEquals("1", segments());
        // The dropped segment adds neither a count nor any seconds.
        assertEquals(first, seconds());

        recordSegment(800);
        assertEquals("2", segments());

        View delete = activity.findViewById(R.id.delete_btn);
        // Deleting takes two clicks. The first only marks the last segment, so the count is
        // unchanged.
        delete.performClick(); // marks the last segment
        assertEquals("2", segments());
        delete.performClick(); // deletes its file, name and time
        assertEquals("1", segments());
        // Removing the 800 ms segment restores the total seen after the first one.
        assertEquals(first, seconds());

        delete.performClick();
        delete.performClick();
        assertEquals("0", segments());
        // Two more clicks remove the first segment. The count becomes "0", the time "0.0", and the
        // library button is offered again.
        assertEquals("0.0", seconds());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_from_library).getVisibility());
    }

    @Test
    public void beautyAndTimerCycleAndTheBeautyLevelIsKept() {
        View soft = activity.findViewById(R.id.camsoftButton);
        soft.performClick();
        soft.performClick();
        // Two clicks on the beauty button raise the level to 2. It is stored under "camSoft" and
        // shown in the label.
        assertEquals(2, SharedPreferencesUtil.getInt(activity, "camSoft", 0));
        assertEquals(activity.getString(R.string.camera_soft, 2),
                ((TextView) activity.findViewById(R.id.labelFiltername)).getText().toString());
        soft.performClick();
        soft.performClick(); // back to off
        assertEquals(activity.getString(R.string.camera_soft_off),
                ((TextView) activity.findViewById(R.id.labelFiltername)).getText().toString());
        // The default of -1 makes sure the 0 read back was actually stored and is not just the
        // default.
        assertEquals(0, SharedPreferencesUtil.getInt(activity, "camSoft", -1));

        View timer = activity.findViewById(R.id.camtimeButton);
        TextView delay = (TextView) activity.findViewById(R.id.progressBarText);
        // The delay label steps through these seconds, one per click, after the "delayed" text and
        // a space.
        String[] shown = {"1", "2", "5"};
        for (String seconds : shown) {
            timer.performClick();
            assertEquals(activity.getString(R.string.delayed) + " " + seconds, delay.getText().toString());
        }
        timer.performClick(); // off again
        // A fourth click turns the delay off, and the label becomes empty.
        assertEquals("", delay.getText().toString());
    }
}
