// Stand-in for Facebook Audience Network (com.facebook.ads.Ad): an ad that loads and is destroyed.
// The real SDK serves no ads here; see NativeAd.
package com.facebook.ads;

public interface Ad {

    void loadAd();

    void destroy();
}
