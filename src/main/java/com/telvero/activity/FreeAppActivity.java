/*
 * Hosts ToolsFragment in freeAppContainer. The fragment is added only on a fresh start, because
 * after a recreation the fragment manager restores the one already added, and adding it again
 * would stack a second copy.
 */
package com.telvero.activity;

import android.support.v4.app.FragmentActivity;
import android.os.Bundle;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.fragment.ToolsFragment;

/**
 * The app-exchange list on a screen of its own.
 */
public class FreeAppActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_app);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.freeAppContainer, new ToolsFragment()).commit();
        }
    }
}
