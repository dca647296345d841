/*
 * Wraps the app's private preference file so each option has a typed getter and setter with its
 * own default. Every setter writes with apply, which updates memory at once and saves to disk in
 * the background. getInstant builds a new wrapper on each call, but all of them share one file
 * object, so every instance sees the same values at once.
 */
package com.telvero.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.util.Locale;

/**
 * Every user option, kept in the "SettingPreference" file under the TKConstants key names, the
 * same file SettingsFragment reads directly.
 */
public class AppSetting {

    private final SharedPreferences prefs;

    private AppSetting(Context context) {
        // Uses the application context, so a wrapper kept past an activity's life does not hold
        // that activity.
        prefs = context.getApplicationContext().getSharedPreferences(TKConstants.KEY_SHARE_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * A light view over the shared file; the system keeps one file object per name.
     */
    public static AppSetting getInstant(Context context) {
        return new AppSetting(context);
    }

    /**
     * The stored language code; without one, the given default, or the current locale's language
     * when the default is null.
     */
    public String getLanguageCode(String defaultCode) {
        // With nothing stored and a null default on an English device this gives "en"; a stored
        // code such as "vi" wins over any default.
        return prefs.getString(TKConstants.KEY_APP_LOCALE_CODE,
                defaultCode != null ? defaultCode : Locale.getDefault().getLanguage());
    }

    public void setLanguageCode(String code) {
        // Only stores the code; nothing here changes the current locale.
        prefs.edit().putString(TKConstants.KEY_APP_LOCALE_CODE, code).apply();
    }

    public boolean isEnableLockScreen() {
        return prefs.getBoolean(TKConstants.KEY_ENABLE_LOCK_SCREEN, false);
    }

    public void setEnableLockScreen(boolean value) {
        // apply returns at once, and a read right afterwards through any wrapper already sees the
        // new value because the file object is shared.
        prefs.edit().putBoolean(TKConstants.KEY_ENABLE_LOCK_SCREEN, value).apply();
    }

    public boolean isPrivacy() {
        return prefs.getBoolean(TKConstants.KEY_ENABLE_PRIVACY, false);
    }

    public void setPrivacy(boolean value) {
        prefs.edit().putBoolean(TKConstants.KEY_ENABLE_PRIVACY, value).apply();
    }

    public boolean isUsePattern() {
        // One of four flags here that default to true, together with autoUpdateApp, showRateApp
        // and showDateTime; every other flag defaults to false.
        return prefs.getBoolean(TKConstants.KEY_USE_PATTERN_LOCK, true);
    }

    public void setUsePattern(boolean value) {
        prefs.edit().putBoolean(TKConstants.KEY_USE_PATTERN_LOCK, value).apply();
    }

    public String getKeyPattern() {
        // Returns an empty string when no pattern has been saved.
        return prefs.getString(TKConstants.KEY_PATTERN, "");
    }

    public void setKeyPattern(String value) {
        prefs.edit().putString(TKConstants.KEY_PATTERN, value).apply();
    }

    public boolean isAppLockEnable() {
        return prefs.getBoolean(TKConstants.KEY_APP_LOCK_ENABLE, false);
    }

    public void setAppLockEnable(boolean value) {
        prefs.edit().putBoolean(TKConstants.KEY_APP_LOCK_ENABLE, value).apply();
    }

    public String getKeyAppLockPattern() {
        // Kept under its own key, separate from KEY_PATTERN, so the app-lock pattern can differ
        // from the lock-screen one.
        return prefs.getString(TKConstants.KEY_APP_LOCK_PATTERN, "");
    }

    public void setKeyAppLockPattern(String value) {
        prefs.edit().putString(TKConstants.KEY_APP_LOCK_PATTERN, value).apply();
    }

    public int getCountSetPassSuccess() {
        // A counter that starts at 0; there is no increment method, so callers read it, change it
        // and write it back.
        return prefs.getInt(TKConstants.KEY_SET_PASS_SUCCESS, 0);
    }

    public void setCountSetPassSuccess(int value) {
        prefs.edit().putInt(TKConstants.KEY_SET_PASS_SUCCESS, value).apply();
    }

    public int getCountSum() {
        // Reads the count kept under KEY_APP_LAUNCH_COUNT, which is 0 when unset.
        return prefs.getInt(TKConstants.KEY_APP_LAUNCH_COUNT, 0);
    }

    public void setCountSum(int value) {
        prefs.edit().putInt(TKConstants.KEY_APP_LAUNCH_COUNT, value).apply();
    }

    public boolean isAutoUpdateApp() {
        return prefs.getBoolean(TKConstants.KEY_AUTO_UPDATE_APP, true);
    }

    public void setAutoUpdateApp(boolean value) {
        prefs.edit().putBoolean(TKConstants.KEY_AUTO_UPDATE_APP, value).apply();
    }

    public boolean isShowRateApp() {
        return prefs.getBoolean(TKConstants.KEY_SHOW_RATE_APP, true);
    }

    public void setShowRateApp(boolean value) {
        prefs.edit().putBoolean(TKConstants.KEY_SHOW_RATE_APP, value).apply();
    }

    public int getShowExitApp() {
        // An int rather than a flag, 0 when it has never been set.
        return prefs.getInt(TKConstants.KEY_SHOW_EXIT_APP, 0);
    }

    public void setShowExitApp(int value) {
        prefs.edit().putInt(TKConstants.KEY_SHOW_EXIT_APP, value).apply();
    }

    public boolean isSetWallpaper() {
        return prefs.getBoolean(TKConstants.KEY_SET_WALLPAPER, false);
    }

    public void setSetWallpaper(boolean value) {
        prefs.edit().putBoolean(TKConstants.KEY_SET_WALLPAPER, value).apply();
    }

    public boolean isShowLock24h() {
        return prefs.getBoolean(TKConstants.KEY_CLOCK_24H, false);
    }

    public void setShowLock24h(boolean value) {
        prefs.edit().putBoolean(TKConstants.KEY_CLOCK_24H, value).apply();
    }

    public boolean isShowDateTime() {
        return prefs.getBoolean(TKConstants.KEY_SHOW_DATE_TIME, true);
    }

    public void setShowDateTime(boolean value) {
        prefs.edit().putBoolean(TKConstants.KEY_SHOW_DATE_TIME, value).apply();
    }

    public boolean isEnableKeyCustomText() {
        return prefs.getBoolean(TKConstants.KEY_ENABLE_CUSTOM_TEXT, false);
    }

    public void setEnableKeyCustomText(boolean value) {
        prefs.edit().putBoolean(TKConstants.KEY_ENABLE_CUSTOM_TEXT, value).apply();
    }

    public String getKeyCustomText() {
        return prefs.getString(TKConstants.KEY_CUSTOM_TEXT, "");
    }

    public void setKeyCustomText(String value) {
        prefs.edit().putString(TKConstants.KEY_CUSTOM_TEXT, value).apply();
    }

    public int getKeyCustomTextColor() {
        // Colors are ARGB ints; this and the date and clock colors below all default to opaque
        // white.
        return prefs.getInt(TKConstants.KEY_CUSTOM_TEXT_COLOR, Color.WHITE);
    }

    public void setKeyCustomTextColor(int value) {
        prefs.edit().putInt(TKConstants.KEY_CUSTOM_TEXT_COLOR, value).apply();
    }

    public int getKeyDateColor() {
        return prefs.getInt(TKConstants.KEY_DATE_COLOR, Color.WHITE);
    }

    public void setKeyDateColor(int value) {
        prefs.edit().putInt(TKConstants.KEY_DATE_COLOR, value).apply();
    }

    public int getKeyClockColor() {
        return prefs.getInt(TKConstants.KEY_CLOCK_COLOR, Color.WHITE);
    }

    public void setKeyClockColor(int value) {
        prefs.edit().putInt(TKConstants.KEY_CLOCK_COLOR, value).apply();
    }

    public String getKeyEnableNetworkText() {
        // Holds a string, not a flag, and is empty by default.
        return prefs.getString(TKConstants.KEY_ENABLE_NETWORK_TEXT, "");
    }

    public void setKeyEnableNetworkText(String value) {
        prefs.edit().putString(TKConstants.KEY_ENABLE_NETWORK_TEXT, value).apply();
    }

    public String getSlideToUnlockText() {
        // Empty until some text has been saved.
        return prefs.getString(TKConstants.KEY_SLIDE_TO_UNLOCK, "");
    }

    public void setSlideToUnlockText(String value) {
        prefs.edit().putString(TKConstants.KEY_SLIDE_TO_UNLOCK, value).apply();
    }

    public boolean isUnlockVibrate() {
        return prefs.getBoolean(TKConstants.KEY_UNLOCK_VIBARATE, false);
    }

    public void setUnlockVibrate(boolean value) {
        prefs.edit().putBoolean(TKConstants.KEY_UNLOCK_VIBARATE, value).apply();
    }

    public boolean isHideStatusBar() {
        return prefs.getBoolean(TKConstants.KEY_HIDE_STATUS_BAR, false);
    }

    public void setHideStatusBar(boolean value) {
        prefs.edit().putBoolean(TKConstants.KEY_HIDE_STATUS_BAR, value).apply();
    }

    public boolean isPinOnStatus() {
        return prefs.getBoolean(TKConstants.KEY_PIN_ON_STATUS, false);
    }

    public void setPinOnStatus(boolean value) {
        prefs.edit().putBoolean(TKConstants.KEY_PIN_ON_STATUS, value).apply();
    }

    public String getTextFont() {
        // Empty when no font has been chosen.
        return prefs.getString(TKConstants.TEXT_FONT, "");
    }

    public void setTextFont(String value) {
        prefs.edit().putString(TKConstants.TEXT_FONT, value).apply();
    }

    public int getSecurityQuestionNum() {
        // 0 when no question has been picked.
        return prefs.getInt(TKConstants.KEY_SECURITY_QUESTION_NUM, 0);
    }

    public void setSecurityQuestionNum(int value) {
        prefs.edit().putInt(TKConstants.KEY_SECURITY_QUESTION_NUM, value).apply();
    }

    public String getSecurityQuestionKey() {
        return prefs.getString(TKConstants.KEY_SECURITY_QUESTION_KEY, "");
    }

    public void setSecurityQuestionKey(String value) {
        prefs.edit().putString(TKConstants.KEY_SECURITY_QUESTION_KEY, value).apply();
    }

    public String getAlbums() {
        // Empty until an album string has been saved.
        return prefs.getString(TKConstants.KEY_ALBUM, "");
    }

    public void setAlbums(String value) {
        prefs.edit().putString(TKConstants.KEY_ALBUM, value).apply();
    }

    public String getAdmobAppId() {
        return prefs.getString(TKConstants.KEY_ADMOB_APP_ID, "");
    }

    /**
     * BitService.checkNewVersion writes this, along with the banner and interstitial IDs, from the
     * upgrade-file entry for this package.
     */
    public void setAdmobAppId(String value) {
        prefs.edit().putString(TKConstants.KEY_ADMOB_APP_ID, value).apply();
    }

    /**
     * Returns "" rather than null until the upgrade check stores an ID.
     */
    public String getAdsBannerId() {
        return prefs.getString(TKConstants.KEY_ADS_BANNER_ID, "");
    }

    public void setAdsBannerId(String value) {
        prefs.edit().putString(TKConstants.KEY_ADS_BANNER_ID, value).apply();
    }

    public String getAdsInterId() {
        return prefs.getString(TKConstants.KEY_INTER_ID, "");
    }

    public void setAdsInterId(String value) {
        prefs.edit().putString(TKConstants.KEY_INTER_ID, value).apply();
    }

    public int getSelectedSkin() {
        // 0 until a skin has been saved.
        return prefs.getInt(TKConstants.KEY_SELECTED_SKIN, 0);
    }

    public void setSelectedSkin(int value) {
        prefs.edit().putInt(TKConstants.KEY_SELECTED_SKIN, value).apply();
    }

    public String getImageNode() {
        // Empty until set.
        return prefs.getString(TKConstants.KEY_SET_IMAGE_NODE, "");
    }

    public void setImageNode(String value) {
        prefs.edit().putString(TKConstants.KEY_SET_IMAGE_NODE, value).apply();
    }
}
