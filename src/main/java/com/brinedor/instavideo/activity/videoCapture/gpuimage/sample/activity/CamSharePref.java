package com.brinedor.instavideo.activity.videoCapture.gpuimage.sample.activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the video camera screens.
 */
public class CamSharePref {

    private static final String PREF_NAME = "CamSharePref";

    public static final String CAM_TIP_FILTER_SLIDER = "cam_tip_filter_slider";

    public static boolean getBoolSharedPref(String key, Context context, boolean defValue) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return pref.getBoolean(key, defValue);
    }
}
