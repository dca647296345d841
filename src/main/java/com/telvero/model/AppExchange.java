/*
 * Holds one app from a list read from the data host: its name, package, icon reference and text,
 * all fixed at construction. PopupAds shows the name, description and icon, and opens the store
 * page by package.
 */
package com.telvero.model;

/**
 * One app of the app-exchange and popup lists served by the data host.
 */
public class AppExchange {
    private final String name;
    private final String packageName;
    private final String icon;
    private final String description;

    public AppExchange(String name, String packageName, String icon, String description) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // Renders as the name followed by the package in parentheses; name "Maps" and package
        // "com.x.maps" give "Maps (com.x.maps)".
        return name + " (" + packageName + ")";
    }
}
