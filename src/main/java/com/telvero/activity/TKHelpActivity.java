package com.telvero.activity;

import android.app.Activity;
import android.os.Bundle;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;

/**
 * How to use the app, in the app's strings.
 */
public class TKHelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
