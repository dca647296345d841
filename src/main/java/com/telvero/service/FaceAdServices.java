package com.telvero.service;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;
import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.utils.LoggerFactory;

/**
 * The Facebook interstitial, the gift box's fallback when the Google one fails.
 */
public class FaceAdServices {

    private static InterstitialAd interstitialAd;
    private final Activity activity;

    public FaceAdServices(Activity activity) {
        this.activity = activity;
    }

    public void initFaceInterstitialAd() {
        onDestroyInterstitialAdView();
        interstitialAd = new InterstitialAd(activity, activity.getString(R.string.facebook_inter_id));
        interstitialAd.loadAd();
    }

    public void showFaceInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            LoggerFactory.d("Facebook interstitial not loaded");
        }
    }

    /**
     * This app shows no Facebook banner, so there is none to release.
     */
    public static void onDestroyAdBannerView() {
    }

    public static void onDestroyInterstitialAdView() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
