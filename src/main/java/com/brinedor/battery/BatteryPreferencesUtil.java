/*
 * Static accessors over three SharedPreferences files. "battery" holds app state such as last
 * clean and check times, counters, the current mode and one-shot flags; "battery_setting" holds
 * the on/off settings that BatteryCoreService reads and receives; "sysconfigTEMP" holds generic
 * key/value pairs. Every write goes through apply, so the in-memory value changes at once and the
 * disk write happens later. The ACTION_ constants are broadcast actions whose boolean extras use
 * the same setting's preference key, which is how a change reaches the running service.
 */
package com.brinedor.battery;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.brinedor.customad.StaticFlurryEvent;

public class BatteryPreferencesUtil {
	public static final String TAG = "SharedPreferencesUitl";
	
	/**
	 * Methods open this file with either MODE_PRIVATE or MODE_MULTI_PROCESS, and both reach the
	 * same stored values.
	 */
	private static final String PREFERENCE_FILE = "battery";
	public static final String PREFERENCE_CLEAN_TIME = "cleanTime";
	public static final String PREFERENCE_CHECK_TIME = "checkTime";
	public static final String PREFERENCE_SHORTCUT="shortcut";
	public static final String PREFERENCE_CLEAN_COUNT="cleanCount";
	public static final String PREFERENCE_HAVE_RATED = "haveRated";
	public static final String PREFERENCE_CUSTOM_MODE_ID = "customModeId";
	public static final String PREFERENCE_CURRENT_MODE = "currentMode";
	public static final String PREFERENCE_SAVE_SWITCH_CHARGE = "saveSwitchCharge";
	public static final String PREFERENCE_CLEAN_SAVE_MIN = "savedMin";
	public static final String PREFERENCE_SHOW_MIRROR_TIP = "showMirrorTip";
	
	/**
	 * Setting keys below live in this separate file and are read through isSettingEnable.
	 */
	private static final String PREFERENCE_SETTING_FILE = "battery_setting";
	public static final String PREFERENCE_SHOW_NOTIFY = "showNotify";
	public static final String PREFERENCE_LOW_POWER_NOTIFY = "lowPowerNotify";
	public static final String PREFERENCE_HIGH_TEMP_NOTIFY = "highTempNotify";
	public static final String PREFERENCE_FULL_CHARG_NOTIFY = "fullChargNotify";
	public static final String PREFERENCE_TEMP_UNIT = "tempUnit";
	public static final String PREFERENCE_LOCKSCREEN_NOTIFY = "showLockScreen";
	
	/**
	 * Broadcast action names; each one pairs with a setting key above that carries the new value
	 * as an extra.
	 */
	public static final String ACTION_SHOW_NOTIFICATION = "com.brinedor.battery.show.notifycation";
	public static final String ACTION_LOWPOWER_PROMPT = "com.brinedor.battery.lowpower.prompt";
	public static final String ACTION_HIGHTEMP_PROMPT = "com.brinedor.battery.hightemp.prompt";
	public static final String ACTION_FULLCHARG_PROMPT = "com.brinedor.battery.fullcharg.prompt";
	public static final String ACTION_TEMP_UNIT = "com.brinedor.battery.temp.unit";
	
	/**
	 * Boolean extra on the service's start intent; true makes the service open the lock screen.
	 */
	public static final String POWER_STATE = "power_state";
	public static final String ACTION_LOCKSCREEN = "com.brinedor.battery.lockscreen";
	
	public static final int NOTIFY_POWER = 20;
	public static final int NOTIFY_TEMP = 42;
	
    public static final String SYS_CONFIG_PREFS_NAME = "sysconfigTEMP";
	// 是否是第一次插入充电器
	public static boolean isFirstCharge(Context context) {
		// Reads true until setHasCharged stores false, and nothing in this class sets it back, so
		// the flag changes only once.
		SharedPreferences sp = context.getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_PRIVATE);
		return sp.getBoolean(PREFERENCE_SAVE_SWITCH_CHARGE, true);
	}

	public static void setHasCharged(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(PREFERENCE_SAVE_SWITCH_CHARGE, false);
		editor.apply();
	}
	
	// 获取设置页面一些开关状态
	public static boolean isSettingEnable(Context context, String keyName) {
		// MODE_MULTI_PROCESS asks the framework to reload the file when another process has
		// changed it.
		SharedPreferences sp = context.getSharedPreferences(
				PREFERENCE_SETTING_FILE, Context.MODE_MULTI_PROCESS);
		boolean defaultValue;
		// Unset keys default to true, except PREFERENCE_TEMP_UNIT, which defaults to false.
		if(PREFERENCE_TEMP_UNIT.equals(keyName)) {
			defaultValue = false;
		} else {
			defaultValue = true;
		}
		boolean enable = sp.getBoolean(keyName, defaultValue);
        // 如果do not disturb 开关开着，判读ChargeLock是否存在
        if(keyName.equalsIgnoreCase(PREFERENCE_LOCKSCREEN_NOTIFY)) {
  			// The lock screen is reported enabled only when the stored flag and
  			// ChargeLockHelpr.isNeedChargeLock are both true, so a stored true can still read as
  			// false.
  			enable = ((enable) && ChargeLockHelpr.isNeedChargeLock(context)) ;
  		}
		return enable;
	}
	
	
	// 埋点统计
	public static void setChargeLockStateEvent(Context context)
	{
		try {
			SharedPreferences sp = context.getSharedPreferences(
					PREFERENCE_SETTING_FILE, Context.MODE_MULTI_PROCESS);
			// Reads the raw stored flag rather than isSettingEnable, so the three logged states
			// stay distinct: OtherExist when ChargeLockHelpr.isNeedChargeLock is false, otherwise
			// Open or close taken from the flag, which defaults to true.
			boolean isOpenCharge = sp.getBoolean(PREFERENCE_LOCKSCREEN_NOTIFY, true);
			
			if ( ChargeLockHelpr.isNeedChargeLock(context)) {
				if (isOpenCharge) {
					Log.e(TAG, "setChargeLockStateEvent: Open");
					StaticFlurryEvent.logFabricEvent("ChargeLockState", "state", "Open");
				} else {
					Log.e(TAG, "setChargeLockStateEvent: close");
					StaticFlurryEvent.logFabricEvent("ChargeLockState", "state", "close");
				}
			} else {
				Log.e(TAG, "setChargeLockStateEvent: otherexist");
				StaticFlurryEvent.logFabricEvent("ChargeLockState", "state", "OtherExist");
			}
		} catch (Throwable e) {
			// Catching Throwable keeps any failure in reading or logging from reaching the caller;
			// it is only printed.
			e.printStackTrace();
		}

	}
	

	/**
	 * Stores the raw value. For the lock screen key, isSettingEnable still applies the
	 * ChargeLockHelpr check when the value is read back.
	 */
	public static void setSettingEnable(Context context, String keyName,
			boolean enable) {
		SharedPreferences sp = context.getSharedPreferences(
				PREFERENCE_SETTING_FILE, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(keyName, enable);
		editor.apply();
	}
	
	// 获取需要节约的时间
	public static int getSavedTime(Context context) 
	{
		SharedPreferences sp = context.getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_MULTI_PROCESS);
		
		// Returns 0 when nothing has been stored.
		return sp.getInt(PREFERENCE_CLEAN_SAVE_MIN, 0);
	}
	
	// 设置需要节约的时间
	public static void setSavedTime(Context context, int min) 
	{
		
		SharedPreferences sp = context.getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(PREFERENCE_CLEAN_SAVE_MIN, min);
		editor.apply();
	}
	
	public static boolean isCloseToCleanTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_MULTI_PROCESS);
		// A time that was never set defaults to 24 hours ago, so the first call returns false.
		// True means the last setLastCleanTime ran under 180000 ms (3 minutes) ago: a clean 2
		// minutes ago gives 120000 < 180000, so true. A stored time later than now gives a
		// negative difference and also returns true.
		long lastTime = sp.getLong(PREFERENCE_CLEAN_TIME, System.currentTimeMillis() - 24 * 60 * 60 * 1000);
		long currentTime = System.currentTimeMillis();
		return (currentTime - lastTime < 3L * 60 * 1000L);
	}
	
	public static void setLastCleanTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(PREFERENCE_CLEAN_TIME, System.currentTimeMillis());
		editor.apply();
	}
	
	public static void setCurrentMode(Context context, int mode) {
		SharedPreferences sp = context.getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(PREFERENCE_CURRENT_MODE, mode);
		editor.apply();
	}
	
	public static int getCurrentMode(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_PRIVATE);
		// Returns mode 1 when none has been stored.
		return sp.getInt(PREFERENCE_CURRENT_MODE, 1);
	}
	
	public static void setCustomModeId(Context context, long id) {
		SharedPreferences sp = context.getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(PREFERENCE_CUSTOM_MODE_ID, id);
		editor.apply();
	}
	
	public static long getCustomModeId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_PRIVATE);
		// Returns 0 when no custom mode ID has been stored.
		return sp.getLong(PREFERENCE_CUSTOM_MODE_ID, 0);
	}

	public static boolean isShortcutCreated(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_PRIVATE);
		// Stays false until setShortcutCreated runs, and nothing in this class resets it; isRated
		// behaves the same way.
		return sp.getBoolean(PREFERENCE_SHORTCUT, false);
	}

	public static void setShortcutCreated(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(PREFERENCE_SHORTCUT, true);
		editor.apply();
	}

	public static int getCleanCount(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_PRIVATE);
		// The counter starts at 0, and setCleanCount overwrites it, so callers do any incrementing
		// themselves.
		return sp.getInt(PREFERENCE_CLEAN_COUNT, 0);
	}

	public static void setCleanCount(Context context,int count) {
		SharedPreferences sp = context.getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(PREFERENCE_CLEAN_COUNT, count);
		editor.apply();
	}

	public static boolean isRated(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_PRIVATE);
		return sp.getBoolean(PREFERENCE_HAVE_RATED, false);
	}

	public static void setHasRated(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(PREFERENCE_HAVE_RATED, true);
		editor.apply();
	}
	
	public static boolean isCloseToCheck(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_PRIVATE);
		// Uses the same three-minute window and 24-hour default as isCloseToCleanTime, but for
		// setLastCheckTime and with MODE_PRIVATE.
		long lastTime = sp.getLong(PREFERENCE_CHECK_TIME, System.currentTimeMillis() - 24 * 60 * 60 * 1000);
		long currentTime = System.currentTimeMillis();
		return (currentTime - lastTime < 3L * 60 * 1000L);
	}
	
	public static void setLastCheckTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(PREFERENCE_CHECK_TIME, System.currentTimeMillis());
		editor.apply();
	}

    public static SharedPreferences getSysSharedPreferences(Context context)
    {
	    // Shared by all the getUserDefault and setUserDefault helpers; the keys in this file are
	    // chosen by their callers.
	    SharedPreferences sp = context.getSharedPreferences(SYS_CONFIG_PREFS_NAME, Context.MODE_PRIVATE);
        return sp;      
    }

    /**
     * Reading a key stored under another type throws ClassCastException from SharedPreferences, so
     * each key must keep a single type.
     */
    public static String getUserDefaultString(String key, String defaultString, Context context) {

        SharedPreferences sp = getSysSharedPreferences(context);
        String rtnString = sp.getString(key, defaultString);
        return rtnString;
    }

    /**
     * The second argument is the value that is stored, not a default, and the same holds for the
     * other setters below.
     */
    public static void setUserDefaultString(String key, String defaultString, Context context) {
        SharedPreferences sp = getSysSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, defaultString);
        editor.apply();
    }

    public static boolean getUserDefaultBool(String key, boolean defaultValue, Context context) {
        SharedPreferences sp = getSysSharedPreferences(context);
        boolean rtnValue = sp.getBoolean(key, defaultValue);
        return rtnValue;

    }

    public static void setUserDefaultBool(String key, boolean bValue, Context context) {
        SharedPreferences sp = getSysSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, bValue);
        editor.apply();

    }

    public static int getUserDefaultInteger(String key, int defaultValue, Context context) {

        SharedPreferences sp = getSysSharedPreferences(context);
        int rtnValue = sp.getInt(key, defaultValue);
        return rtnValue;

    }

    public static void setUserDefaultInteger(String key, int defaultValue, Context context) {

        SharedPreferences sp = getSysSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, defaultValue);
        editor.apply();

    }

    public static long getUserDefaultLong(String key, long defaultValue, Context context) {

        SharedPreferences sp = getSysSharedPreferences(context);
        long rtnValue = sp.getLong(key, defaultValue);
        return rtnValue;

    }

    public static void setUserDefaultLong(String key, long defaultValue, Context context) {

        SharedPreferences sp = getSysSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, defaultValue);
        editor.apply();
    }

}
