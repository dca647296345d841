/*
 * Sets a pattern in two steps held in firstPattern. While it is null, a drawing of at least four
 * characters is accepted as the first step. The next drawing must equal it exactly, or the flow
 * starts over. On a match, the pattern is stored as the app-lock pattern when EXTRA_APP_LOCK is
 * true, and as the lock-screen pattern otherwise.
 */
package com.telvero.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.utils.AppSetting;
import com.telvero.view.PatternView;
import com.telvero.view.TKToast;

/**
 * Draw a pattern, then draw it again to confirm. The confirmed pattern is stored as the lock
 * screen's pattern, or as the app lock's with EXTRA_APP_LOCK.
 */
public class TKSetPatternActivity extends Activity implements PatternView.OnPatternListener {

    public static final String EXTRA_APP_LOCK = "EXTRA_APP_LOCK";
    /**
     * Measured as the length of the pattern string, and checked only on the first drawing.
     */
    public static final int MIN_NODES = 4;

    private PatternView patternView;
    private TextView messageText;
    /**
     * Null means the first drawing is awaited. Otherwise it holds the pattern the second drawing
     * must repeat.
     */
    private String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);
        patternView = (PatternView) findViewById(R.id.patternView);
        messageText = (TextView) findViewById(R.id.patternMessage);
        patternView.setOnPatternListener(this);
        messageText.setText(R.string.draw_pattern);
    }

    @Override
    public void onPatternDetected(String pattern) {
        patternView.clearPattern();
        if (firstPattern == null) {
            if (pattern.length() < MIN_NODES) {
                TKToast.show(this, getString(R.string.pattern_too_short));
                return;
            }
            firstPattern = pattern;
            messageText.setText(R.string.draw_pattern_again);
        } else if (!firstPattern.equals(pattern)) {
            // A mismatch throws away the first drawing, so the user starts both steps again.
            firstPattern = null;
            messageText.setText(R.string.draw_pattern);
            TKToast.show(this, getString(R.string.pattern_mismatch));
        } else {
            AppSetting setting = AppSetting.getInstant(this);
            if (getIntent().getBooleanExtra(EXTRA_APP_LOCK, false)) {
                setting.setKeyAppLockPattern(pattern);
            } else {
                // Only the first-ever lock-screen pattern, with no stored pattern and a count of
                // 0, sets the count to 1. Later changes leave the count as it is.
                if (setting.getKeyPattern().isEmpty() && setting.getCountSetPassSuccess() == 0) {
                    setting.setCountSetPassSuccess(1);
                }
                setting.setKeyPattern(pattern);
            }
            TKToast.show(this, getString(R.string.pattern_saved));
            setResult(RESULT_OK);
            finish();
        }
    }
}
