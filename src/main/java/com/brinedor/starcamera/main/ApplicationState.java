package com.brinedor.starcamera.main;

import android.util.Log;

/**
 * Counts the camera screens between their onStart and onStop, so the app knows whether it is in
 * front.
 */
public class ApplicationState {

    private static final String TAG = "ApplicationState";

    private static int sStartedCount = 0;

    public static void checkAppStateAfterOnStart() {
        sStartedCount++;
        if (sStartedCount == 1) {
            Log.i(TAG, "app came to the foreground");
        }
    }

    public static void checkAppStateAfterOnStop() {
        if (sStartedCount > 0) {
            sStartedCount--;
        }
        if (sStartedCount == 0) {
            Log.i(TAG, "app went to the background");
        }
    }
}
