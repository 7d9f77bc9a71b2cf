/*
 * Drives the charge-lock feature through its real trigger chain under Robolectric. A sticky
 * battery-changed broadcast and a power-connected broadcast make the manifest receiver start
 * BatteryCoreService. The service then starts LockScreenActivity one looper-second later.
 * plugInCharger runs that chain for every test here, and battery() is also imported by
 * ChargeLockRulesTest. Later sticky broadcasts move the level and stage bars. The tests also cover
 * the settings switch that stops screen-on reopening the lock, the unlock strip finishing the
 * activity, and the mirror button opening the front camera in SimpleCameraActivity.
 */
package com.brinedor.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.hardware.Camera;

import com.brinedor.battery.view.SwitchButton;
import com.brinedor.fotochargelock.R;
import com.brinedor.simplecamera.camera.SimpleCameraActivity;
import com.brinedor.simplecamera.gpuimage.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The charge-lock screen, run from the charger being plugged in. */
@RunWith(RobolectricTestRunner.class)
public class ChargeLockJobsTest {

    /**
     * Package-visible and static so other tests can import it. Every intent it builds reports AC
     * power; only level and status vary.
     */
    static Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC);
    }

    /** The charger is plugged in: the manifest receiver starts the service, which opens the lock screen a second later. */
    static LockScreenActivity plugInCharger(int level) {
        Application app = RuntimeEnvironment.getApplication();
        // Sent sticky first. A later registration for ACTION_BATTERY_CHANGED then receives this
        // intent at once, so the service and activity see the level without waiting for a new
        // broadcast.
        app.sendStickyBroadcast(battery(level, BatteryManager.BATTERY_STATUS_CHARGING));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Delivers the queued broadcasts so the receiver has run and its startService call is
        // recorded.
        ShadowLooper.idleMainLooper();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BatteryCoreService.class.getName(), service.getComponent().getClassName());
        // Robolectric records a started service but does not run it. The service is therefore
        // built from the recorded intent, and onStartCommand is called with flags 0 and startId 1.
        Robolectric.buildService(BatteryCoreService.class, service).create().startCommand(0, 1);
        // Advances the main looper clock by one second so the delayed lock-screen start runs.
        // Without this, getNextStartedActivity below would return null.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views hold the sticky level.
        return Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
    }

    private static boolean shown(View lock, int id) {
        return lock.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int progress(View lock, int id) {
        return ((ProgressBar) lock.findViewById(id)).getProgress();
    }

    @Test
    public void chargerOpensTheLockScreenWithLevelAndStages() {
        Application app = RuntimeEnvironment.getApplication();
        View lock = plugInCharger(50).getWindow().getDecorView();
        assertEquals("50", ((TextView) lock.findViewById(R.id.tv_level)).getText().toString());
        assertTrue(shown(lock, R.id.pb_charge_speed));
        // The speed bar spans levels 0 to 80: 50 * 100 / 80 = 5000 / 80 = 62, with integer
        // division dropping the .5.
        assertEquals(50 * 100 / 80, progress(lock, R.id.pb_progress_speed));
        // The ad stand-ins have no ad: the slot stays empty.
        assertEquals(0, ((ViewGroup) lock.findViewById(R.id.adViewContainer)).getChildCount());

        // At 90 the speed stage is complete (100) and the continuous stage takes over. Its
        // progress, 50, fits the 81 → 5 and 99 → 95 steps pinned in ChargeLockRulesTest.
        app.sendStickyBroadcast(battery(90, BatteryManager.BATTERY_STATUS_CHARGING));
        ShadowLooper.idleMainLooper();
        assertEquals("90", ((TextView) lock.findViewById(R.id.tv_level)).getText().toString());
        assertFalse(shown(lock, R.id.pb_charge_speed));
        assertTrue(shown(lock, R.id.pb_charge_continuous));
        assertEquals(100, progress(lock, R.id.pb_progress_speed));
        assertEquals(50, progress(lock, R.id.pb_progress_continuous));

        // FULL status at 100 completes the continuous and trickle stages.
        app.sendStickyBroadcast(battery(100, BatteryManager.BATTERY_STATUS_FULL));
        ShadowLooper.idleMainLooper();
        assertEquals("100", ((TextView) lock.findViewById(R.id.tv_level)).getText().toString());
        assertEquals(100, progress(lock, R.id.pb_progress_continuous));
        assertEquals(100, progress(lock, R.id.pb_progress_trickle));
    }

    @Test
    public void switchingTheSettingOffKeepsTheLockScreenAwayOnScreenOn() {
        Application app = RuntimeEnvironment.getApplication();
        LockScreenActivity activity = plugInCharger(50);
        // plugInCharger already consumed its own lock start. The start read next can therefore
        // only come from this screen-on broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertEquals(LockScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The setting button reveals battersettingview, which holds the lock switch. The switch
        // starts checked, and one click turns it off.
        activity.findViewById(R.id.btn_setting).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.battersettingview).getVisibility());
        SwitchButton lockSwitch = (SwitchButton) activity.findViewById(R.id.btn_switch);
        assertTrue(lockSwitch.isChecked());
        lockSwitch.performClick();
        assertFalse(lockSwitch.isChecked());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        // null means no activity was started since the previous getNextStartedActivity read.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void liftingATouchOnTheUnlockStripClosesTheScreen() {
        LockScreenActivity activity = plugInCharger(50);
        View strip = activity.findViewById(R.id.slidetounlock);
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState. This drag goes
        // from x 10 to x 200 on one row. The move alone leaves the activity open; only the lift
        // finishes it.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 10, 0));
        assertFalse(activity.isFinishing());
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 10, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMirrorOpensTheFrontCameraAndGoesBack() {
        // Registers camera 0 in ShadowCamera as front-facing with orientation 270, so the mirror
        // has a front camera to open.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = 270;
        ShadowCamera.addCameraInfo(0, info);
        LockScreenActivity lock = plugInCharger(50);
        lock.findViewById(R.id.img_icon).performClick();
        // Tapping the mirror icon hides the tip text and starts SimpleCameraActivity from the lock
        // screen.
        assertEquals(View.INVISIBLE, lock.findViewById(R.id.text_tip_view).getVisibility());
        Intent intent = shadowOf(lock).getNextStartedActivity();
        assertEquals(SimpleCameraActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<SimpleCameraActivity> mirror = Robolectric.buildActivity(SimpleCameraActivity.class, intent).setup();
        // Runs work the camera activity posted during setup, so the camera is open before
        // CameraManager is queried.
        ShadowLooper.idleMainLooper();
        CameraManager camera = CameraManager.getInstance();
        assertNotNull(camera.getCamera());
        assertTrue(camera.getIsFrontFace());
        // The preview container takes the preview's shape at the screen's width.
        int width = lock.getResources().getDisplayMetrics().widthPixels;
        assertTrue(camera.getPreviewWidth() > 0 && camera.getPrevieHeight() > 0);
        // Height is width times previewWidth / previewHeight, computed in float and then
        // truncated. For example, width 320 with a 640x480 preview gives 426. Integer division
        // would give 1 here, which is why the float cast is needed.
        assertEquals((int) (width * ((float) camera.getPreviewWidth() / camera.getPrevieHeight())),
                mirror.get().findViewById(R.id.cameraPreview_afl).getLayoutParams().height);

        mirror.get().findViewById(R.id.btn_back).performClick();
        assertTrue(mirror.get().isFinishing());
        // finish() only marks the activity. The controller must drive pause, stop and destroy
        // before the camera is released and getCamera() returns null.
        mirror.pause().stop().destroy();
        assertNull(camera.getCamera());
    }
}
