/*
 * Inflates the wallpaper tile layout into this FrameLayout and exposes its child views. Each
 * getter looks its view up again on every call. Selecting the tile checks its check box and shows
 * it, while unselected tiles hide the box.
 */
package com.telvero.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;

/**
 * One wallpaper tile: the image, the check box of the one in use, the delete button, the
 * slide-to-unlock label and the ads overlay.
 */
public class WallpaperItemLayout extends FrameLayout {

    public WallpaperItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root adds the layout's views directly as children, so the
        // getters below can find them.
        inflate(context, R.layout.wallpaper_item, this);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        getCheckBox().setChecked(selected);
        // GONE rather than INVISIBLE, so the box takes no space on unselected tiles.
        getCheckBox().setVisibility(selected ? VISIBLE : GONE);
    }

    public ImageView getImageView() {
        return (ImageView) findViewById(R.id.wallpaperImage);
    }

    public CheckBox getCheckBox() {
        return (CheckBox) findViewById(R.id.wallpaperCheck);
    }

    public View getDeleteBtn() {
        return findViewById(R.id.wallpaperDelete);
    }

    public TextView getSlideToUnlock() {
        return (TextView) findViewById(R.id.wallpaperSlideToUnlock);
    }

    /**
     * Returns the ads overlay child of the tile.
     */
    public View getWallpaper_child_normal_ads() {
        return findViewById(R.id.wallpaperAds);
    }
}
