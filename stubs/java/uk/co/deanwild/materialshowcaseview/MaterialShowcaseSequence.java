/*
 * Small replacement for the showcase library: shows its items one after another, each after the
 * configured delay; the position is kept under the sequence id, so a finished sequence is not
 * shown again and an unfinished one goes on where it stopped.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence implements MaterialShowcaseView.OnDismissListener {
    private static final String PREFS_NAME = "material_showcaseview_prefs";
    private static final int FINISHED = -1;

    private final Activity activity;
    private final String sequenceId;
    private final SharedPreferences prefs;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ShowcaseConfig config = new ShowcaseConfig();
    private int position;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
        prefs = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
        return addSequenceItem(new MaterialShowcaseView.Builder(activity).setTarget(target)
                .setContentText(content).setDismissText(dismissText).build());
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView view) {
        items.add(view);
        return this;
    }

    public void start() {
        position = prefs.getInt(sequenceId, 0);
        if (position == FINISHED) {
            return;
        }
        showNext();
    }

    private void showNext() {
        if (position >= items.size()) {
            prefs.edit().putInt(sequenceId, FINISHED).apply();
            return;
        }
        final MaterialShowcaseView view = items.get(position);
        view.setOnDismissListener(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    view.show(activity);
                }
            }
        }, config.getDelay());
    }

    @Override
    public void onDismissed(MaterialShowcaseView view) {
        position++;
        prefs.edit().putInt(sequenceId, position < items.size() ? position : FINISHED).apply();
        showNext();
    }
}
