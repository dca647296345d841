/*
 * Stand-in for the Facebook Audience Network SDK: an interstitial that loads at once when it has
 * a placement ID and is consumed by show; no network is used and nothing is drawn.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    private final String placementId;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        loaded = placementId != null && !placementId.isEmpty();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        boolean shown = loaded;
        loaded = false;
        return shown;
    }

    public void destroy() {
        loaded = false;
    }
}
