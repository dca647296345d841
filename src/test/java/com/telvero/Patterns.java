package com.telvero;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.telvero.view.PatternView;

/**
 * Draws on a pattern pad the way a finger does.
 */
public final class Patterns {

    private Patterns() {
    }

    public static void draw(PatternView pad, int... nodes) {
        if (pad.getWidth() == 0) {
            pad.layout(0, 0, 300, 300);
        }
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            float x = (nodes[i] % 3 + 0.5f) * cell;
            float y = (nodes[i] / 3 + 0.5f) * cell;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
