package com.telvero.utils;

import android.content.Context;
import android.content.Intent;

public class SystemSettingUtils {

    /**
     * Opens the system screen where notification access is granted.
     */
    public static void gotoNotiSystemSetting(Context context) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
