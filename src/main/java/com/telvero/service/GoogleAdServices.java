/*
 * Manages one banner and one interstitial for an activity, reading the unit IDs from
 * MyApplication's AppConfig on every use. initAds must run before the banner methods, which
 * otherwise do nothing, and initAdmobInterstial must run before the interstitial ones.
 * setViewParent and adsRelativeLayoutId only take effect if they are set before initAds.
 */
package com.telvero.service;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.MyApplication;
import com.telvero.activity.AppConfig;

/**
 * The Google banner, placed in the layout's adsRelativeLayout (or adsRelativeLayoutId), and the
 * interstitial, both with the IDs AppConfig resolved.
 */
public class GoogleAdServices {

    /**
     * Public so that a caller can point the banner at another container before initAds.
     */
    public int adsRelativeLayoutId = R.id.adsRelativeLayout;

    private View viewParent;
    private AdView adView;
    private InterstitialAd interstitialAd;

    public void setViewParent(View viewParent) {
        this.viewParent = viewParent;
    }

    private static AppConfig config() {
        return MyApplication.getInstance().appConfig;
    }

    public void initAds(Activity activity) {
        MobileAds.initialize(activity, config().AD_ID);
        // Searches the parent view when one was set, and otherwise the activity's layout; a
        // missing or non-ViewGroup container leaves adView null and shows no banner.
        View container = viewParent != null ? viewParent.findViewById(adsRelativeLayoutId)
                : activity.findViewById(adsRelativeLayoutId);
        if (container instanceof ViewGroup) {
            adView = new AdView(activity);
            adView.setAdUnitId(config().AD_BANNER_ID);
            adView.setAdSize(AdSize.SMART_BANNER);
            ((ViewGroup) container).addView(adView);
        }
    }

    public void showAdmobBanner(boolean show) {
        if (adView == null) {
            return;
        }
        ((View) adView.getParent()).setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public void pauseAdmobBanner() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void resumeAdmobBanner() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void destroyAdmobBanner() {
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Creates the interstitial and loads it after the delay in milliseconds.
     */
    public void initAdmobInterstial(Activity activity, int delay) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(config().AD_INTERSTITIAL_ID);
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread; a delay of 3000 loads after three seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadInterstitialAd();
            }
        }, delay);
    }

    public void loadInterstitialAd() {
        // Skips the request while an ad is already loaded, so repeated calls do not reload it.
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public boolean isInterstitialLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public void showIntertialAds() {
        if (isInterstitialLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Has no effect before initAdmobInterstial, and a later initAdmobInterstial creates a new ad
     * without this listener.
     */
    public void setAdInterstitialAdListener(AdListener listener) {
        if (interstitialAd != null) {
            interstitialAd.setAdListener(listener);
        }
    }
}
