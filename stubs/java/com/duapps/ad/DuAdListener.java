// Stand-in for the DU Ad SDK (com.duapps.ad.DuAdListener): the load callbacks of a native ad.
package com.duapps.ad;

public interface DuAdListener {

    void onError(DuNativeAd ad, AdError error);

    void onAdLoaded(DuNativeAd ad);

    void onClick(DuNativeAd ad);
}
