package com.brinedor.autowakeup;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.calmedex.utility.io.FileUtility;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads the reminder schedule and keeps the "app used" and "notified" timestamps.
 *
 * The schedule is {"items":[{"days":3,"time":"19:30","text":"..."}, ...]}. An item may also carry
 * "weekday" ("sunday" .. "saturday"), "title", "icon" (a file path) and "sound" (a URI). An item is
 * due at the first "time" (on "weekday" if given) after the app has gone unused for "days" days,
 * and only one reminder is posted per absence.
 */
public class PushUtility {

	private static final String TAG = "PushUtility";

	private static final String PREFERENCE_FILE = "localpush";
	private static final String KEY_APP_USED = "appUsedTime";
	private static final String KEY_NOTIFIED = "notifiedTime";

	static final int MINUTES_OF_DAY = 24 * 60;
	static final int MINUTES_OF_WEEK = 7 * MINUTES_OF_DAY;

	public static boolean jsonExist(String path) {
		return path != null && new File(path).isFile();
	}

	/**
	 * True when the file parses and every item has days, time and text.
	 */
	public static boolean validateOnlineJson(String path) {
		try {
			JSONArray items = new JSONObject(FileUtility.loadText(path)).getJSONArray("items");
			if (items.length() == 0) {
				return false;
			}
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				item.getInt("days");
				item.getString("text");
				if (TimeStampUtil.getMinutesFromBeginingOfWeek(1, item.getString("time")) < 0) {
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "validateOnlineJson: " + e.toString());
			return false;
		}
	}

	/**
	 * isOnline: path is a file; otherwise it is an asset. Empty when the app's use was never
	 * recorded or a reminder was already posted since the last use. Items that cannot be read are
	 * skipped.
	 */
	public static List<NotificationObject> getAllNotificationObjects(Context context, String path, boolean isOnline) {
		List<NotificationObject> list = new ArrayList<NotificationObject>();
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
		String used = sp.getString(KEY_APP_USED, null);
		String notified = sp.getString(KEY_NOTIFIED, null);
		// Same format on both sides, so the strings sort by time.
		if (used == null || (notified != null && notified.compareTo(used) >= 0)) {
			return list;
		}

		JSONArray items;
		try {
			String json = isOnline ? FileUtility.loadText(path) : FileUtility.getFromAssets(path);
			items = new JSONObject(json).getJSONArray("items");
		} catch (Exception e) {
			Log.e(TAG, "getAllNotificationObjects: " + e.toString());
			return list;
		}

		long minutesSinceUsed = new TimeStampUtil().minutesFromTimeToNow(used);
		int nowOfWeek = TimeStampUtil.getMinutesFromBeginingOfWeekUntilNow();
		for (int i = 0; i < items.length(); i++) {
			try {
				JSONObject item = items.getJSONObject(i);
				int weekDay = item.has("weekday") ? TimeStampUtil.getWeekDayFromString(item.getString("weekday")) : 0;
				long minutes = minutesToNotify(item.getInt("days"), weekDay, item.getString("time"), minutesSinceUsed, nowOfWeek);
				if (minutes == Long.MAX_VALUE) {
					continue;
				}
				NotificationObject o = new NotificationObject();
				o.mMinuteToNotify = minutes;
				o.mText = item.getString("text");
				o.mTitle = item.optString("title", null);
				o.mIcon = item.optString("icon", null);
				o.mSound = item.optString("sound", null);
				list.add(o);
			} catch (Exception e) {
				Log.e(TAG, "item " + i + ": " + e.toString());
			}
		}
		return list;
	}

	/**
	 * Minutes from now until an item is due (0 or less: due).
	 *
	 * @param weekDay 1 (sunday) .. 7 (saturday), or 0 for every day
	 * @param nowOfWeek minutes since the beginning of the week, as
	 *            TimeStampUtil.getMinutesFromBeginingOfWeekUntilNow gives them
	 * @return Long.MAX_VALUE when the weekday or the time cannot be read
	 */
	static long minutesToNotify(int days, int weekDay, String time, long minutesSinceUsed, int nowOfWeek) {
		// From now until the absence is long enough; negative once it is.
		long wait = days * (long) MINUTES_OF_DAY - minutesSinceUsed;
		long readyOfWeek = floorMod(nowOfWeek + wait, MINUTES_OF_WEEK);
		if (weekDay == 0) {
			int slot = TimeStampUtil.getMinutesFromBeginingOfWeek(1, time);
			if (slot < 0) return Long.MAX_VALUE;
			return wait + floorMod(slot - readyOfWeek, MINUTES_OF_DAY);
		}
		int slot = TimeStampUtil.getMinutesFromBeginingOfWeek(weekDay, time);
		if (slot < 0) return Long.MAX_VALUE;
		return wait + floorMod(slot - readyOfWeek, MINUTES_OF_WEEK);
	}

	private static long floorMod(long x, long y) {
		return ((x % y) + y) % y;
	}

	/**
	 * The item due soonest, or null for an empty list.
	 */
	public static NotificationObject getNextNotificationObject(List<NotificationObject> list) {
		NotificationObject next = null;
		if (list != null) {
			for (NotificationObject o : list) {
				if (next == null || o.mMinuteToNotify < next.mMinuteToNotify) {
					next = o;
				}
			}
		}
		return next;
	}

	public static NotificationObject getNextLocalNotificationObject(Context context, String assetPath) {
		return getNextNotificationObject(getAllNotificationObjects(context, assetPath, false));
	}

	public static void updateTimestampAfterNotified(Context context) {
		saveNow(context, KEY_NOTIFIED);
	}

	public static void updateTimestampAfterAppUsed(Context context) {
		saveNow(context, KEY_APP_USED);
	}

	private static void saveNow(Context context, String key) {
		// The format TimeStampUtil.parseTime reads.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).edit().putString(key, now).commit();
	}

}
