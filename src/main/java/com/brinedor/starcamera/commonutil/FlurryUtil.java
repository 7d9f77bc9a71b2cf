package com.brinedor.starcamera.commonutil;

import com.flurry.android.FlurryAgent;

/**
 * Camera events sent to Flurry.
 */
public class FlurryUtil {

    public static void postPreViewAndPhotoSizeEvent(String previewRatio, String photoRatio) {
        FlurryAgent.logEvent("Camera preview ratio " + previewRatio + ", photo ratio " + photoRatio);
    }

    public static void postCameraFailedEvent(String flag) {
        FlurryAgent.logEvent("Camera open failed " + flag);
    }
}
