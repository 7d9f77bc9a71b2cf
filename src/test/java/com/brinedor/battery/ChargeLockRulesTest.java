/*
 * Pins the charge-lock rules exactly. These are the level-to-stage mapping of the three bars, the
 * hidden stage after unplugging until the screen resumes, and the marker folder ChargeLockHelpr
 * uses to decide whether this app or another installed lock app takes the lock. Charge levels
 * arrive as sticky broadcasts built by ChargeLockJobsTest.battery. stages() renders the screen as
 * one compact string so each step is a single comparison.
 */
package com.brinedor.battery;

import static com.brinedor.battery.ChargeLockJobsTest.battery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinedor.fotochargelock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChargeLockRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends the sticky update and drains the main looper, so the receiver has updated the views
     * before the caller asserts.
     */
    private void charge(int level, int status) {
        app.sendStickyBroadcast(battery(level, status));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Format: the level text, then for the speed, continuous and trickle bars in that order a
     * space, "*" when the bar is visible, and its progress. Example: "81 100 *5 0" means level 81,
     * speed at 100 and hidden, continuous visible at 5, and trickle at 0.
     */
    private static String stages(LockScreenActivity a) {
        int[] bars = {R.id.pb_charge_speed, R.id.pb_charge_continuous, R.id.pb_charge_trickle};
        int[] progress = {R.id.pb_progress_speed, R.id.pb_progress_continuous, R.id.pb_progress_trickle};
        StringBuilder s = new StringBuilder(((TextView) a.findViewById(R.id.tv_level)).getText());
        for (int i = 0; i < 3; i++) {
            s.append(a.findViewById(bars[i]).getVisibility() == View.VISIBLE ? " *" : " ")
                    .append(((ProgressBar) a.findViewById(progress[i])).getProgress());
        }
        return s.toString();
    }

    @Test
    public void levelToStage() {
        charge(80, BatteryManager.BATTERY_STATUS_CHARGING);
        // The sticky level is set before the activity is built, so it starts at 80. That is the
        // speed stage's top: 80 * 100 / 80 = 100.
        LockScreenActivity a = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        assertEquals("80 *100 0 0", stages(a));
        // One level past 80 moves to the continuous stage, which runs from 5 at 81 to 95 at 99.
        charge(81, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("81 100 *5 0", stages(a));
        charge(99, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("99 100 *95 0", stages(a));
        // At 100 before FULL the trickle stage counts ten minutes up in steps of 10.
        charge(100, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("100 100 100 *0", stages(a));
        // Three one-minute clock advances raise the trickle bar from 0 to 30, ten per minute. At
        // that rate ten minutes reach 100.
        for (int minute = 0; minute < 3; minute++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        }
        assertEquals("100 100 100 *30", stages(a));
        // FULL sets every bar to 100 and hides all three. Further time then changes nothing.
        charge(100, BatteryManager.BATTERY_STATUS_FULL);
        assertEquals("100 100 100 100", stages(a));
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        assertEquals("100 100 100 100", stages(a));
        // Not charging: the screen keeps its last state.
        charge(42, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("100 100 100 100", stages(a));
    }

    @Test
    public void unpluggingHidesTheStageUntilTheScreenResumes() {
        charge(50, BatteryManager.BATTERY_STATUS_CHARGING);
        org.robolectric.android.controller.ActivityController<LockScreenActivity> c =
                Robolectric.buildActivity(LockScreenActivity.class).setup();
        // Unplugging hides the visible speed bar but keeps its progress, 62 at level 50. The pause
        // and resume that follow show it again from the sticky state.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        ShadowLooper.idleMainLooper();
        assertEquals("50 62 0 0", stages(c.get()));
        c.pause().resume();
        assertEquals("50 *62 0 0", stages(c.get()));
    }

    /**
     * Reads the private static KFileFolderPath by reflection. get(null) works because the field is
     * static.
     */
    private static File markerFolder() throws Exception {
        Field f = ChargeLockHelpr.class.getDeclaredField("KFileFolderPath");
        f.setAccessible(true);
        return new File((String) f.get(null));
    }

    private static void clear(File folder) {
        // Called only after isNeedChargeLock has created the folder, so listFiles returns an
        // array. The markers made here are empty directories, which delete() can remove.
        for (File f : folder.listFiles()) {
            f.delete();
        }
    }

    @Test
    public void chargeLockMarkers() throws Exception {
        // No marker: this app takes the lock and leaves its own marker.
        assertTrue(ChargeLockHelpr.isNeedChargeLock(app));
        // Each marker is a directory in this folder named after an app's package.
        File folder = markerFolder();
        File own = new File(folder, app.getPackageName());
        assertTrue(own.isDirectory());
        // This app's own marker does not block it, so a repeated check still says yes.
        assertTrue(ChargeLockHelpr.isNeedChargeLock(app));

        // Another installed lock app's marker: this app stays out and leaves no marker.
        clear(folder);
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.otherlock";
        // Installing the package makes its marker count as a live lock app.
        shadowOf(app.getPackageManager()).installPackage(other);
        assertTrue(new File(folder, other.packageName).mkdir());
        // The other app's marker wins: this app answers no, and its marker is gone or never made.
        assertFalse(ChargeLockHelpr.isNeedChargeLock(app));
        assertFalse(own.exists());

        // A stale marker of an app no longer installed is removed and ignored.
        clear(folder);
        File stale = new File(folder, "com.example.uninstalledlock");
        assertTrue(stale.mkdir());
        // The uninstalled app's directory is deleted, and this app then takes the lock and writes
        // its own marker.
        assertTrue(ChargeLockHelpr.isNeedChargeLock(app));
        assertFalse(stale.exists());
        assertTrue(own.isDirectory());

        // Plain files are no markers.
        clear(folder);
        // A plain file is not a directory, so it is not read as a marker.
        assertTrue(new File(folder, "notes.txt").createNewFile());
        assertTrue(ChargeLockHelpr.isNeedChargeLock(app));
    }
}
