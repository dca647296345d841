package com.telvero.internal.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.utils.Utils;

public class BatteryStatusController {
    public PowerConnectionReceiver mReceiver;
    Context mContext;
    TextView pinLabelText;

    TextView pinText;

    public BatteryStatusController(Context context, TextView pinText, TextView pinLabelText) {
        this.mContext = context;
        this.pinText = pinText;
        this.pinLabelText = pinLabelText;
        setup(context);
    }

    private void setup(Context context) {
        this.mReceiver = new PowerConnectionReceiver();
        // The battery broadcast is sticky, so registering returns its last Intent at once and the
        // text is filled before any change arrives.
        updateView(context.getApplicationContext().registerReceiver(this.mReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED")));
    }

    private void updateView(Intent intent) {
        int status = intent.getIntExtra("level", -1);
        // Integer math truncates. For example, level 57 of scale 200 gives 28%, and 19.9% shows as
        // 19.
        int percent = (status * 100) / intent.getIntExtra("scale", -1);
        this.pinText.setText(percent + "%");
        // Below 20% both texts turn red; at 20% or more the value is gray and the label white.
        if (percent < 20) {
            this.pinText.setTextColor(Utils.getColor(this.mContext, R.color.red_800));
            this.pinLabelText.setTextColor(Utils.getColor(this.mContext, R.color.red_800));
            return;
        }
        this.pinText.setTextColor(Utils.getColor(this.mContext, R.color.gray_900));
        this.pinLabelText.setTextColor(Utils.getColor(this.mContext, R.color.white));
    }

    public class PowerConnectionReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            BatteryStatusController.this.updateView(intent);
        }
    }
}
