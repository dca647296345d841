/*
 * Keeps one boolean, the enter flag, in the AppLockState preferences, reached through
 * MyApplication's instance. That instance must have been set by the application's onCreate before
 * any call.
 */
package com.telvero.activity.applock.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvero.MyApplication;

/**
 * The app lock's own state: whether the user is inside this app.
 */
public class SharedPreferenceUtil {
    private static final String PREFS_NAME = "AppLockState";
    private static final String KEY_ENTER_FLAG = "KEY_ENTER_FLAG";

    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void editEnterFlag(boolean inside) {
        // apply writes the change asynchronously, but later reads through the same preferences
        // object already see the new value.
        prefs().edit().putBoolean(KEY_ENTER_FLAG, inside).apply();
    }
}
