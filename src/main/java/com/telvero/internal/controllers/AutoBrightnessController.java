package com.telvero.internal.controllers;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import com.telvero.utils.BitFacebookEventLogger;

/**
 * Checkbox mirroring screen_brightness_mode. The setters below write 1 for automatic and 0 for
 * manual.
 */
public class AutoBrightnessController {
    protected CheckBox mView;
    protected Context mContext;

    public AutoBrightnessController(Context context, CheckBox view) {
        this.mContext = context;
        this.mView = view;
        init();
        BitFacebookEventLogger.getLogger(context);
    }

    private void init() {
        this.mView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BitFacebookEventLogger.logEvent("WIDGET_BRIGHTNESS");
                // The click flips the stored setting, not the checkbox state, so the system
                // setting decides the next value.
                if (1 == AutoBrightnessController.this.getBrightnessMode()) {
                    AutoBrightnessController.this.setState(false);
                } else {
                    AutoBrightnessController.this.setState(true);
                }
            }
        });
        refreshView();
    }

    public void refreshView() {
        if (this.mView != null) {
            if (1 == getBrightnessMode()) {
                this.mView.setChecked(true);
            } else {
                this.mView.setChecked(false);
            }
        }
    }

    public void setState(boolean on) {
        if (on) {
            setAutomaticBrightness();
        } else {
            setManualBrightness();
        }
        // The refresh re-reads the setting on a later message-loop turn, so a write that did not
        // take shows as the box reverting. new Handler() needs the calling thread to have a
        // Looper.
        new Handler().post(new Runnable() {
            public void run() {
                AutoBrightnessController.this.refreshView();
            }
        });
    }

    private void setAutomaticBrightness() {
        Settings.System.putInt(this.mContext.getContentResolver(), "screen_brightness_mode", 1);
    }

    private void setManualBrightness() {
        Settings.System.putInt(this.mContext.getContentResolver(), "screen_brightness_mode", 0);
    }

    private int getBrightnessMode() {
        // When the setting is not found, the mode is reported as automatic.
        int brigtnessMode = 1;
        try {
            return Settings.System.getInt(this.mContext.getContentResolver(), "screen_brightness_mode");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return brigtnessMode;
        }
    }
}
