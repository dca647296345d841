/*
 * Lets the user choose the image drawn for the pattern nodes. A picked image is decoded, written
 * again as a PNG into the app's files directory under one fixed name, and its path is stored in
 * the settings. The preview pad then reloads its style. Clearing stores an empty path and reloads
 * the preview the same way.
 */
package com.telvero.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.utils.AppSetting;
import com.telvero.utils.LoggerFactory;
import com.telvero.view.PatternView;
import com.telvero.view.TKToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Picks the image the pattern nodes are drawn with, shows it on a pad, and clears it again.
 */
public class TKCustomImageActivity extends Activity {

    /**
     * Matches the picker's result to this request in onActivityResult.
     */
    public static final int REQUEST_PICK_NODE = 21;
    /**
     * A fixed name, so each new pick overwrites the previous node image file instead of adding
     * another.
     */
    public static final String NODE_IMAGE_FILE = "node_image.png";

    private PatternView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_image);
        preview = (PatternView) findViewById(R.id.patternView);
        findViewById(R.id.pickNodeImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_NODE);
            }
        });
        findViewById(R.id.clearNodeImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSetting.getInstant(TKCustomImageActivity.this).setImageNode("");
                preview.loadStyle();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or an empty result is ignored, and the settings are
        // left unchanged.
        if (requestCode != REQUEST_PICK_NODE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LoggerFactory.logStackTrace(e);
        }
        // An image that cannot be opened or decoded shows a toast, and the stored path is not
        // touched.
        if (bitmap == null) {
            TKToast.show(this, getString(R.string.image_unreadable));
            return;
        }
        File file = new File(getFilesDir(), NODE_IMAGE_FILE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            LoggerFactory.logStackTrace(e);
            TKToast.show(this, getString(R.string.image_unreadable));
            return;
        }
        // The absolute path is stored only after the file was written, and loadStyle then reads
        // the new setting.
        AppSetting.getInstant(this).setImageNode(file.getAbsolutePath());
        preview.loadStyle();
    }
}
