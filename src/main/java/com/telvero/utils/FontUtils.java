package com.telvero.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;

public class FontUtils {

    /**
     * Gives every TextView in the tree the font at the given index of the fonts array: 0 is the
     * system default, the others are files under assets/fonts.
     */
    public static void setFont(View view, int fontIndex) {
        if (view == null) {
            return;
        }
        String[] fonts = view.getResources().getStringArray(R.array.fonts);
        Typeface typeface = fontIndex <= 0 ? Typeface.DEFAULT
                : Typeface.createFromAsset(view.getContext().getAssets(), "fonts/" + fonts[fontIndex]);
        apply(view, typeface);
    }

    public static void apply(View view, Typeface typeface) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), typeface);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
    }
}
