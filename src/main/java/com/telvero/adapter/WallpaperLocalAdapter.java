/*
 * Fills the two-per-row slots with locally stored wallpapers. Each item's savedPath picks the
 * tile. An empty path gives an "add photo" tile that calls listener.onLocalSelected. A "file:"
 * path is loaded through Universal Image Loader and shows a delete button. Any other path is
 * looked up as a drawable name in this package and gets no delete button. The check box deselects
 * an item, the delete button reports it to the listener, and tapping a tile that has a path opens
 * SelectWallpaperModeActivity.
 */
package com.telvero.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvero.model.WallpaperItem;
import com.telvero.utils.PicturePrefUtils;
import com.telvero.view.ui.WallpaperItemLayout;

import java.util.List;

/**
 * Handle adapt view in tab all
 * This extends adapter base and adds events for wallpaper deleted (delete button) and add picture (click)
 * Each row has 2 WallpaperItemLayout
 */
public class WallpaperLocalAdapter extends PictureExpandableAdapter {
    /**
     * Caches decoded thumbnails in memory, applies EXIF orientation, and decodes as RGB_565, 2
     * bytes per pixel instead of 4.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    Resources resources;
    String packageName;
    PicturePrefUtils prefsUtils;
    WallpaperListener listener;

    /**
     * Callbacks for the host screen; every one is skipped while no listener is set.
     */
    public interface WallpaperListener{
        void onWallDeselected(WallpaperItem item);
        void onWallDelete(WallpaperItem item);
        void onLocalSelected();
    }

    public WallpaperLocalAdapter(Context context) {
        super(context);
        resources = context.getResources();
        packageName = mContext.getPackageName();
        prefsUtils = new PicturePrefUtils(context);
    }

    /**
     * The listener sees the item while isChecked is still true; the flag is then cleared and the
     * list refreshed so the slot redraws unchecked.
     */
    protected void onWallpaperDeselected(WallpaperItem item){
        if (listener != null) {
            listener.onWallDeselected(item);
        }
        item.isChecked = false;
        notifyDataSetChanged();
    }

    /**
     * The adapter removes nothing itself; the list changes only when new groups are passed to
     * addAll.
     */
    protected void onWallpaperDeleted(WallpaperItem item){
        if (listener != null) {
            listener.onWallDelete(item);
        }
    }

    public void setWallpaperListener(WallpaperListener listener) {
        this.listener = listener;
    }

    @Override
    protected void updateView(ViewHolder viewHolder, List<WallpaperItem> items) {
        for(int i= 0; i<items.size(); i++){
            // Slot views come from the base layout's item_left and item_right and must be
            // WallpaperItemLayout; the loop runs only over present items, so index 1 is touched
            // only on full rows.
            final WallpaperItemLayout wallItemView = (WallpaperItemLayout) viewHolder.layouts.get(i);
            final WallpaperItem item = items.get(i);

            wallItemView.getWallpaper_child_normal_ads().setVisibility(View.GONE);
            // Only the add-photo tile shows its word.
            wallItemView.findViewById(R.id.wallpaperAddLabel).setVisibility(TextUtils.isEmpty(item.savedPath) ? View.VISIBLE : View.GONE);
            // Selection follows isChecked, so recycled views show the right state.
            wallItemView.setSelected(item.isChecked);
            // Listeners are rebound on each bind because recycled slots may now show a different
            // item.
            wallItemView.getCheckBox().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onWallpaperDeselected(item);
                        }
                    }
            );

            // This is Clicked item to Preview with Full screen
            wallItemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tiles with a saved path open the mode screen; the add tile asks the
                            // host to pick a local picture.
                            if (!TextUtils.isEmpty(item.savedPath)) {
                                onWallpaperSelected(item);
                            } else if (listener != null) {
                                listener.onLocalSelected();
                            }
                        }
                    }
            );

            wallItemView.getDeleteBtn().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onWallpaperDeleted(item);
                        }
                    }
            );

            if (!TextUtils.isEmpty(item.savedPath)) {
                wallItemView.getSlideToUnlock().setVisibility(View.VISIBLE);
                // Only "file:" paths count as user files that can be deleted.
                if (item.savedPath.startsWith("file:")) {
                    ImageLoader.getInstance().displayImage(
                            item.savedPath,
                            wallItemView.getImageView(),
                            options
                    );
                    wallItemView.getDeleteBtn().setVisibility(View.VISIBLE);
                } else {
                    wallItemView.getImageView().setBackgroundColor(Color.BLACK);
                    // getIdentifier looks savedPath up among this package's drawables; a savedPath
                    // of "wp_1" resolves to R.drawable.wp_1.
                    wallItemView.getImageView().setImageResource(
                            resources.getIdentifier(
                                item.savedPath,
                                "drawable",
                                packageName)
                    );
                    wallItemView.getDeleteBtn().setVisibility(View.GONE);
                }
            } else {
                // The add tile: tinted background, add icon, and no delete or slide-to-unlock
                // overlay.
                wallItemView.getImageView().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_33ffffff));
                wallItemView.getImageView().setImageResource(R.drawable.add_local_photo);
                wallItemView.getDeleteBtn().setVisibility(View.GONE);
                wallItemView.getSlideToUnlock().setVisibility(View.GONE);
            }
        }
    }
}
