/*
 * Small replacement for the colour-picker library: a row of swatches around an initial colour,
 * the first being the initial colour itself and the others the same colour turned round the hue
 * circle in equal steps; a tap selects one.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPickerView extends LinearLayout {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private int selectedColor;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context, int initialColor, int density) {
        super(context);
        setOrientation(HORIZONTAL);
        selectedColor = initialColor;
        float[] hsv = new float[3];
        Color.colorToHSV(initialColor, hsv);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < Math.max(1, density); i++) {
            final int color = i == 0 ? initialColor : Color.HSVToColor(new float[]{
                    (hsv[0] + 360f * i / density) % 360f, Math.max(hsv[1], 0.6f), Math.max(hsv[2], 0.8f)});
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    if (listener != null) {
                        listener.onColorSelected(color);
                    }
                }
            });
            addView(swatch, new LayoutParams(0, size, 1f));
        }
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }
}
