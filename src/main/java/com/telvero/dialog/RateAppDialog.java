/*
 * Dialog asking for a rating: rate now turns off the stored show-rate flag, opens this package's
 * store page and closes; later only closes, leaving that flag as it was.
 */
package com.telvero.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.utils.AppSetting;
import com.telvero.utils.SettingUtils;

/**
 * "Rate now" opens the store page and ends the pending rating; "later" only closes.
 */
public class RateAppDialog extends Dialog {

    public static RateAppDialog getInstance(Context context) {
        return new RateAppDialog(context);
    }

    private RateAppDialog(final Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate_app);
        findViewById(R.id.rateNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the store opens, so it is already off even if opening
                // the store throws.
                AppSetting.getInstant(context).setShowRateApp(false);
                SettingUtils.openStore(context, context.getPackageName());
                dismiss();
            }
        });
        findViewById(R.id.rateLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
