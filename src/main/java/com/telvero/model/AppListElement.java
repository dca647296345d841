package com.telvero.model;

import android.graphics.drawable.Drawable;

/**
 * One row of an app list: an app with its label, icon and whether it is chosen.
 */
public class AppListElement {
    public final String label;
    public final String packageName;
    public final Drawable icon;
    public boolean locked;

    public AppListElement(String label, String packageName, Drawable icon, boolean locked) {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
        this.locked = locked;
    }

    public boolean isApp() {
        return packageName != null;
    }
}
