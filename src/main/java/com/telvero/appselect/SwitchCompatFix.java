package com.telvero.appselect;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * A SwitchCompat that is not focusable, so a list row around it still takes the clicks.
 */
public class SwitchCompatFix extends SwitchCompat {

    public SwitchCompatFix(Context context) {
        this(context, null);
    }

    public SwitchCompatFix(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
    }
}
