package com.brinedor.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/**
 * Start-up of the native ad networks used abroad (Facebook Audience Network and DU), called once
 * from the application with the activities that show ads. Neither network needs more than its
 * placement ids, which FotoNativeAd passes with each load, so start-up only records the hosts.
 */
public class AbroadNativeInit {

	private static final String TAG = "AbroadNativeInit";

	public static void initSDK(Context context, ArrayList<Class<? extends Activity>> activities) {
		Log.i(TAG, "native ads for " + activities);
	}
}
