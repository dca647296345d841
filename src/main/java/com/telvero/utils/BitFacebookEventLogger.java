package com.telvero.utils;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

/**
 * App-wide event logger: getLogger must be called once with a context before logEvent.
 */
public class BitFacebookEventLogger {

    private static AppEventsLogger logger;

    public static AppEventsLogger getLogger(Context context) {
        if (logger == null) {
            logger = AppEventsLogger.newLogger(context.getApplicationContext());
        }
        return logger;
    }

    public static void logEvent(String eventName) {
        if (logger != null) {
            logger.logEvent(eventName);
        }
        LoggerFactory.d("event " + eventName);
    }
}
