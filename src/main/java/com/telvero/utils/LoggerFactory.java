/*
 * Sends debug and error lines to logcat, either under the fixed "LockScreen" tag or under a tag
 * the caller passes.
 */
package com.telvero.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log with the app's default tag.
 */
public class LoggerFactory {

    private static final String TAG = "LockScreen";

    public static void d(String message) {
        // String.valueOf prints a null message as "null".
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logStackTrace(Throwable e) {
        // getMessage can be null, and passing the throwable appends its full stack trace to the
        // log line.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
