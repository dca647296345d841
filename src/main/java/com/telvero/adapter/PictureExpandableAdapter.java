/*
 * Abstract expandable-list adapter that shows each group's WallpaperItem list two to a row. Each
 * child row is a sublist of up to two items placed in the left and right slots of one inflated
 * layout. Subclasses fill the slots in updateView, and the base class then hides a right slot that
 * has no item. The first time a child position appears, its row slides up and fades in. Animations
 * are recorded per view hash, so a recycled view can end an animation left over from another
 * position. Group headers are blank Views, and onWallpaperSelected hands an item to
 * SelectWallpaperModeActivity.
 */
package com.telvero.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.activity.wallpaper.GroupBase;
import com.telvero.activity.wallpaper.SelectWallpaperModeActivity;
import com.telvero.model.WallpaperItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter for listview divide 2 element to a line
 *
 */
public abstract class PictureExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Each group's items list is split into two-item rows by getChild and getChildrenCount.
     */
    protected List<GroupBase> mGroups;
    LayoutInflater mInflater;
    /**
     * Keyed by view.hashCode(); each value is the position and animator last started on that view,
     * and entries are removed only when a recycled view changes position.
     */
    private SparseArray<AnimationInfo> mAnimators = new SparseArray<>();
    /**
     * Highest child position animated so far, counted by childPosition alone and not per group;
     * only higher positions animate.
     */
    private int mLastAnimatedPosition = -1;
    private boolean mShouldAnimate = true;
    Context mContext;

    class ViewHolder {
        public List<View> layouts;
    }

    public PictureExpandableAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * The first call adopts the caller's list itself, so later calls clear and refill that same
     * list object.
     */
    public void addAll(List<GroupBase> list) {
        if (mGroups == null) {
            mGroups = list;
        } else {
            mGroups.clear();
            mGroups.addAll(list);
        }
        notifyDataSetChanged();
    }

    protected abstract void updateView(ViewHolder holder, List<WallpaperItem> items);

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<WallpaperItem> items = null;
        GroupBase group = (GroupBase) getGroup(groupPosition);
        if (group != null && group.items != null && !group.items.isEmpty()) {
            // Row childPosition covers items 2*childPosition and the next one; with 5 items, row 2
            // is subList(4, 5), which holds a single item.
            int s = 2 * childPosition;
            items = group.items.subList(s, Math.min(s + 2, group.items.size()));
        }
        return items;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * A helper method that sets the up correct data on the Views in the list
     * item includes left and right image
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        boolean animated = false;
        ViewHolder viewHolder = null;
        View view = null;
        List<WallpaperItem> listItem = (List<WallpaperItem>) getChild(groupPosition, childPosition);
        if (convertView == null) {
            view = mInflater.inflate(R.layout.wallpaper_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.layouts = new ArrayList<>();
            viewHolder.layouts.add(view.findViewById(R.id.item_left));
            viewHolder.layouts.add(view.findViewById(R.id.item_right));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled view may still carry an animation from an earlier position.
            animated = cancelExistingAnimation(childPosition, convertView);
            view = convertView;
        }

        updateView(viewHolder, listItem);
        updateViewBottom(viewHolder, listItem);
        
        // Skips starting a second animation when this view already has one recorded for the same
        // position.
        if (!animated) {
            animateViewIfNecessary(childPosition, view);
        }
        return view;
    }

    private boolean cancelExistingAnimation(int position, View view) {
        boolean animated = false;
        int objectId = view.hashCode();
        final AnimationInfo currentAnimation = mAnimators.get(objectId);
        if (currentAnimation != null) {
            // The view now shows another position, so the old animation is ended at once and its
            // record dropped.
            if (currentAnimation.position != position) {
                // We've been cycled: we now have a different position. Keeping
                // the current
                // animation would screw us, so kill it.
                currentAnimation.animator.end();
                mAnimators.remove(objectId);
            } else {

                // The view already has an animation recorded for this position, so the caller does
                // not start another.
                animated = true;
            }
        }
        return animated;
    }

    private void animateView(final int position, final View view) {
        // Sets alpha to 0 first so the row stays hidden during the start delay.
        hideView(view);
        int objId = view.hashCode();

        Animator[] animators = getAnimators(view);
        final AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animators);
        animSet.setStartDelay(calculateAnimationDelay(position));
        animSet.setDuration(getAnimationDurationMillis());
        animSet.start();

        // Records the animation so a later recycle of this view can find and end it.
        mAnimators.put(objId, new AnimationInfo(position, animSet));

    }

    private long calculateAnimationDelay(int position) {
        long neededDelay;
        // Positions above 1 get a flat 130 ms delay. Positions 0 and 1 are staggered: with
        // mLastAnimatedPosition -1, position 0 waits 0*130+300 = 300 ms, and position 1 then waits
        // 1*130+300 = 430 ms.
        if (position > 1) {
            neededDelay = getAnimationDelayMillis();
        } else {
            neededDelay = (mLastAnimatedPosition + 1)
                    * getAnimationDelayMillis() + getInitialDelayMillis();
        }

        // Clamps the delay so it is never negative.
        return Math.max(0L, neededDelay);
    }

    /**
     * Subclasses may override this and the two timings below to change the entrance animation.
     */
    protected long getInitialDelayMillis() {
        return 300;
    }

    protected long getAnimationDelayMillis() {
        return 130;
    }

    protected long getAnimationDurationMillis() {
        return 300;
    }

    protected Animator[] getAnimators(View view) {
        // The row slides from this dimension offset to 0 while its alpha goes from 0 to 1, both
        // run together by animateView.
        final float translationY = mContext.getResources()
                .getDimension(R.dimen.listview_animation_translation_y);
        return new Animator[]{
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, translationY, 0),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1)
        };
    }

    /**
     * Animates the provided position, if it hasn't been animated before.
     *
     * @param position      the position to be animated.
     * @param childItemlist the childView to animate.
     */
    private void animateViewIfNecessary(int position, View childItemlist) {
        // Only positions beyond the last animated one animate, so rows seen again while scrolling
        // back appear without animation.
        if (position > mLastAnimatedPosition && mShouldAnimate) {
            animateView(position, childItemlist);
            mLastAnimatedPosition = position;
        }
    }

    private void hideView(View view) {
        // A zero-duration animator that sets alpha to 0 at once.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.ALPHA, 0);
        anim.setDuration(0);
        anim.start();
    }

    /**
     * This method of the parameter item (WallpaperItem)
     * start Wallpaper activity
     */
    protected void onWallpaperSelected(WallpaperItem item) {
        // The item goes under EXTRA_WALLPAPER, the first extra SelectWallpaperModeActivity checks.
        Intent intent = new Intent(mContext, SelectWallpaperModeActivity.class);
        intent.putExtra("EXTRA_WALLPAPER", item);
        mContext.startActivity(intent);
    }

    /**
     * Hides the last view if it's a individual left item in the list
     */
    private void updateViewBottom(ViewHolder viewHolder, List<WallpaperItem> items) {
        for (int i=0; i<viewHolder.layouts.size(); i++) {
            View child = viewHolder.layouts.get(i);

            if (child != null) {
                // On a last row with one item, the right slot turns INVISIBLE, so it keeps its
                // space and the left slot keeps its width; rows with both items make it VISIBLE
                // again after recycling.
                if (i >= items.size()) {
                    child.setVisibility(View.INVISIBLE);
                } else {
                    child.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One row per two items, rounded up
        int count = 0;
        GroupBase group = (GroupBase) getGroup(groupPosition);
        if (group != null && group.items != null && !group.items.isEmpty()) {
            // (n - 1) / 2 + 1 rounds n/2 up: 5 items give 3 rows, 4 give 2, 1 gives 1.
            count = (group.items.size() - 1) / 2 + 1;
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // An index at or past the end gives null, and getChildrenCount then returns 0 for it.
        return mGroups != null && (mGroups.size() > groupPosition) ? mGroups.get(groupPosition)
                : null;
    }

    @Override
    public int getGroupCount() {
        return (mGroups != null && !mGroups.isEmpty()) ? mGroups.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        // Groups have no visible header; a blank View stands in for it.
        return convertView == null ? new View(mContext) : convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable as a whole; clicks are handled by listeners on each slot.
        return false;
    }

    /**
     * Pairs a running animator with the position it was started for, so cancelExistingAnimation
     * can tell when a view has moved to another position.
     */
    public class AnimationInfo {
        public int position;
        public Animator animator;

        public AnimationInfo(int position, Animator animator) {
            this.position = position;
            this.animator = animator;
        }
    }
}
