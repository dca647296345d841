/*
 * Runs Robolectric tests of the app lock. Turning it on from the home menu first requires drawing
 * an app-lock pattern twice, stored apart from the screen-lock pattern, and only then checks the
 * switch and starts LockService. The running service watches usage events and asks for the pattern
 * when a locked package comes to the front, until another app does. Back on the lock screen goes
 * home. Settings live in AppSetting preferences that the tests set directly.
 */
package com.telvero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.activity.HomeActivity;
import com.telvero.activity.TKSetPatternActivity;
import com.telvero.activity.applock.AppLockActivity;
import com.telvero.activity.applock.MyConstants;
import com.telvero.activity.applock.service.LockService;
import com.telvero.utils.AppSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static AppSetting setting() {
        return AppSetting.getInstant(app());
    }

    private static void toFront(String packageName) {
        // Also used inside LockService, so events added here are what the service reads.
        UsageStatsManager usm = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
        // A millisecond back, so that a check in this same millisecond already sees it.
        shadowOf(usm).addEvent(packageName, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // Advances the main looper by 1.1 s, so the service's main-thread check runs at least once
        // after the event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static String askedFor() {
        // Takes the next started activity off the queue, so each call sees a new start. It returns
        // null when none was started.
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next == null ? null : next.getStringExtra(MyConstants.EXTRA_LOCKED_PACKAGE);
    }

    @Test
    public void pageSwitchAsksForAPatternFirstThenStartsTheService() {
        setting().setShowRateApp(false);
        HomeActivity home = HomeActivityTest.launch().get();
        home.findViewById(R.id.menuLockStyle).performClick();
        ShadowLooper.idleMainLooper();
        CompoundButton appLock = home.findViewById(R.id.enableAppLock);
        appLock.performClick();
        // The switch stays off, because an app-lock pattern has to be set before the lock can be
        // enabled.
        assertFalse(appLock.isChecked());
        ShadowActivity.IntentForResult ask = shadowOf(home).getNextStartedActivityForResult();
        assertTrue(ask.intent.getBooleanExtra(TKSetPatternActivity.EXTRA_APP_LOCK, false));

        TKSetPatternActivity screen = Robolectric.buildActivity(TKSetPatternActivity.class, ask.intent).setup().get();
        // The first drawing sets the pattern and the second, identical one confirms it. Only after
        // both is "6785" stored.
        Patterns.draw(screen.findViewById(R.id.patternView), 6, 7, 8, 5);
        Patterns.draw(screen.findViewById(R.id.patternView), 6, 7, 8, 5);
        assertEquals("6785", setting().getKeyAppLockPattern());
        // Setting the app-lock pattern leaves the screen-lock pattern empty.
        assertEquals("", setting().getKeyPattern());
        // Only an OK result turns the switch on, enables the lock and starts the service.
        shadowOf(home).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertTrue(appLock.isChecked());
        assertTrue(setting().isAppLockEnable());
        assertEquals(LockService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());

        HomeActivity again = HomeActivityTest.launch().get();
        Intent started = shadowOf(again).getNextStartedService();
        // Other services may start first, so the loop skips to the one carrying LockService's
        // action. A relaunch with the lock enabled starts it again with this app's package set.
        while (started != null && !"com.telvero.activity.applock.service.LockService".equals(started.getAction())) {
            started = shadowOf(again).getNextStartedService();
        }
        assertEquals(app().getPackageName(), started.getPackage());
    }

    @Test
    public void lockedAppsAreAskedForUntilAnotherAppComesToTheFront() {
        setting().setAppLockEnable(true);
        setting().setKeyAppLockPattern("6785");
        // commit writes synchronously, so the service sees com.bank as locked from its first
        // check.
        app().getSharedPreferences(MyConstants.APP_LOCK_PREFS, Context.MODE_PRIVATE).edit().putBoolean("com.bank", true).commit();
        Robolectric.buildService(LockService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();

        toFront("com.notes");
        // com.notes is not in the locked-apps preferences, so nothing is launched.
        assertNull(askedFor());
        toFront("com.bank");
        Intent ask = shadowOf(app()).getNextStartedActivity();
        assertEquals(AppLockActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("com.bank", ask.getStringExtra(MyConstants.EXTRA_LOCKED_PACKAGE));

        AppLockActivity lock = Robolectric.buildActivity(AppLockActivity.class, ask).setup().get();
        Patterns.draw(lock.findViewById(R.id.patternView), 0, 1, 2, 5);
        // A wrong pattern only shows a toast and keeps the lock screen open.
        assertEquals(lock.getString(R.string.wrong_pattern), ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        Patterns.draw(lock.findViewById(R.id.patternView), 6, 7, 8, 5);
        assertTrue(lock.isFinishing());

        // Coming back to this app does not relock com.bank, and only a different app in front
        // does.
        toFront(app().getPackageName());
        toFront("com.bank");
        assertNull(askedFor());
        toFront("com.notes");
        toFront("com.bank");
        assertEquals("com.bank", askedFor());
    }

    @Test
    public void backOnTheAppLockScreenGoesHome() {
        AppLockActivity lock = Robolectric.buildActivity(AppLockActivity.class).setup().get();
        lock.onBackPressed();
        // Back starts the home screen instead of returning to the locked app, and it also finishes
        // the lock screen.
        assertTrue(shadowOf(lock).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(lock.isFinishing());
    }
}
