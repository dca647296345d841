/*
 * Turns accessibility events about notification changes into calls to NotificationService.forward,
 * which drops apps not chosen for the lock screen. isAccessibilitySettingsOn tells whether the
 * user has turned this service on in system settings.
 */
package com.telvero.notification;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;

/**
 * On systems without notification listeners, catches notifications through accessibility events
 * and hands them on the same way.
 */
public class MyAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED || event.getPackageName() == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (CharSequence part : event.getText()) {
            text.append(part);
        }
        String pkg = event.getPackageName().toString();
        // Accessibility events carry no title or key, so the package name is passed as the title
        // and the key is the package plus the event time, e.g. "com.x.chat|52000".
        NotificationService.forward(this, pkg, pkg + "|" + event.getEventTime(), pkg, text, event.getEventTime());
    }

    @Override
    public void onInterrupt() {
    }

    public static boolean isAccessibilitySettingsOn(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        String me = new ComponentName(context, MyAccessibilityService.class).flattenToString();
        if (enabled == null) {
            return false;
        }
        // The setting is a colon-separated list of flattened component names, and matching ignores
        // case; a null setting has already returned false above.
        for (String service : enabled.split(":")) {
            if (service.equalsIgnoreCase(me)) {
                return true;
            }
        }
        return false;
    }
}
