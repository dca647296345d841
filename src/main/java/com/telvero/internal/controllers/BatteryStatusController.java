/*
 * Shows the battery charge as a percentage and colors it together with a label view. setup
 * registers PowerConnectionReceiver for the sticky battery-changed broadcast. The registration
 * call returns the last sticky intent, which feeds updateView at once. Each later broadcast
 * reaches updateView through the receiver.
 */
package com.telvero.internal.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.widget.TextView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.utils.Utils;

public class BatteryStatusController {
    public PowerConnectionReceiver mReceiver;
    Context mContext;
    TextView batteryLabelText;

    TextView batteryText;

    public BatteryStatusController(Context context, TextView batteryText, TextView batteryLabelText) {
        this.mContext = context;
        this.batteryText = batteryText;
        this.batteryLabelText = batteryLabelText;
        setup(context);
    }

    private void setup(Context context) {
        this.mReceiver = new PowerConnectionReceiver();
        // Registering on the application context ties the receiver to the app rather than to the
        // context passed in.
        updateView(context.getApplicationContext().registerReceiver(this.mReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    private void updateView(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        // Integer division turns level and scale into a whole percent, e.g. level 37 of scale 100
        // gives 37, and level 7 of scale 50 gives 700 / 50 = 14.
        int percent = (level * 100) / intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        this.batteryText.setText(percent + "%");
        // Below 20 percent both views turn red; at 20 and above the number is dark gray and the
        // label white.
        if (percent < 20) {
            this.batteryText.setTextColor(Utils.getColor(this.mContext, R.color.red_800));
            this.batteryLabelText.setTextColor(Utils.getColor(this.mContext, R.color.red_800));
            return;
        }
        this.batteryText.setTextColor(Utils.getColor(this.mContext, R.color.gray_900));
        this.batteryLabelText.setTextColor(Utils.getColor(this.mContext, R.color.white));
    }

    public class PowerConnectionReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            updateView(intent);
        }
    }
}
