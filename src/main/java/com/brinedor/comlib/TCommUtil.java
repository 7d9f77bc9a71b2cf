package com.brinedor.comlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.Locale;

/**
 * Small static helpers shared by the screens: display metrics, network and package checks,
 * locale checks and the system version.
 */
public class TCommUtil {

	/**
	 * dp to px, rounded to the nearest pixel.
	 */
	public static int dip2px(Context context, int dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int screenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static float screenDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * True when an active network is connected.
	 */
	public static boolean checkNetWorkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isInstalled(Context context, String packageName) {
		if (packageName == null) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Chinese in simplified script: zh with script Hans, or with no script and a region other
	 * than Taiwan, Hong Kong or Macau. The script is read from Locale.toString ("zh_CN_#Hans"),
	 * since getScript needs API 21.
	 */
	public static boolean WTIsSimpleChinese() {
		Locale locale = Locale.getDefault();
		if (!"zh".equals(locale.getLanguage())) {
			return false;
		}
		String name = locale.toString();
		if (name.contains("#Hans")) {
			return true;
		}
		if (name.contains("#Hant")) {
			return false;
		}
		return !isTraditionalRegion(locale.getCountry());
	}

	/**
	 * Chinese in traditional script: zh with script Hant, or with no script and the region
	 * Taiwan, Hong Kong or Macau.
	 */
	public static boolean WTIsTraditionalChinese() {
		Locale locale = Locale.getDefault();
		if (!"zh".equals(locale.getLanguage())) {
			return false;
		}
		String name = locale.toString();
		if (name.contains("#Hant")) {
			return true;
		}
		if (name.contains("#Hans")) {
			return false;
		}
		return isTraditionalRegion(locale.getCountry());
	}

	private static boolean isTraditionalRegion(String country) {
		return "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
	}

	/**
	 * The Android release, e.g. "6.0.1".
	 */
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}
}
