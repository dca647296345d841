/*
 * Guards turning off the lock screen with its current pattern. A matching pattern sets the
 * lock-screen setting to disabled, returns RESULT_OK and finishes, and a wrong one only shows a
 * toast. When a security answer is stored, a "forgot pattern" link opens a dialog with the chosen
 * question. A correct answer there opens TKSetPatternActivity to set a new lock-screen pattern,
 * and closes this screen without disabling the lock.
 */
package com.telvero.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.utils.AppSetting;
import com.telvero.view.PatternView;
import com.telvero.view.TKToast;

/**
 * Asks the lock screen's pattern before the lock is turned off. "Forgot pattern" answers the
 * security question and sets a new pattern.
 */
public class TKCheckPatternActivity extends Activity implements PatternView.OnPatternListener {

    private PatternView patternView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);
        patternView = (PatternView) findViewById(R.id.patternView);
        patternView.setOnPatternListener(this);
        ((TextView) findViewById(R.id.patternMessage)).setText(R.string.draw_pattern_to_disable);
        View forgot = findViewById(R.id.forgotPattern);
        // The link is made visible only when a non-empty answer is stored. Otherwise it keeps the
        // layout's own visibility.
        if (!AppSetting.getInstant(this).getSecurityQuestionKey().isEmpty()) {
            forgot.setVisibility(View.VISIBLE);
            forgot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    askSecurityQuestion();
                }
            });
        }
    }

    @Override
    public void onPatternDetected(String pattern) {
        // The pad is cleared before comparing, so a wrong attempt can be redrawn at once.
        patternView.clearPattern();
        if (pattern.equals(AppSetting.getInstant(this).getKeyPattern())) {
            // The lock is switched off only here, on a matching pattern, before the result is
            // returned.
            AppSetting.getInstant(this).setEnableLockScreen(false);
            setResult(RESULT_OK);
            finish();
        } else {
            TKToast.show(this, getString(R.string.wrong_pattern));
        }
    }

    private void askSecurityQuestion() {
        final AppSetting setting = AppSetting.getInstant(this);
        final EditText answer = new EditText(this);
        answer.setId(R.id.securityAnswer);
        // The stored question number is used as an index into confirm_questions, so it must be a
        // valid index of that array.
        String question = getResources().getStringArray(R.array.confirm_questions)[setting.getSecurityQuestionNum()];
        new AlertDialog.Builder(this)
                .setTitle(R.string.forgot_pattern)
                .setMessage(question)
                .setView(answer)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String typed = answer.getText().toString().trim();
                        // Both sides are trimmed and compared ignoring case, so " Rex " matches a
                        // stored "rex". An empty entry is always rejected.
                        if (!typed.isEmpty() && typed.equalsIgnoreCase(setting.getSecurityQuestionKey().trim())) {
                            // Started without EXTRA_APP_LOCK, so the new pattern replaces the
                            // lock-screen pattern, and the lock stays enabled.
                            startActivity(new Intent(TKCheckPatternActivity.this, TKSetPatternActivity.class));
                            finish();
                        } else {
                            TKToast.show(TKCheckPatternActivity.this, getString(R.string.wrong_answer));
                        }
                    }
                })
                .show();
    }
}
