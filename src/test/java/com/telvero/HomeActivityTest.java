package com.telvero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static ActivityController<HomeActivity> launch() {
        TestHost.newEventBus();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, launcher).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void launcherOpensFivePagesAndEachMenuButtonSelectsItsPage() {
        HomeActivity home = launch().get();
        ViewPager pager = home.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        int[] buttons = {R.id.menuWallpaper, R.id.menuTheme, R.id.menuLockStyle, R.id.menuSettings, R.id.menuTools};
        int[] titles = {R.id.tvMenuWallpaper, R.id.tvMenuTheme, R.id.tvMenuLockStyle, R.id.tvMenuSettings, R.id.tvMenuTools};
        int blue = home.getResources().getColor(R.color.menu_title_blue);
        for (int page = buttons.length - 1; page >= 0; page--) {
            home.findViewById(buttons[page]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(page, pager.getCurrentItem());
            for (int other = 0; other < buttons.length; other++) {
                ImageButton button = home.findViewById(buttons[other]);
                assertEquals(other == page, button.isSelected());
                assertEquals(other == page, ((TextView) home.findViewById(titles[other])).getCurrentTextColor() == blue);
            }
        }
    }
}
