/*
 * Receives posted and removed notifications from the system and rebroadcasts them only to this
 * app's own receivers. Posted ones go through forward, which checks the per-app switch in
 * PrefUtils.appsPrefs and sends the package, key, title, text and post time. Removals are sent by
 * key without that check, so receivers also get removals for apps they were never sent.
 */
package com.telvero.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.telvero.utils.PrefUtils;
import com.telvero.utils.TKConstants;

/**
 * Hands the notifications of the apps chosen for the lock screen on to it.
 */
public class NotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        forward(this, sbn.getPackageName(), sbn.getKey(), title, text, sbn.getPostTime());
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Intent intent = new Intent(TKConstants.ACTION_REMOVE_NOTIFICATION).setPackage(getPackageName());
        intent.putExtra(TKConstants.EXTRA_STBNOTIFICATION, sbn.getKey());
        sendBroadcast(intent);
    }

    /**
     * Broadcasts a notification of a chosen app to the lock screen; others are dropped.
     */
    static void forward(Context context, String packageName, String key, CharSequence title,
                        CharSequence text, long time) {
        // The app's package name is the switch key, with false as the default, so an app that was
        // never chosen is dropped here.
        if (!PrefUtils.appsPrefs(context).getBoolean(packageName, false)) {
            return;
        }
        Intent intent = new Intent(TKConstants.ACTION_CATCH_NOTIFICATION).setPackage(context.getPackageName());
        intent.putExtra(TKConstants.EXTRA_PACKAGE, packageName);
        intent.putExtra(TKConstants.EXTRA_STBNOTIFICATION, key);
        // A null title or text becomes an empty string, so receivers always read a non-null extra.
        intent.putExtra(TKConstants.EXTRA_NOTIFICATION, title == null ? "" : title.toString());
        intent.putExtra(TKConstants.EXTRA_MESSAGE, text == null ? "" : text.toString());
        intent.putExtra(TKConstants.EXTRA_TIME, time);
        context.sendBroadcast(intent);
    }
}
