/*
 * Dialog that takes typed feedback and hands it to a mail app through a chooser, addressed to the
 * feedback address string, with the app name as subject. An empty or blank message only shows a
 * toast and keeps the dialog open; cancel just closes it.
 */
package com.telvero.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.view.TKToast;

/**
 * The typed feedback goes into an email to the feedback address.
 */
public class FeedbackDialog extends Dialog {

    public static FeedbackDialog getInstance(Context context) {
        return new FeedbackDialog(context);
    }

    private FeedbackDialog(final Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_feedback);
        final EditText text = (EditText) findViewById(R.id.feedbackText);
        findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String body = text.getText().toString().trim();
                // Checked after trim, so a message of only spaces counts as empty.
                if (body.isEmpty()) {
                    TKToast.show(context, context.getString(R.string.feedback_empty));
                    return;
                }
                Intent mail = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
                mail.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                mail.putExtra(Intent.EXTRA_TEXT, body);
                // New-task flags on both the mail intent and the chooser let this start from a
                // context that is not an activity.
                mail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Intent.createChooser(mail, context.getString(R.string.feedback))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                dismiss();
            }
        });
    }
}
