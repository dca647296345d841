/*
 * Full-width dialog for choosing a security question from the confirm_questions array and storing
 * a typed answer. The spinner starts at the stored question number; OK saves the selected index
 * and the trimmed answer in AppSetting and writes the chosen question's text into the caller's
 * TextView. A blank answer shows a toast and nothing is saved.
 */
package com.telvero.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.utils.AppSetting;
import com.telvero.view.TKToast;

/**
 * Picks one of the security questions and its answer, used to reset a forgotten pattern.
 */
public class SecurityAppDialog extends Dialog {

    public SecurityAppDialog(final Activity activity, final TextView questionText) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_security_question);
        // Spans the screen, as Settings' text editor does, and a long question wraps, so the
        // question and the answer field show whole.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final String[] questions = activity.getResources().getStringArray(R.array.confirm_questions);
        final Spinner spinner = (Spinner) findViewById(R.id.questionSpinner);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, questions));
        // The stored number is used as a spinner position, so it must be a valid index into the
        // questions array.
        spinner.setSelection(AppSetting.getInstant(activity).getSecurityQuestionNum());
        final EditText answer = (EditText) findViewById(R.id.answerEdit);
        findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before both the empty check and saving, so surrounding spaces never
                // become part of the stored answer.
                String typed = answer.getText().toString().trim();
                if (typed.isEmpty()) {
                    TKToast.show(activity, activity.getString(R.string.answer_empty));
                    return;
                }
                // The spinner's adapter holds the same array, so this position indexes questions
                // directly; picking the third entry stores 2 and shows questions[2].
                int index = spinner.getSelectedItemPosition();
                AppSetting.getInstant(activity).setSecurityQuestionNum(index);
                AppSetting.getInstant(activity).setSecurityQuestionKey(typed);
                questionText.setText(questions[index]);
                dismiss();
            }
        });
    }
}
