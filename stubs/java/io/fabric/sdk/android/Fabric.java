// Stand-in for the Fabric SDK (io.fabric.sdk.android.Fabric): starts the kits it is given.
// The real SDK is not on Maven Central; this stand-in only logs.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static final String TAG = "Fabric";

    private static Fabric singleton;

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        for (Kit kit : kits) {
            Log.i(TAG, "with " + kit.getIdentifier());
        }
        return singleton;
    }
}
