/*
 * Robolectric tests that drive HomeActivity from its launcher intent and check its five-page pager
 * and menu highlighting, the gift box on each page, the one-time permission request, back-key
 * handling and the first-run showcase tour. Every test builds the activity through launch(), which
 * also drains the main looper so work posted during startup has already run. Values the activity
 * reads at start are written through AppSetting before launch(). Because AppSetting is bound to
 * the application, a second launch() in the same test sees what the first one left behind.
 */
package com.telvero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.activity.HomeActivity;
import com.telvero.utils.AppSetting;

import java.util.concurrent.TimeUnit;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Builds HomeActivity with the package's own launch intent, so it starts as it would from the
     * launcher. setup() then takes it through create, start and resume. The controller is returned
     * rather than the activity so that callers can drive later lifecycle steps such as pause and
     * resume. Other test classes reuse it.
     */
    static ActivityController<HomeActivity> launch() {
        TestHost.newEventBus();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, launcher).setup();
        // Runs the tasks the activity posted while it started, so views and dialogs set up that
        // way exist before any assertion.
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
        // The loop goes from the last page down to the first. Unless the pager starts on page 4,
        // the first click therefore has to move it, so a button that did nothing would fail on the
        // first pass.
        for (int page = buttons.length - 1; page >= 0; page--) {
            home.findViewById(buttons[page]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(page, pager.getCurrentItem());
            // Exactly one menu entry may look active. For example, after clicking menuSettings
            // (page 3), only button 3 is selected and only title 3 has the menu_title_blue colour.
            for (int other = 0; other < buttons.length; other++) {
                ImageButton button = home.findViewById(buttons[other]);
                assertEquals(other == page, button.isSelected());
                // Compares the title's current colour with the resolved colour resource, so any
                // other colour counts as "not selected".
                assertEquals(other == page, ((TextView) home.findViewById(titles[other])).getCurrentTextColor() == blue);
            }
        }
    }

    @Test
    public void giftBoxIsNotDrawnOnSettingsAndShakesAgainOnTheOtherPages() {
        HomeActivity home = launch().get();
        View gift = home.findViewById(R.id.gifBox_btn);
        // Settings is opened first and Tools second. The later assertNotNull then shows that the
        // shake animation is started again when the page is left, not that an old one was kept.
        home.findViewById(R.id.menuSettings).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, gift.getVisibility());
        assertNull(gift.getAnimation());
        home.findViewById(R.id.menuTools).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, gift.getVisibility());
        assertNotNull(gift.getAnimation());
    }

    @Test
    public void permissionsAreAskedOnceAndNotAgainWhenThePromptCloses() {
        // A saved pattern and an enabled lock are written before launch, so the activity's startup
        // check asks for permissions.
        AppSetting setting = AppSetting.getInstant(RuntimeEnvironment.getApplication());
        setting.setKeyPattern("0125");
        setting.setEnableLockScreen(true);
        ActivityController<HomeActivity> controller = launch();
        // The shadow keeps only the last requestPermissions call. Holding that object lets the
        // later assertSame prove that no newer request replaced it on resume.
        Object asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertNotNull(asked);
        // Closing the prompt resumes the activity.
        controller.pause().resume();
        // The same object is still recorded after pause and resume, so resuming did not ask again.
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
    }

    @Test
    public void backStepsLeftThenFollowsTheExitCounter() {
        AppSetting setting = AppSetting.getInstant(RuntimeEnvironment.getApplication());
        // With no rating pending, a back press on page 0 goes straight to the exit counter.
        setting.setShowRateApp(false);
        HomeActivity home = launch().get();
        ViewPager pager = home.findViewById(R.id.pager);
        home.findViewById(R.id.menuSettings).performClick();
        // On the Settings page (index 3), back moves one page left to index 2 instead of leaving
        // the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, pager.getCurrentItem());
        // Setting page 0 puts the next back press on the exit path.
        pager.setCurrentItem(0);
        // Even count with a loaded interstitial: counted, and the app closes.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The counter goes from 0 to 1.
        assertEquals(1, setting.getShowExitApp());
        assertTrue(home.isFinishing());

        // Odd count with a rating pending: the rate dialog, and the app stays.
        setting.setShowRateApp(true);
        // A new activity instance reads the same AppSetting, so the exit counter carries on from 1
        // and the rating flag is now set.
        HomeActivity again = launch().get();
        // Launching with a rating pending opens a dialog. Dismissing it first means the later
        // isShowing check can only pass for a dialog opened by the back press.
        ShadowDialog.getLatestDialog().dismiss();
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(again.isFinishing());
        assertFalse(setting.isShowRateApp());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // With the rating flag now cleared, this press finishes the activity and leaves the
        // counter at 2.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, setting.getShowExitApp());
        assertTrue(again.isFinishing());
    }

    @Test
    public void firstRunTourShowsEachMenuButtonOnceOnly() {
        HomeActivity home = launch().get();
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        // The five tour texts in the order they appear, paired by index with the menu buttons they
        // point at.
        String[] texts = {"Collection of wallpapers", "Collection of styles for pattern lock",
                "Applock setting to secure your app", "Menu settings to customize lock screen",
                "Awesome useful apps during our life"};
        int[] targets = {R.id.menuWallpaper, R.id.menuTheme, R.id.menuLockStyle, R.id.menuSettings, R.id.menuTools};
        for (int i = 0; i < texts.length; i++) {
            // Each showcase is shown after a delay, so the looper clock is moved 500 ms forward
            // before the newest decor child is read as the overlay.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            MaterialShowcaseView shown = (MaterialShowcaseView) decor.getChildAt(decor.getChildCount() - 1);
            assertEquals(texts[i], shown.getContentView().getText().toString());
            assertEquals(targets[i], shown.getTarget().getId());
            // Tapping the dismiss view moves the tour on to the next target.
            shown.getDismissView().performClick();
        }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // After all five are dismissed, no overlay is left on top.
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof MaterialShowcaseView);

        // A second launch in the same test shows no tour, because the "already shown" state
        // outlives the first activity.
        HomeActivity again = launch().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ViewGroup decor2 = (ViewGroup) again.getWindow().getDecorView();
        assertFalse(decor2.getChildAt(decor2.getChildCount() - 1) instanceof MaterialShowcaseView);
    }
}
