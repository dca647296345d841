package com.telvero.activity.applock;

public class MyConstants {
    /**
     * This app's package, set by AppConfig at start.
     */
    public static String MY_PACKAGE_NAME = "";
    public static final String EXTRA_LOCKED_PACKAGE = "EXTRA_LOCKED_PACKAGE";
    public static final String APP_LOCK_PREFS = "AppLockApps";
}
