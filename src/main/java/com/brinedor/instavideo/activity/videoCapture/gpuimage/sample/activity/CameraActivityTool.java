package com.brinedor.instavideo.activity.videoCapture.gpuimage.sample.activity;

import android.content.Context;

import java.io.File;

/**
 * Where the video camera writes its recorded segments.
 */
public class CameraActivityTool {

    /**
     * The app's own external files folder (the internal one when there is no external storage),
     * created when missing.
     */
    public static File getShowImageFile(Context context) {
        File dir = context.getExternalFilesDir("camera");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "camera");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
