/*
 * Hands out the two private preference files, one for general settings and one mapping package
 * names to true for the apps picked for notifications. apply writes through an editor
 * asynchronously.
 */
package com.telvero.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The general preferences and the apps chosen for notifications (package name to true).
 */
public class PrefUtils {

    public static final String PREFS_NAME = "PrefUtils";
    public static final String APPS_PREFS_NAME = "AppsPrefs";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences appsPrefs(Context context) {
        return context.getSharedPreferences(APPS_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void apply(SharedPreferences.Editor editor) {
        // Updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }
}
