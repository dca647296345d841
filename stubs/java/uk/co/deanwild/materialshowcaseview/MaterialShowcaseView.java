/*
 * Small replacement for the showcase library: a dimmed layer over the activity with a light
 * circle round its target, the content text and a dismiss button; dismissing removes it.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {

    interface OnDismissListener {
        void onDismissed(MaterialShowcaseView view);
    }

    private View target;
    private final TextView contentView;
    private final TextView dismissView;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnDismissListener dismissListener;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        setBackgroundColor(0xCC000000);
        setClickable(true);
        circlePaint.setColor(0x66FFFFFF);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(18);
        dismissView = new TextView(context);
        dismissView.setTextColor(Color.YELLOW);
        dismissView.setTextSize(18);
        dismissView.setPadding(24, 24, 24, 24);
        dismissView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        box.addView(contentView);
        box.addView(dismissView);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public View getTarget() {
        return target;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getDismissView() {
        return dismissView;
    }

    void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    void show(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (dismissListener != null) {
            dismissListener.onDismissed(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (target != null && target.getWidth() > 0) {
            int[] where = new int[2];
            int[] mine = new int[2];
            target.getLocationInWindow(where);
            getLocationInWindow(mine);
            float cx = where[0] - mine[0] + target.getWidth() / 2f;
            float cy = where[1] - mine[1] + target.getHeight() / 2f;
            // The stub paints a translucent light circle over the dimmed layer, whereas the
            // library's view clears a hole there so the target shows through.
            canvas.drawCircle(cx, cy, Math.max(target.getWidth(), target.getHeight()) * 0.75f, circlePaint);
        }
    }

    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setDismissText(String text) {
            view.dismissView.setText(text);
            return this;
        }

        public Builder setContentText(String text) {
            view.contentView.setText(text);
            return this;
        }

        /**
         * Returns unchanged because this stub has only the circle, which is also the library's
         * default shape.
         */
        public Builder withCircleShape() {
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }
    }
}
