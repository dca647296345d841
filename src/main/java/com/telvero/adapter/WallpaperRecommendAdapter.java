/*
 * Fills the two-per-row slots with recommended wallpapers. Each slot shows the item's thumbnail
 * through Universal Image Loader, with a placeholder while loading and memory plus disk caching.
 * Tapping a slot opens SelectWallpaperModeActivity through the base onWallpaperSelected. No check
 * or delete handling is bound here, and the selected state is cleared on every bind.
 */
package com.telvero.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.telvero.model.WallpaperItem;
import com.telvero.utils.Utils;
import com.telvero.view.ui.WallpaperItemLayout;

import java.util.List;

public class WallpaperRecommendAdapter extends PictureExpandableAdapter{
    private DisplayImageOptions options;

    public WallpaperRecommendAdapter(Context context) {
        super(context);
        Utils.networkSpeed(context);

        // Unlike the local adapter, images also go to the disk cache and decode as ARGB_8888 at 4
        // bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .postProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bmp) {
                        return bmp;
                    }
                })
                .build();
    }

    @Override
    protected void updateView(ViewHolder viewHolder, List<WallpaperItem> items) {
        for(int i= 0; i<items.size(); i++){
            WallpaperItemLayout wallItemView = (WallpaperItemLayout) viewHolder.layouts.get(i);
            // Clears any selection state a recycled slot may still carry.
            wallItemView.setSelected(false);
            final WallpaperItem item = items.get(i);
            wallItemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onWallpaperSelected(item);
                        }
                    }
            );

            // The thumbnail string is passed to the loader as the image URI; the placeholder shows
            // until it loads.
            ImageLoader.getInstance().displayImage(item.getThumbnail(), wallItemView.getImageView(), options);

            wallItemView.getWallpaper_child_normal_ads().setVisibility(View.GONE);
        }
    }
}
