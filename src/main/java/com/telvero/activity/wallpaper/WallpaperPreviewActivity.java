package com.telvero.activity.wallpaper;

import android.graphics.Bitmap;

/**
 * Sets the wallpaper to scroll: the image as it is.
 */
public class WallpaperPreviewActivity extends CropWallpaperActivity {

    @Override
    protected Bitmap prepare(Bitmap image) {
        return image;
    }
}
