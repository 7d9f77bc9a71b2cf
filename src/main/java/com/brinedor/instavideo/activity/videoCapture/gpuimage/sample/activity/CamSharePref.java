/*
 * Reads the video camera's boolean preferences from the store that CameraSharePref keeps.
 */
package com.brinedor.instavideo.activity.videoCapture.gpuimage.sample.activity;

import android.content.Context;

import com.brinedor.starcamera.camera.CameraSharePref;

/**
 * Preferences of the video camera screens.
 */
public class CamSharePref {

    public static final String CAM_TIP_FILTER_SLIDER = "cam_tip_filter_slider";

    public static boolean getBoolSharedPref(String key, Context context, boolean defValue) {
        // The key and default go to CameraSharePref unchanged.
        return CameraSharePref.getBoolSharedPref(key, defValue);
    }
}
