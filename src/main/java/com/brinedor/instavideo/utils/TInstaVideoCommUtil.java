/*
 * Converts screen size from pixels to dp by dividing by density and truncating: 1080 px at density
 * 3.0 gives 360 dp.
 */
package com.brinedor.instavideo.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class TInstaVideoCommUtil {

	/**
	 * Screen width in dp.
	 */
	public static int screenWidthDp(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return (int) (dm.widthPixels / dm.density);
	}

	/**
	 * Screen height in dp.
	 */
	public static int screenHeightDp(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return (int) (dm.heightPixels / dm.density);
	}
}
