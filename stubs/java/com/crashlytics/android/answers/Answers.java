// Stand-in for Fabric Answers (com.crashlytics.android.answers.Answers): event analytics.
// The real SDK is not on Maven Central; this stand-in only logs the events.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final String TAG = "Answers";

    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, "logCustom " + event);
    }
}
