/*
 * Lets the user pick a fixed or a scrolling wallpaper mode for one wallpaper handed over by the
 * launching intent, then opens the next screen with it. The wallpaper arrives in one of three
 * forms: a parcelable WallpaperItem under "EXTRA_WALLPAPER", a Uri under "EXTRA_LOCAL_WALLPAPER",
 * or a path string under that same key when reading it as a Uri throws ClassCastException. The
 * fixed tile opens CropWallpaperActivity with WALLPAPER_MODE false, and the scroll tile opens
 * WallpaperPreviewActivity with WALLPAPER_MODE true. Both tiles pass on the first source that is
 * set, in the order item, local_uri, local_wallpaper.
 */
package com.telvero.activity.wallpaper;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.model.WallpaperItem;
import com.telvero.utils.LoggerFactory;
import com.telvero.utils.Utils;

public class SelectWallpaperModeActivity extends AppCompatActivity {

    private static final String TAG = SelectWallpaperModeActivity.class.getSimpleName();

    /**
     * Set only when the intent carries EXTRA_WALLPAPER; when non-null it wins over both local
     * sources in the click handlers.
     */
    public WallpaperItem item;
    /**
     * Holds EXTRA_LOCAL_WALLPAPER when that extra is stored as a Uri.
     */
    public Uri local_uri;
    /**
     * Holds EXTRA_LOCAL_WALLPAPER when that extra is stored as a String path instead of a Uri.
     */
    public String local_wallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_wallpaper_mode);

        Utils.askStoragePermission(this);

        findViewById(R.id.imbBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (getIntent() != null) {
            if(getIntent().hasExtra("EXTRA_WALLPAPER")){
                item = getIntent().getParcelableExtra("EXTRA_WALLPAPER");
                LoggerFactory.e(TAG, "EXTRA_WALLPAPER item="+item.toString());
            } else if(getIntent().hasExtra("EXTRA_LOCAL_WALLPAPER")){
                try {
                    local_uri = getIntent().getParcelableExtra("EXTRA_LOCAL_WALLPAPER");
                    // A present but null Uri ends the screen and returns before either mode tile
                    // gets a listener.
                    if(local_uri==null) {
                        finish();
                        return;
                    }
                } catch (ClassCastException e) {
                    // The extra may be a path string instead of a Uri
                    e.printStackTrace();

                    // Reads the same key again, this time as a String.
                    if (getIntent() != null && getIntent().getStringExtra("EXTRA_LOCAL_WALLPAPER") != null) {
                        local_wallpaper = getIntent().getStringExtra("EXTRA_LOCAL_WALLPAPER");
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    // Any other failure while reading the extra calls finish().
                    finish();
                }

                LoggerFactory.e(TAG, "EXTRA_WALLPAPER item null. local_wallpaper="+local_wallpaper);
            } else {
                // The intent has neither key, so there is no wallpaper to forward and the screen
                // finishes.
                finish();
            }

        }

        findViewById(R.id.llWpFixed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectWallpaperModeActivity.this, CropWallpaperActivity.class);
                // false tells the crop screen to use the fixed, non-scrolling mode.
                intent.putExtra("WALLPAPER_MODE", false);
                // Only one source is forwarded, checked in priority order, so a WallpaperItem
                // hides any local extra.
                if(item != null) {
                    intent.putExtra("EXTRA_WALLPAPER", item);
                }else if (local_uri != null) {
                    intent.putExtra("EXTRA_LOCAL_WALLPAPER", local_uri);
                } else if(local_wallpaper != null) {
                    intent.putExtra("EXTRA_LOCAL_WALLPAPER", local_wallpaper);
                }

                startActivity(intent);
            }
        });

        findViewById(R.id.llWpScroll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectWallpaperModeActivity.this, WallpaperPreviewActivity.class);
                // true selects the scrolling mode for the preview screen.
                intent.putExtra("WALLPAPER_MODE", true);
                if(item != null) {
                    intent.putExtra("EXTRA_WALLPAPER", item);
                }else if (local_uri != null) {
                    intent.putExtra("EXTRA_LOCAL_WALLPAPER", local_uri);
                }else if(local_wallpaper != null) {
                    intent.putExtra("EXTRA_LOCAL_WALLPAPER", local_wallpaper);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish() again after the default back handling.
        finish();
    }
}
