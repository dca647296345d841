/*
 * Maps five fixed tab positions to fragments for a ViewPager. Each fragment is created the first
 * time getItem asks for its position and kept in a field, so later calls for that position return
 * the same instance. The position constants drive the switch in getItem, and getCount must stay
 * equal to their number.
 */
package com.telvero.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.telvero.fragment.AppLockFragment;
import com.telvero.fragment.BitLockStyleFragment;
import com.telvero.fragment.SettingsFragment;
import com.telvero.fragment.ToolsFragment;
import com.telvero.fragment.WallpaperRecommendedFragment;

public class FragmentTabPagerAdapter extends FragmentPagerAdapter{
    /**
     * Tab positions 0 to 4; each must stay below getCount() and have a case in getItem.
     */
    public static final int FRAGMENT_WALLPAPER = 0;
    public static final int FRAGMENT_THEME = 1;
    public static final int FRAGMENT_LOCK_APP = 2;
    public static final int FRAGMENT_SETTING = 3;
    public static final int FRAGMENT_TOOLS = 4;

    WallpaperRecommendedFragment wallpaperRecommendedFragment;
    BitLockStyleFragment bitLockStyleFragment;
    ToolsFragment toolsFragment;
    AppLockFragment appLockFragment;
    SettingsFragment settingsFragment;

    public FragmentTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Matches the five position constants; adding a tab means raising this and adding a case.
        return 5;
    }

    @Override
    public Fragment getItem(int position) {
        // A position with no case leaves f null, which is what gets returned.
        Fragment f = null;
        switch (position) {
            case FRAGMENT_WALLPAPER:
                // Lazy creation: the field is filled on the first request and reused on every
                // later one.
                if (wallpaperRecommendedFragment == null) {
                    wallpaperRecommendedFragment = new WallpaperRecommendedFragment();
                }
                f = wallpaperRecommendedFragment;
                break;
            case FRAGMENT_THEME:
                if (bitLockStyleFragment == null) {
                    bitLockStyleFragment = new BitLockStyleFragment();
                }
                f = bitLockStyleFragment;
                break;
            case FRAGMENT_LOCK_APP:
                if (appLockFragment == null) {
                    appLockFragment = new AppLockFragment();
                }
                f = appLockFragment;
                break;
            case FRAGMENT_SETTING:
                if (settingsFragment == null) {
                    settingsFragment = new SettingsFragment();
                }
                f = settingsFragment;
                break;
            case FRAGMENT_TOOLS:
                if (toolsFragment == null) {
                    toolsFragment = new ToolsFragment();
                }
                f = toolsFragment;
                break;
        }
        return f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter first looks for a fragment the FragmentManager already holds for
        // this position, and calls getItem only when none is found.
        return super.instantiateItem(container, position);
    }
}
