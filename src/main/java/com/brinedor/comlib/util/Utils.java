/*
 * Each method compares the running SDK_INT with one version code: true on that release or later.
 */
package com.brinedor.comlib.util;

import android.os.Build;

/**
 * Checks of the running Android version.
 */
public class Utils {

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean hasKitKat() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}
}
