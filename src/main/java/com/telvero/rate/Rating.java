package com.telvero.rate;

import android.content.Context;

import com.telvero.dialog.RateAppDialog;

public class Rating {

    /**
     * Asks the user to rate the app.
     */
    public static void showRateInActivity(Context context) {
        RateAppDialog.getInstance(context).show();
    }
}
