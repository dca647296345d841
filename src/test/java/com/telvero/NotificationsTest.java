/*
 * Robolectric tests for notification handling. They check that notifications from apps chosen in
 * PrefUtils.appsPrefs reach the lock screen list and that privacy mode hides their text. They also
 * check that the app selection screen toggles and keeps choices, that HomeActivity's
 * notification-access prompt follows the secure listener setting, and that the accessibility check
 * reads the enabled-services list. installApp and posted make fake launcher entries and
 * StatusBarNotifications, so no real apps or system listener are needed.
 */
package com.telvero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.activity.AppSelectionActivity;
import com.telvero.activity.HomeActivity;
import com.telvero.activity.LockScreenActivity;
import com.telvero.model.AppListElement;
import com.telvero.notification.MyAccessibilityService;
import com.telvero.notification.NotificationService;
import com.telvero.utils.AppSetting;
import com.telvero.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Registers a ResolveInfo for the MAIN/LAUNCHER intent, so package manager queries list the
     * package. nonLocalizedLabel gives the name shown in the list.
     */
    static void installApp(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    /**
     * The package is passed as both package and op package. The id tells removals apart, tag and
     * override group key are null, uid and pid are 0, and the notification belongs to the current
     * user at the current time.
     */
    private static StatusBarNotification posted(String pkg, int id, String title, String text) {
        Notification n = new Notification.Builder(app()).setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, n, Process.myUserHandle(), null, System.currentTimeMillis());
    }

    @Test
    public void chosenAppsNotificationsReachTheLockScreenAndPrivacyHidesTheirText() {
        // Only com.chat is marked as chosen, so only its notifications may appear.
        PrefUtils.appsPrefs(app()).edit().putBoolean("com.chat", true).commit();
        LockScreenActivity lock = LockScreenTest.openLockScreen();
        LinearLayout list = lock.findViewById(R.id.lockNotifications);
        // The listener is built directly and its callbacks are called by hand instead of being
        // bound by the system.
        NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();

        StatusBarNotification chat = posted("com.chat", 1, "Ann", "See you at 8");
        listener.onNotificationPosted(chat);
        // com.other has no entry in appsPrefs, so it is filtered out and the list keeps one row.
        listener.onNotificationPosted(posted("com.other", 2, "Ads", "Buy now"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getChildCount());
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.notiTitle)).getText().toString());
        assertEquals("See you at 8", ((TextView) list.getChildAt(0).findViewById(R.id.notiText)).getText().toString());

        // Removing the same StatusBarNotification takes its row away again.
        listener.onNotificationRemoved(chat);
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getChildCount());

        // Privacy is turned on only after the list is empty, so row 0 below is the new
        // notification.
        AppSetting.getInstant(app()).setPrivacy(true);
        listener.onNotificationPosted(posted("com.chat", 3, "Bob", "secret"));
        ShadowLooper.idleMainLooper();
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.notiTitle)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.notiText).getVisibility());
    }

    @Test
    public void aTapInAppSelectionTogglesTheChoiceAndKeepsIt() {
        // The apps are installed as Zeta then Alpha. The list sorts them by label, so Alpha comes
        // first and the preselected Zeta is item 1.
        installApp("com.zeta", "Zeta");
        installApp("com.alpha", "Alpha");
        PrefUtils.appsPrefs(app()).edit().putBoolean("com.zeta", true).commit();
        AppSelectionActivity screen = Robolectric.buildActivity(AppSelectionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = screen.findViewById(R.id.lvAppList);
        assertEquals("Alpha", ((AppListElement) list.getAdapter().getItem(0)).label);
        assertTrue(((AppListElement) list.getAdapter().getItem(1)).locked);
        View row = list.getAdapter().getView(0, null, list);
        // Clicking a row flips its choice: Alpha becomes checked and Zeta unchecked.
        list.performItemClick(row, 0, 0);
        assertTrue(((CompoundButton) row.findViewById(R.id.applist_item_image)).isChecked());
        row = list.getAdapter().getView(1, null, list);
        list.performItemClick(row, 1, 1);
        assertFalse(((CompoundButton) row.findViewById(R.id.applist_item_image)).isChecked());

        // A fresh screen reads the stored choices, which proves the toggles were written to
        // appsPrefs.
        AppSelectionActivity again = Robolectric.buildActivity(AppSelectionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list2 = again.findViewById(R.id.lvAppList);
        assertTrue(((AppListElement) list2.getAdapter().getItem(0)).locked);
        assertFalse(((AppListElement) list2.getAdapter().getItem(1)).locked);
        assertTrue(PrefUtils.appsPrefs(app()).getBoolean("com.alpha", false));
    }

    @Test
    public void enabledListenerHidesHomesPromptWithoutOpeningTheSettingsAgain() {
        // A saved pattern with the lock on makes HomeActivity show the notification-access row.
        AppSetting.getInstant(app()).setKeyPattern("0125");
        AppSetting.getInstant(app()).setEnableLockScreen(true);
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = HomeActivityTest.launch();
        HomeActivity home = controller.get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.notiLayout).getVisibility());
        assertFalse(((CompoundButton) home.findViewById(R.id.SwithcEnableNoti)).isChecked());
        // Matches the intent that opens the system's notification listener settings.
        java.util.function.Predicate<Intent> listenerSettings = i -> "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS".equals(i.getAction());
        home.findViewById(R.id.notiLayout).performClick();
        assertNotNull(TestHost.nextStarted(home, listenerSettings));

        controller.pause();
        // Adds this app's NotificationService to the secure setting that lists granted
        // notification listeners. The home screen must pick this up on resume.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app(), NotificationService.class).flattenToString());
        controller.resume();
        assertEquals(View.GONE, home.findViewById(R.id.notiLayout).getVisibility());
        assertTrue(((CompoundButton) home.findViewById(R.id.SwithcEnableNoti)).isChecked());
        // Resuming with access granted hides the row and does not open the listener settings
        // again.
        assertEquals(null, TestHost.nextStarted(home, listenerSettings));
    }

    @Test
    public void accessibilityServiceCountsOnlyWhenItIsEnabled() {
        // With nothing set, the check fails. It also fails when only another service is listed,
        // and passes once the colon-separated list holds this app's component.
        assertFalse(MyAccessibilityService.isAccessibilitySettingsOn(app()));
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.other/.Service");
        assertFalse(MyAccessibilityService.isAccessibilitySettingsOn(app()));
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.other/.Service:" + new ComponentName(app(), MyAccessibilityService.class).flattenToString());
        assertTrue(MyAccessibilityService.isAccessibilitySettingsOn(app()));
    }
}
