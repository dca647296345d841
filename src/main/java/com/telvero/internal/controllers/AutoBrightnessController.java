/*
 * Shows and toggles the system screen brightness mode with a CheckBox. init attaches a click
 * handler that logs an event, reads the current mode and writes the opposite one, then sets the
 * box from the stored mode. setState writes the mode to Settings.System and posts refreshView to
 * the current thread's Handler. The box is therefore redrawn from the setting after the click is
 * handled, not from the CheckBox's own toggle.
 */
package com.telvero.internal.controllers;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import com.telvero.utils.BitFacebookEventLogger;

/**
 * Checkbox mirroring the system screen brightness mode: checked while it is automatic.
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
                // The decision uses the stored setting, not the checkbox state, so a box that is
                // out of step with the system still flips the real mode.
                if (Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == getBrightnessMode()) {
                    setState(false);
                } else {
                    setState(true);
                }
            }
        });
        refreshView();
    }

    public void refreshView() {
        if (this.mView != null) {
            if (Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == getBrightnessMode()) {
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
        // new Handler() binds to the calling thread's Looper, so setState must be called from a
        // thread that has one, such as the UI thread.
        new Handler().post(new Runnable() {
            public void run() {
                refreshView();
            }
        });
    }

    private void setAutomaticBrightness() {
        Settings.System.putInt(this.mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    private void setManualBrightness() {
        Settings.System.putInt(this.mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * When the setting is missing, the mode is reported as automatic, so the box shows checked and
     * a click switches to manual.
     */
    private int getBrightnessMode() {
        try {
            return Settings.System.getInt(this.mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        }
    }
}
