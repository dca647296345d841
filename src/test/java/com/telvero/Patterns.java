package com.telvero;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
        drawThrough(pad, pad, nodes);
    }

    /**
     * Through the given view (the window's, say) at the pad's place in it, so that the views
     * around the pad see the stroke too.
     */
    public static void drawThrough(View target, PatternView pad, int... nodes) {
        int[] at = new int[2];
        int[] origin = new int[2];
        pad.getLocationInWindow(at);
        target.getLocationInWindow(origin);
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            float x = at[0] - origin[0] + (nodes[i] % 3 + 0.5f) * cell;
            float y = at[1] - origin[1] + (nodes[i] / 3 + 0.5f) * cell;
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * nodes.length, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
