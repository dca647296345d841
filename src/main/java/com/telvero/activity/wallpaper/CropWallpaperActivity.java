/*
 * Loads the chosen image on a worker thread and hands the bitmap to the main thread for the
 * preview. The button then sets a centre crop matching the screen's width-to-height ratio as the
 * system wallpaper. A local source is also saved as a JPEG in the app's files and added to the
 * picture list. Any other source only updates which kept picture is marked. After a successful
 * set, the wallpaper flag is stored and the screen closes.
 */
package com.telvero.activity.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.model.WallpaperItem;
import com.telvero.utils.AppSetting;
import com.telvero.utils.LoggerFactory;
import com.telvero.utils.PicturePrefUtils;
import com.telvero.utils.TKConstants;
import com.telvero.view.TKToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Sets the wallpaper fixed: the image cropped to the screen's proportions around its centre.
 * The source is a WallpaperItem, a local Uri or a path string.
 */
public class CropWallpaperActivity extends Activity {

    private String source;
    private boolean localPicture;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);
        // The extras may be absent, so a missing bundle gives a null extra instead of a crash.
        Object extra = getIntent().getExtras() == null ? null : getIntent().getExtras().get(TKConstants.EXTRA_LOCAL_WALLPAPER);
        // A WallpaperItem takes precedence over a local extra. Its image string is used as-is, and
        // the picture counts as not local.
        if (getIntent().hasExtra(TKConstants.EXTRA_WALLPAPER)) {
            WallpaperItem item = getIntent().getParcelableExtra(TKConstants.EXTRA_WALLPAPER);
            source = item.getImage();
        } else if (extra instanceof Parcelable) {
            // A Parcelable such as a Uri is kept by its string form, which load parses again.
            source = extra.toString();
            localPicture = true;
        } else if (extra instanceof String) {
            // A plain path string becomes a file: Uri, so load can open it through the content
            // resolver. With no usable extra, source stays null and load returns null.
            source = Uri.fromFile(new File((String) extra)).toString();
            localPicture = true;
        }
        findViewById(R.id.btnSetWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWallpaper();
            }
        });
        // Created on the main thread, so the posted runnable updates the views there.
        final Handler handler = new Handler();
        // Loading runs off the main thread, because opening a network stream on the main thread
        // throws NetworkOnMainThreadException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = load(source);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Set only on the main thread. A tap before loading ends finds it null and
                        // gets the unreadable-image toast.
                        bitmap = loaded;
                        if (bitmap == null) {
                            TKToast.show(CropWallpaperActivity.this, getString(R.string.image_unreadable));
                        } else {
                            ((ImageView) findViewById(R.id.wallpaperPreview)).setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    private Bitmap load(String uri) {
        if (uri == null) {
            return null;
        }
        // Sources starting with "http" are streamed from the URL. Everything else, such as
        // content: or file: Uris, is opened through the content resolver.
        try (InputStream in = uri.startsWith("http") ? new URL(uri).openStream()
                : getContentResolver().openInputStream(Uri.parse(uri))) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LoggerFactory.logStackTrace(e);
            return null;
        }
    }

    /**
     * The part of the image that is set.
     */
    protected Bitmap prepare(Bitmap image) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float screen = (float) metrics.widthPixels / metrics.heightPixels;
        int width = image.getWidth();
        int height = image.getHeight();
        // On a 1080×1920 screen, the ratio is 0.5625. A 2000×1000 image, ratio 2, keeps height
        // 1000 and width round(1000 × 0.5625) = 563, starting at x (2000 − 563) / 2 = 718. A
        // 1000×3000 image keeps width 1000 and height round(1000 / 0.5625) = 1778, starting at y
        // 611.
        if ((float) width / height > screen) {
            width = Math.round(height * screen);
        } else {
            height = Math.round(width / screen);
        }
        return Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
    }

    private void setWallpaper() {
        if (bitmap == null) {
            TKToast.show(this, getString(R.string.image_unreadable));
            return;
        }
        try {
            // Any failure, whether setting the wallpaper or saving the copy, ends in the catch
            // below with a toast, and the screen stays open.
            WallpaperManager.getInstance(this).setBitmap(prepare(bitmap));
            PicturePrefUtils pictures = new PicturePrefUtils(this);
            if (localPicture) {
                // A timestamped name gives each set wallpaper its own file. The full, uncropped
                // bitmap is saved.
                File file = new File(getFilesDir(), "wallpaper_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                pictures.addPicture(Uri.fromFile(file).toString());
            } else {
                // A picture already kept is marked again; any other source clears the mark.
                pictures.setSelected(source.startsWith("file:") ? source : "");
            }
        } catch (Exception e) {
            LoggerFactory.logStackTrace(e);
            TKToast.show(this, getString(R.string.wallpaper_not_set));
            return;
        }
        // Reached only after the wallpaper was set and the picture list updated.
        AppSetting.getInstant(this).setSetWallpaper(true);
        TKToast.show(this, getString(R.string.wallpaper_set));
        finish();
    }
}
