/*
 * Checks the local reminder end to end. The test stores an app-last-used time one month back in
 * the "localpush" preferences, then creates BGService. It polls the shadow notification manager
 * until notification id 0 appears, and checks the notification's title and text. It then fires the
 * notification's content intent and checks which activity that start records.
 */
package com.brinedor.autowakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brinedor.videoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The local reminder: BGService posts it from the bundled schedule, and a tap opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ReminderNotificationTest {

    @Test
    public void bgServicePostsTheReminderAndItsTapOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 30L * 24 * 3600 * 1000 is 2,592,000,000 ms, which is more than int's maximum of
        // 2,147,483,647. The leading long literal keeps the whole product in long arithmetic.
        String monthAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000));
        // commit() writes synchronously, so the last-used time is stored before the service is
        // created and reads it.
        app.getSharedPreferences("localpush", Context.MODE_PRIVATE).edit().putString("appUsedTime", monthAgo).commit();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ServiceController<BGService> service = Robolectric.buildService(BGService.class).create();
        Notification notification = null;
        // Polls up to 200 times at 50 ms, about ten seconds. A post that arrives after create()
        // returns is still seen, and the loop stops as soon as id 0 exists.
        for (int i = 0; i < 200 && notification == null; i++) {
            Thread.sleep(50);
            notification = shadowOf(manager).getNotification(0);
        }
        assertNotNull("no reminder posted", notification);
        assertEquals(app.getString(R.string.ku_vi), shadowOf(notification).getContentTitle().toString());
        assertTrue(shadowOf(notification).getContentText().length() > 0);

        // Sending the PendingIntent records the activity start on the application's shadow, where
        // getNextStartedActivity reads it back.
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.brinedor.instavideo.activity.HomeActivity", opened.getComponent().getClassName());
        service.destroy();
    }
}
