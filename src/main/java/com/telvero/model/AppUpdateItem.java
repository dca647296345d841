/*
 * Holds one entry of the upgrade file: the package it applies to, its version code as text, the
 * AdMob app ID, and the banner and interstitial IDs, each wrapped in an AdUnit at construction.
 * BitService.checkNewVersion picks the entry for the running package, parses its version code as
 * an integer and copies the three IDs into AppSetting.
 */
package com.telvero.model;

/**
 * One app of the bundled app list or the upgrade file: its package, version, ad IDs and albums.
 */
public class AppUpdateItem {

    public static class AdUnit {
        private final String adId;

        public AdUnit(String adId) {
            this.adId = adId;
        }

        public String getAdId() {
            return adId;
        }
    }

    private final String appPackageName;
    /**
     * Kept as text; a value that is not a whole number makes Integer.parseInt in BitService throw,
     * and that caller reports a failed config load.
     */
    private final String versionCode;
    private final String appAdmobAppid;
    private final AdUnit appAdmobBanner;
    private final AdUnit appAdmobInter;
    private final String albums;

    public AppUpdateItem(String appPackageName, String versionCode, String appAdmobAppid,
                         String bannerId, String interId, String albums) {
        this.appPackageName = appPackageName;
        this.versionCode = versionCode;
        this.appAdmobAppid = appAdmobAppid;
        this.appAdmobBanner = new AdUnit(bannerId);
        this.appAdmobInter = new AdUnit(interId);
        this.albums = albums;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getAppAdmobAppid() {
        return appAdmobAppid;
    }

    public AdUnit getAppAdmobBanner() {
        return appAdmobBanner;
    }

    public AdUnit getAppAdmobInter() {
        return appAdmobInter;
    }

    /**
     * Album names separated by commas.
     */
    public String getAlbums() {
        return albums;
    }
}
