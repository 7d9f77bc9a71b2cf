// Stand-in for the DU Ad SDK (com.duapps.ad.DuNativeAd): a native ad for one placement id.
// There is no ad network here: every load answers "no ad" (AdError.NO_FILL) through the listener's
// onError, posted on the main looper, so the app's ad code runs its failure path. The ad's texts and
// images stay null because nothing is ever loaded.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class DuNativeAd {

    private static final String TAG = "DuNativeAd";

    private final int placementId;
    private DuAdListener adListener;
    private boolean destroyed = false;

    public DuNativeAd(Context context, int placementId) {
        this.placementId = placementId;
    }

    public void setMobulaAdListener(DuAdListener listener) {
        adListener = listener;
    }

    public void load() {
        Log.i(TAG, "load " + placementId + ": no fill");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onError(DuNativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public String getTitle() {
        return null;
    }

    public String getShortDesc() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }

    public void destory() {
        destroyed = true;
        adListener = null;
    }
}
