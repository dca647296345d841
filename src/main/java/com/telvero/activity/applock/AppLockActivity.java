/*
 * Covers a locked app with the app-lock pattern pad. A matching pattern records the locked package
 * in LockService.unlockedPackage, so the service does not ask again while that app stays in front,
 * then closes. Back sends the user home instead of revealing the app.
 */
package com.telvero.activity.applock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.activity.applock.service.LockService;
import com.telvero.utils.AppSetting;
import com.telvero.view.PatternView;
import com.telvero.view.TKToast;

/**
 * Asks the app-lock pattern over a locked app; back goes home.
 */
public class AppLockActivity extends Activity implements PatternView.OnPatternListener {

    private PatternView patternView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);
        patternView = (PatternView) findViewById(R.id.patternView);
        patternView.setOnPatternListener(this);
        ((TextView) findViewById(R.id.patternMessage)).setText(R.string.draw_app_lock_pattern);
    }

    @Override
    public void onPatternDetected(String pattern) {
        patternView.clearPattern();
        if (pattern.equals(AppSetting.getInstant(this).getKeyAppLockPattern())) {
            // The package comes from the extra LockService put in. Without that extra, this stores
            // null, and the next foreground change asks again.
            LockService.unlockedPackage = getIntent().getStringExtra(MyConstants.EXTRA_LOCKED_PACKAGE);
            finish();
        } else {
            TKToast.show(this, getString(R.string.wrong_pattern));
        }
    }

    @Override
    public void onBackPressed() {
        // Going home and finishing leaves the pad without exposing the locked app behind it.
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
}
