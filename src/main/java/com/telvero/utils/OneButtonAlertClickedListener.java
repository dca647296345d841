package com.telvero.utils;

import android.content.Context;

/**
 * Callback for one button of an alert built by Utils.
 */
public interface OneButtonAlertClickedListener {
    void onButtonClicked(Context context);
}
