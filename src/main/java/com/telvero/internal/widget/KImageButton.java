package com.telvero.internal.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

/**
 * The image button of a lock-screen widget.
 */
public class KImageButton extends AppCompatImageButton {

    public KImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
