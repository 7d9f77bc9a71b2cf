/*
 * Every call opens the same private preferences file. Getters return defValue when a key is
 * missing, and savers commit synchronously, so the value is on disk when they return.
 */
package com.brinedor.perferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in the app's private preferences file.
 */
public class SharedPreferencesUtil {

	private static final String PREFS_NAME = "brinedor_preferences";

	/**
	 * One shared file name, so anything written by a save method is what the get methods read
	 * back.
	 */
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static int getInt(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}

	public static void saveInt(Context context, String key, int value) {
		// commit returns whether the write succeeded; that result is discarded here.
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}
}
