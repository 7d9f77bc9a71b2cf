/*
 * Wraps one private SharedPreferences file through static getters and setters. The file is looked
 * up again from the application's static context on every call, so that context must be set before
 * any of them is used.
 */
package com.brinedor.starcamera.camera;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinedor.instavideo.application.InstaVideoApplication;

/**
 * The camera's own preferences, read and written through the application context.
 */
public class CameraSharePref {

    private static final String PREF_NAME = "CameraSharePref";

    public static final String FIRST_RUN = "first_run";
    public static final String CAM_PREVIEW_ADJUST_FRONT = "cam_preview_adjust_front";
    public static final String CAM_PREVIEW_ADJUST_BACK = "cam_preview_adjust_back";
    public static final String RECENT_SHARE = "recent_share";

    private static SharedPreferences getPref() {
        return InstaVideoApplication.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolSharedPref(String key, boolean defValue) {
        return getPref().getBoolean(key, defValue);
    }

    public static void setBoolSharedPref(String key, boolean value) {
        // commit writes synchronously on the calling thread, so the value is stored by the time
        // this returns.
        getPref().edit().putBoolean(key, value).commit();
    }

    public static int getIntSharedPref(String key, int defValue) {
        return getPref().getInt(key, defValue);
    }

    public static void setStrSharedPref(String key, String value) {
        getPref().edit().putString(key, value).commit();
    }
}
