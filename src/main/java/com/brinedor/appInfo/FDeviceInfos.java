package com.brinedor.appInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

/**
 * What the app tells its servers about itself and the device: app id and version, country,
 * language, device name and a stable id of this installation.
 */
public class FDeviceInfos {

	private static final String PREFS_NAME = "FDeviceInfos";
	private static final String KEY_UUID = "fotouuid";

	/**
	 * A device is marked for tests by a file of this name in the root of its external storage.
	 */
	private static final String TEST_MARK_FILE = ".fotodevicetest";

	public static String getAppID(Context context) {
		return context.getPackageName();
	}

	/**
	 * The versionName of the app, or "" if it cannot be read.
	 */
	public static String getAppVer(Context context) {
		try {
			String ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return ver == null ? "" : ver;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getCountryCode() {
		return Locale.getDefault().getCountry();
	}

	public static String getLangCode() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * The preferred language with its script or region, e.g. "zh-Hans", "zh-TW" or "en-US".
	 * (Locale.toString shows the script as "_#Hans"; getScript needs API 21.)
	 */
	public static String getPrelang() {
		Locale locale = Locale.getDefault();
		String lang = locale.getLanguage();
		String name = locale.toString();
		int script = name.indexOf("_#");
		if (script >= 0 && name.length() >= script + 6
				&& name.substring(script + 2, script + 6).indexOf('-') < 0) {
			return lang + "-" + name.substring(script + 2, script + 6);
		}
		if (locale.getCountry().length() > 0) {
			return lang + "-" + locale.getCountry();
		}
		return lang;
	}

	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model == null) {
			model = "";
		}
		if (manufacturer == null || manufacturer.length() == 0
				|| model.toLowerCase(Locale.US).startsWith(manufacturer.toLowerCase(Locale.US))) {
			return model;
		}
		return manufacturer + " " + model;
	}

	/**
	 * A random id made on first use and kept in the app's preferences, so it stays the same for
	 * this installation.
	 */
	public static synchronized String getAduuid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String uuid = prefs.getString(KEY_UUID, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_UUID, uuid).commit();
		}
		return uuid;
	}

	/**
	 * The first eight hex digits of the installation id.
	 */
	public static String getShortFotouuid(Context context) {
		return getAduuid(context).replace("-", "").substring(0, 8);
	}

	/**
	 * True only on a device marked for tests (see TEST_MARK_FILE); false on every other device.
	 */
	public static boolean isDeviceTest(Context context) {
		File root = Environment.getExternalStorageDirectory();
		return root != null && new File(root, TEST_MARK_FILE).exists();
	}
}
