/*
 * Lists each launchable app once, sorted by label, with a switch row showing whether its package
 * is marked in a SharedPreferences store, and writes each flip back to that store. Loading is
 * posted to the main looper from the constructor, so it runs after the code that built the
 * adapter. A caller on the main thread can therefore set the listener right after construction and
 * still get onLoadComplete. toggle persists each change and reports the list as dirty.
 */
package com.telvero.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.appselect.SwitchCompatFix;
import com.telvero.model.AppListElement;
import com.telvero.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The launchable apps, sorted by label, each with a switch showing whether it is chosen in the
 * given preferences (package name to true).
 */
public class AppAdapter extends BaseAdapter {

    public interface OnEventListener {
        void onLoadComplete();

        void onDirtyStateChanged(boolean dirty);
    }

    private final Context mContext;
    private final SharedPreferences mPrefs;
    private final List<AppListElement> mItems = new ArrayList<>();
    private OnEventListener mListener;

    public AppAdapter(Context context) {
        this(context, PrefUtils.appsPrefs(context));
    }

    public AppAdapter(Context context, SharedPreferences prefs) {
        mContext = context;
        mPrefs = prefs;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    public void setOnEventListener(OnEventListener listener) {
        mListener = listener;
    }

    private void load() {
        PackageManager pm = mContext.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Set<String> seen = new HashSet<>();
        mItems.clear();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String pkg = info.activityInfo.packageName;
            // Skips this app itself and any package already added: seen.add returns false on a
            // repeat, so an app with two launcher activities gives one row, labelled by whichever
            // comes first in the query result.
            if (pkg.equals(mContext.getPackageName()) || !seen.add(pkg)) {
                continue;
            }
            // A package absent from the preferences reads as false, so only packages stored as
            // true start switched on.
            mItems.add(new AppListElement(String.valueOf(info.loadLabel(pm)), pkg, info.loadIcon(pm),
                    mPrefs.getBoolean(pkg, false)));
        }
        // Case-insensitive, so "apple" sorts before "Banana".
        Collections.sort(mItems, new Comparator<AppListElement>() {
            @Override
            public int compare(AppListElement a, AppListElement b) {
                return a.label.compareToIgnoreCase(b.label);
            }
        });
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onLoadComplete();
        }
    }

    /**
     * Flips the app's choice and keeps it.
     */
    public void toggle(AppListElement item) {
        // Unchecking removes the key rather than storing false; a later load reads false either
        // way, and the store holds only chosen packages.
        item.locked = !item.locked;
        if (item.locked) {
            mPrefs.edit().putBoolean(item.packageName, true).apply();
        } else {
            mPrefs.edit().remove(item.packageName).apply();
        }
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onDirtyStateChanged(true);
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions; they change whenever a reload re-sorts the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled row is reused when the list passes one, so every field is set on each call,
        // not only on inflation.
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_applist, parent, false);
        AppListElement item = mItems.get(position);
        ((TextView) row.findViewById(R.id.applist_item_name)).setText(item.label);
        ((ImageView) row.findViewById(R.id.applist_item_icon)).setImageDrawable(item.icon);
        ((SwitchCompatFix) row.findViewById(R.id.applist_item_image)).setChecked(item.locked);
        return row;
    }
}
