/*
 * Named group of wallpaper items; the list is public and mutable, filled by callers after
 * construction.
 */
package com.telvero.activity.wallpaper;

import com.telvero.model.WallpaperItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One album of wallpapers.
 */
public class GroupBase {
    public final String name;
    public List<WallpaperItem> items = new ArrayList<>();

    public GroupBase(String name) {
        this.name = name;
    }
}
