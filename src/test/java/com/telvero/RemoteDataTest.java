/*
 * Drives the app's network-backed features in Robolectric against the local data host that setUp
 * starts before each test: the update check, a failed config fetch, the app-exchange list, the
 * launch-counted popup ad, the interstitial and the rating dialog. Each test launches a real
 * HomeActivity through HomeActivityTest.launch, reaches the settings page through
 * PatternScreensTest.openSettings, and uses TestHost.waitFor to run the main looper until work
 * from background threads has posted back. Store links are read from started ACTION_VIEW intents
 * by nextStoreLink, which SettingsTest also calls. Tests that change static values (the upgrade
 * file, BitService.Domain) put them back in finally blocks, so later tests see the defaults.
 */
package com.telvero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.activity.AppConfig;
import com.telvero.activity.FreeAppActivity;
import com.telvero.activity.HomeActivity;
import com.telvero.activity.TKHelpActivity;
import com.telvero.fragment.SettingsFragment;
import com.telvero.service.BitService;
import com.telvero.service.GoogleAdServices;
import com.telvero.utils.AppSetting;
import com.telvero.utils.TKConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RemoteDataTest {

    @Before
    public void setUp() {
        // Every test here makes calls that reach the data host, so it is brought up before each
        // one.
        TestHost.startDataHost();
    }

    /**
     * Tests write AppSetting directly to set up a case, and read it back to see what a screen
     * stored.
     */
    private static AppSetting setting() {
        return AppSetting.getInstant(RuntimeEnvironment.getApplication());
    }

    /**
     * Started intents that are not ACTION_VIEW with data are skipped. When none is left the result
     * is "" rather than null, so a caller's endsWith assertion fails instead of throwing a
     * NullPointerException.
     */
    static String nextStoreLink(android.app.Activity activity) {
        Intent view = TestHost.nextStarted(activity, i -> Intent.ACTION_VIEW.equals(i.getAction()) && i.getDataString() != null);
        return view == null ? "" : view.getDataString();
    }

    @Test
    public void checkUpdateRowSaysUpToDateThenOffersANewerVersion() throws Exception {
        // Rating is switched off so that the launch does not open the rating dialog (see
        // rateNowEndsThePendingRatingAndLaterKeepsIt) and the latest alert is the one from the
        // update check.
        setting().setShowRateApp(false);
        HomeActivity home = HomeActivityTest.launch().get();
        SettingsFragment settings = PatternScreensTest.openSettings(home);
        settings.getView().findViewById(R.id.btn_updateapp).performClick();
        // The check answers from another thread, so the looper is idled until an alert exists and
        // carries the up-to-date message; getLatestAlertDialog is null until one has been shown.
        TestHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && home.getString(R.string.app_uptodate).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // The same check also left the interstitial id in AppSetting; the unreachable-host test
        // expects it to stay "" when nothing loads.
        assertEquals("ca-app-pub-0000000000000000/2000000002", setting().getAdsInterId());

        // Clearing the previous alert keeps the next wait from passing on the up-to-date dialog.
        ShadowAlertDialog.reset();
        // Points the check at a file with a newer version; the finally block puts back the default
        // file so other tests see no update.
        TKConstants.setHostFileUpgrade("data/upgrade_wp_new.json");
        try {
            settings.getView().findViewById(R.id.btn_updateapp).performClick();
            TestHost.waitFor(() -> home.getString(R.string.new_version_available).equals(
                    String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(home.getString(R.string.new_version_available), shadowOf(update).getMessage().toString());
            update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The store page opens from work posted by the button, so the looper runs before the
            // started intents are read.
            ShadowLooper.idleMainLooper();
            assertTrue(nextStoreLink(home).endsWith("id=" + home.getPackageName()));
        } finally {
            TKConstants.setHostFileUpgrade("data/upgrade_wp_all.json");
        }
    }

    @Test
    public void unreachableHostReportsAFailedConfigAndKeepsTheStoredIds() throws Exception {
        String domain = BitService.Domain;
        // The domain is pointed at an address nothing answers on, making the fetch fail; the saved
        // value is restored in finally.
        BitService.Domain = "localhost:1";
        try {
            // A one-element array lets the anonymous listener write its result; null means no
            // callback yet, which the wait below polls for.
            final Boolean[] loaded = {null};
            BitService service = new BitService(RuntimeEnvironment.getApplication());
            service.setOnBitServiceListener(new BitService.OnBitServiceListener() {
                @Override
                public void onNewVersion(boolean isNewVersion) {
                    throw new AssertionError("no version expected");
                }

                @Override
                public void onConfigLoaded(boolean success) {
                    loaded[0] = success;
                }
            });
            // A Handler on the main looper makes the listener run on the thread that waitFor
            // idles.
            service.checkNewVersion(new Handler(Looper.getMainLooper()), TKConstants.getPrimaryUpgradeUrl(), 0);
            TestHost.waitFor(() -> loaded[0] != null);
            assertFalse(loaded[0]);
            // Nothing was stored before this test, and a failed fetch writes no id, so the stored
            // interstitial id is still "".
            assertEquals("", setting().getAdsInterId());
        } finally {
            BitService.Domain = domain;
        }
    }

    @Test
    public void toolsPageListsTheServedAppsAndOpensTheirStorePage() throws Exception {
        HomeActivity home = HomeActivityTest.launch().get();
        home.findViewById(R.id.menuTools).performClick();
        ShadowLooper.idleMainLooper();
        final ListView list = home.findViewById(R.id.lvAppExchange);
        // The list is filled after the host answers, so the wait lasts until the adapter holds
        // both served apps.
        TestHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The list gets a size before its rows are built and clicked.
        list.layout(0, 0, 400, 800);
        ShadowLooper.idleMainLooper();
        assertEquals("Photo Frames", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.appExchangeName)).getText().toString());
        // Clicking the second row opens the store page of that app's package.
        shadowOf(list).performItemClick(1);
        assertTrue(nextStoreLink(home).endsWith("id=com.example.nightradio"));

        // Before the settings page is open the help item is absent from the options menu; opening
        // settings shows the action bar and adds it with the free-apps title.
        assertEquals(null, shadowOf(home).getOptionsMenu().findItem(R.id.menu_help));
        PatternScreensTest.openSettings(home);
        assertTrue(home.getActionBar().isShowing());
        assertEquals(home.getString(R.string.free_apps), shadowOf(home).getOptionsMenu().findItem(R.id.menu_help).getTitle());
        shadowOf(home).clickMenuItem(R.id.menu_help);
        Intent free = shadowOf(home).getNextStartedActivity();
        assertEquals(FreeAppActivity.class.getName(), free.getComponent().getClassName());
        // Building the screen from the started intent shows it lists the same two apps.
        FreeAppActivity screen = Robolectric.buildActivity(FreeAppActivity.class, free).setup().get();
        assertEquals(2, ((ListView) screen.findViewById(R.id.lvAppExchange)).getAdapter().getCount());
    }

    @Test
    public void twentiethLaunchShowsAPopupAdFromTheHost() throws Exception {
        setting().setShowRateApp(false);
        // With a stored count of 20, this launch raises it to 21 and shows the popup ad.
        setting().setCountSum(20);
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = HomeActivityTest.launch();
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BitService.PopupAds);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Weather Now", ((TextView) popup.findViewById(R.id.popupName)).getText().toString());
        assertEquals(21, setting().getCountSum());
        popup.dismiss();
        // Cycling the activity through stop, restart and resume must not show the popup again:
        // only one PopupAds is among all shown dialogs.
        controller.pause().stop().restart().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BitService.PopupAds).count());
    }

    @Test
    public void interstitialShowsOnceLoadedAndItsCloseOpensTheHelpScreen() throws Exception {
        HomeActivity home = HomeActivityTest.launch().get();
        // The ad service sits in a private field, read by reflection to check whether an
        // interstitial is loaded.
        Field field = HomeActivity.class.getDeclaredField("googleAdServices");
        field.setAccessible(true);
        GoogleAdServices homeAds = (GoogleAdServices) field.get(home);
        assertTrue(homeAds.isInterstitialLoaded());
        // The gift box shows the loaded interstitial, which uses it up, so none is loaded
        // afterwards.
        home.findViewById(R.id.gifBox_btn).performClick();
        assertFalse(homeAds.isInterstitialLoaded());

        SettingsFragment settings = PatternScreensTest.openSettings(home);
        // A condition that is already true makes waitFor idle the looper once, for 250 ms, and
        // return.
        TestHost.waitFor(() -> true);
        settings.getView().findViewById(R.id.btn_help).performClick();
        // The help screen does not start within the click; it starts only after the looper runs
        // the work the click posted.
        assertEquals(null, TestHost.nextStarted(home, TKHelpActivity.class));
        ShadowLooper.idleMainLooper();
        assertNotNull(TestHost.nextStarted(home, TKHelpActivity.class));
    }

    @Test
    public void storedAdIdsWinOverTheBundledOnes() {
        AppConfig config = new AppConfig();
        config.initAppConfig(RuntimeEnvironment.getApplication());
        // With nothing stored, AppConfig takes the bundled banner id.
        assertEquals("ca-app-pub-0000000000000000/1000000001", config.AD_BANNER_ID);
        setting().setAdsBannerId("stored-banner");
        config = new AppConfig();
        config.initAppConfig(RuntimeEnvironment.getApplication());
        // Only the banner id was stored, so a new AppConfig takes that one and still the bundled
        // interstitial id.
        assertEquals("stored-banner", config.AD_BANNER_ID);
        assertEquals("ca-app-pub-0000000000000000/1000000002", config.AD_INTERSTITIAL_ID);
    }

    @Test
    public void rateNowEndsThePendingRatingAndLaterKeepsIt() {
        HomeActivity home = HomeActivityTest.launch().get();
        // With default settings the launch opens the rating dialog.
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.rateLater).performClick();
        assertTrue(setting().isShowRateApp());
        // Rate later kept the rating pending, so the dialog is opened again by hand to try rate
        // now.
        com.telvero.rate.Rating.showRateInActivity(home);
        ShadowDialog.getLatestDialog().findViewById(R.id.rateNow).performClick();
        assertFalse(setting().isShowRateApp());
        assertTrue(nextStoreLink(home).endsWith("id=" + home.getPackageName()));
    }
}
