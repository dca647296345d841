/*
 * Stand-in for the Google Mobile Ads SDK: a banner that shows a plain grey "Ad" strip once
 * loaded; no network is used.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId = "";
    private AdSize adSize = AdSize.SMART_BANNER;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
            return;
        }
        setText("Ad");
        setMinHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * The stand-in refreshes nothing in the background, so there is nothing to pause or resume.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
        setText("");
    }
}
