/*
 * Each method puts its arguments into a string map under fixed keys and logs it with
 * FlurryAgent.logEvent under a fixed event name.
 */
package com.brinedor.starcamera.commonutil;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Camera events sent to Flurry.
 */
public class FlurryUtil {

    public static void postPreViewAndPhotoSizeEvent(String previewRatio, String photoRatio) {
        Map<String, String> params = new HashMap<String, String>();
        // Flurry event parameters are string to string, so the ratios are sent as text.
        params.put("preview", previewRatio);
        params.put("photo", photoRatio);
        FlurryAgent.logEvent("CameraSizeRatio", params);
    }

    public static void postCameraFailedEvent(String flag) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("flag", flag);
        FlurryAgent.logEvent("CameraOpenFailed", params);
    }
}
