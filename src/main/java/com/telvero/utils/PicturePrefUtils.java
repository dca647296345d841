/*
 * Keeps the wallpaper picture list in private preferences as one newline-joined string, plus the
 * selected path under its own key. Each call reads the list afresh, edits a copy and writes it
 * back with apply, so callers hold no cached state. addPicture and removePicture keep the selected
 * key in step with the list.
 */
package com.telvero.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The pictures the user set as wallpaper, kept as "file:" paths in set order, and the one set
 * last.
 */
public class PicturePrefUtils {

    private static final String PREFS_NAME = "PicturePrefs";
    private static final String KEY_PICTURES = "KEY_PICTURES";
    private static final String KEY_SELECTED = "KEY_SELECTED";
    private static final String SEPARATOR = "\n";

    private final SharedPreferences prefs;

    public PicturePrefUtils(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public List<String> getPictures() {
        // An empty stored value stands for no pictures.
        String all = prefs.getString(KEY_PICTURES, "");
        List<String> list = new ArrayList<>();
        // Without this guard, splitting "" would yield a list holding one empty path.
        if (!all.isEmpty()) {
            // For example, "file:/a\nfile:/b" becomes the two entries file:/a and file:/b.
            list.addAll(Arrays.asList(all.split(SEPARATOR)));
        }
        return list;
    }

    /**
     * Adds the path, once, and makes it the selected one.
     */
    public void addPicture(String path) {
        List<String> list = getPictures();
        // Adding a path that is already listed keeps its old position, but it still becomes the
        // selected one below.
        if (!list.contains(path)) {
            list.add(path);
        }
        prefs.edit().putString(KEY_PICTURES, join(list)).putString(KEY_SELECTED, path).apply();
    }

    public void removePicture(String path) {
        List<String> list = getPictures();
        // Removes the first match only, and a path that is not listed leaves the list unchanged.
        list.remove(path);
        SharedPreferences.Editor editor = prefs.edit().putString(KEY_PICTURES, join(list));
        // The selection is dropped only when it was the removed path, and getSelected then returns
        // "".
        if (path.equals(getSelected())) {
            editor.remove(KEY_SELECTED);
        }
        editor.apply();
    }

    public String getSelected() {
        return prefs.getString(KEY_SELECTED, "");
    }

    public void setSelected(String path) {
        prefs.edit().putString(KEY_SELECTED, path).apply();
    }

    private static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            // The separator goes only between items, so the stored string never ends in a newline
            // and splits back to the same list.
            if (sb.length() > 0) {
                sb.append(SEPARATOR);
            }
            sb.append(s);
        }
        return sb.toString();
    }
}
