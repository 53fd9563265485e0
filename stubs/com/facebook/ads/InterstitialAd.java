// Stand-in for Facebook's Audience Network SDK (an ad service, not rebuilt here): it never fills
// an ad, so its listener is never called and show() shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
