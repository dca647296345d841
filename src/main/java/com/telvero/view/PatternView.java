/*
 * Lays out a 3×3 grid whose side is the view's shorter side, anchored at the top-left, then
 * collects the nodes a stroke passes over in touch order without repeats. On lift, it reports them
 * as a digit string to the listener. onDraw draws the connecting lines, a line to the finger while
 * a touch is down, and then the nodes, either as the style drawables or as a circular crop of the
 * custom image with a ring on touched nodes. loadStyle reads AppSetting in the constructor and
 * whenever a caller asks for it again.
 */
package com.telvero.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.utils.AppSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3×3 pattern pad of the set, check, lock and app-lock screens. A drawn pattern is the string
 * of the touched node indices (0..8, row by row). Nodes take the chosen lock style, or the custom
 * node image when one is set.
 */
public class PatternView extends View {

    /**
     * Node and touched-node images of each pattern style; the style after the last is the
     * no-passcode (slide) style.
     */
    public static final int[][] STYLES = {
            {R.drawable.node_style0, R.drawable.node_style0_touched},
            {R.drawable.node_style1, R.drawable.node_style1_touched},
            {R.drawable.node_style2, R.drawable.node_style2_touched},
    };
    /**
     * With the three styles listed, this is 3, which matches no row of STYLES, so loadStyle draws
     * it with style 0.
     */
    public static final int STYLE_NO_PASSCODE = STYLES.length;

    public interface OnPatternListener {
        void onPatternDetected(String pattern);
    }

    /**
     * Node indices in the order they were touched, with each one at most once. They stay after the
     * finger lifts until the next stroke or clearPattern.
     */
    private final List<Integer> selected = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private Drawable node;
    private Drawable nodeTouched;
    private Bitmap nodeImage;
    private BitmapShader nodeShader;
    private final Matrix nodeMatrix = new Matrix();
    /**
     * -1 means no finger is down, and onDraw then skips the line to the finger.
     */
    private float touchX = -1;
    private float touchY = -1;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.YELLOW);
        loadStyle();
    }

    /**
     * Takes the stored style and custom node image again.
     */
    public void loadStyle() {
        AppSetting setting = AppSetting.getInstant(getContext());
        int skin = setting.getSelectedSkin();
        // Any stored skin outside the rows, including the no-passcode value, falls back to style
        // 0.
        int[] style = STYLES[skin >= 0 && skin < STYLES.length ? skin : 0];
        node = ContextCompat.getDrawable(getContext(), style[0]);
        nodeTouched = ContextCompat.getDrawable(getContext(), style[1]);
        // decodeFile returns null for a path it cannot decode, and the node drawables are then
        // used.
        nodeImage = setting.getImageNode().isEmpty() ? null : BitmapFactory.decodeFile(setting.getImageNode());
        nodeShader = nodeImage == null ? null : new BitmapShader(nodeImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Setting a null shader clears any image left over from an earlier call.
        imagePaint.setShader(nodeShader);
        invalidate();
    }

    public Drawable getNodeDrawable(boolean touched) {
        return touched ? nodeTouched : node;
    }

    public Bitmap getNodeImage() {
        return nodeImage;
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        selected.clear();
        touchX = touchY = -1;
        invalidate();
    }

    private float cell() {
        // For example, a 300×450 view gives cells of 100, so the grid fills the top 300×300
        // square.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int index) {
        // For example, index 5 is column 2, row 1, so with cells of 100 its center is (250, 150).
        return (index % 3 + 0.5f) * cell();
    }

    private float centerY(int index) {
        return (index / 3 + 0.5f) * cell();
    }

    private int nodeAt(float x, float y) {
        float cell = cell();
        // Touches outside the grid, or any touch before layout gives the view a size, hit no node.
        if (cell <= 0 || x < 0 || y < 0 || x >= 3 * cell || y >= 3 * cell) {
            return -1;
        }
        int col = (int) (x / cell);
        int row = (int) (y / cell);
        float dx = x - (col + 0.5f) * cell;
        float dy = y - (row + 0.5f) * cell;
        // A node counts only within 0.4 of a cell from its center. With cells of 100, (160, 40)
        // lies 14 from node 1's center and hits it, while (190, 90) lies about 57 away and hits
        // nothing, so corner gaps can be crossed without picking a node.
        return dx * dx + dy * dy <= (cell * 0.4f) * (cell * 0.4f) ? row * 3 + col : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke drops the previous pattern, and falling through lets the first
                // touch itself pick a node.
                selected.clear();
                // The whole stroke belongs to the pad: a pager around it must not take a
                // sideways stroke as a swipe.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                int index = nodeAt(event.getX(), event.getY());
                // Passing over a node a second time neither adds it again nor ends the stroke.
                if (index >= 0 && !selected.contains(index)) {
                    selected.add(index);
                }
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                touchX = touchY = -1;
                StringBuilder pattern = new StringBuilder();
                // Indices are 0 to 8, so each node adds exactly one digit, and nodes 6, 7, 8, 5
                // give "6785".
                for (int i : selected) {
                    pattern.append(i);
                }
                invalidate();
                // A stroke that touched no node reports nothing.
                if (listener != null && pattern.length() > 0) {
                    listener.onPatternDetected(pattern.toString());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cell();
        // Lines are drawn before the nodes, so the nodes cover the line ends at their centers.
        for (int i = 1; i < selected.size(); i++) {
            canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
                    centerX(selected.get(i)), centerY(selected.get(i)), linePaint);
        }
        if (!selected.isEmpty() && touchX >= 0) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
        // Nodes are drawn with radius 0.3 of a cell, smaller than the 0.4 hit radius, so a touch
        // registers slightly outside the visible node.
        float radius = cell * 0.3f;
        for (int i = 0; i < 9; i++) {
            boolean touched = selected.contains(i);
            int cx = (int) centerX(i);
            int cy = (int) centerY(i);
            if (nodeShader != null) {
                // Scales the shorter image side to the node diameter, then centers the image on
                // the node, so the circle shows a centered crop. For example, a 200×100 image at
                // radius 30 scales by 0.6 to 120×60 and moves to (cx − 60, cy − 30).
                float scale = 2 * radius / Math.min(nodeImage.getWidth(), nodeImage.getHeight());
                nodeMatrix.setScale(scale, scale);
                nodeMatrix.postTranslate(cx - nodeImage.getWidth() * scale / 2, cy - nodeImage.getHeight() * scale / 2);
                nodeShader.setLocalMatrix(nodeMatrix);
                canvas.drawCircle(cx, cy, radius, imagePaint);
                if (touched) {
                    // A touched image node keeps its image and gets a yellow ring drawn over its
                    // edge.
                    canvas.drawCircle(cx, cy, radius, ringPaint);
                }
            } else {
                // Without a custom image, the touched state swaps to the style's touched drawable
                // instead.
                Drawable d = touched ? nodeTouched : node;
                d.setBounds((int) (cx - radius), (int) (cy - radius), (int) (cx + radius), (int) (cy + radius));
                d.draw(canvas);
            }
        }
    }
}
