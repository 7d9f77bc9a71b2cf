/*
 * Checks PushUtility's reminder timing under Robolectric in three parts: the pure minutesToNotify
 * rule at fixed week minutes, a full cycle against the bundled schedule asset and the use time
 * stored in the "localpush" preferences, and validation of an online schedule file. The second
 * test depends on its order: no recorded use gives null, recording a use pushes the reminder out,
 * backdating that use makes a reminder due, and recording the notification clears it.
 */
package com.brinedor.autowakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ReminderDueRuleTest {

    private static final int DAY = 24 * 60;

    // Week minutes as TimeStampUtil counts them: sunday is day 1, saturday day 7.
    private static int weekMinute(int weekDay, int hour, int minute) {
        // Monday 09:00 is 2 * 1440 + 9 * 60 = 3420.
        return weekDay * DAY + hour * 60 + minute;
    }

    @Test
    public void dueAtTheFirstSlotAfterTheAbsence() {
        int mondayNine = weekMinute(2, 9, 0);
        // Unused for 20 h of a 1-day absence: ready at 13:00, so tomorrow's 10:00 (in 25 h).
        assertEquals(25 * 60, PushUtility.minutesToNotify(1, 0, "10:00", 20 * 60, mondayNine));
        // Unused for 2 days: yesterday's 10:00 slot has passed, so it is due.
        assertTrue(PushUtility.minutesToNotify(1, 0, "10:00", 2 * DAY, mondayNine) <= 0);
        // A week-day item waits for its day: saturday 10:00 is an hour after saturday 09:00.
        assertEquals(60, PushUtility.minutesToNotify(7, TimeStampUtil.getWeekDayFromString("saturday"), "10:00",
                10 * DAY, weekMinute(7, 9, 0)));
        // A time that is not a clock time is expected to give Long.MAX_VALUE, meaning never due.
        assertEquals(Long.MAX_VALUE, PushUtility.minutesToNotify(1, 0, "never", 2 * DAY, mondayNine));
    }

    @Test
    public void oneReminderPerAbsenceFromTheBundledSchedule() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String asset = "localpush/localPush.json";
        assertNull("no use recorded yet", PushUtility.getNextLocalNotificationObject(context, asset));

        PushUtility.updateTimestampAfterAppUsed(context);
        NotificationObject justUsed = PushUtility.getNextLocalNotificationObject(context, asset);
        // Right after a use, the nearest reminder in the bundled schedule lies more than two days
        // away; this depends on the asset's contents.
        assertTrue(justUsed.mMinuteToNotify > 2 * DAY);

        // Uses the same "yyyy-MM-dd HH:mm:ss" form as the stored value. The 30L keeps the product
        // in long, since 30 * 1440 * 60000 = 2,592,000,000 overflows int.
        String monthAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - 30L * DAY * 60000));
        // commit writes synchronously, so the next read sees the backdated time.
        context.getSharedPreferences("localpush", Context.MODE_PRIVATE).edit().putString("appUsedTime", monthAgo).commit();
        NotificationObject due = PushUtility.getNextLocalNotificationObject(context, asset);
        assertTrue(due.mMinuteToNotify < 1);
        assertTrue(due.mText.length() > 0);

        PushUtility.updateTimestampAfterNotified(context);
        // Once notified, nothing is due again until the next use: one reminder per absence.
        assertNull(PushUtility.getNextLocalNotificationObject(context, asset));
    }

    @Test
    public void anOnlineScheduleMustHaveDaysTimeAndText() throws Exception {
        File file = File.createTempFile("online_strategy", ".json");
        // A path with no file behind it reports false.
        assertFalse(PushUtility.jsonExist(file.getPath() + ".missing"));
        write(file, "{\"items\":[{\"days\":2,\"weekday\":\"friday\",\"time\":\"18:00\",\"text\":\"Hi\"}]}");
        assertTrue(PushUtility.jsonExist(file.getPath()) && PushUtility.validateOnlineJson(file.getPath()));
        // "6pm" is not in HH:mm form, so the item is rejected.
        write(file, "{\"items\":[{\"days\":2,\"time\":\"6pm\",\"text\":\"Hi\"}]}");
        assertFalse(PushUtility.validateOnlineJson(file.getPath()));
        // An empty items list is rejected too.
        write(file, "{\"items\":[]}");
        assertFalse(PushUtility.validateOnlineJson(file.getPath()));
    }

    private static void write(File file, String text) throws Exception {
        FileWriter w = new FileWriter(file);
        w.write(text);
        w.close();
    }
}
