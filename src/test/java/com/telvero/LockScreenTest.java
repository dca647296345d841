/*
 * Robolectric tests for the lock screen. They cover LockScreenService starting LockScreenActivity
 * when the screen turns off, AppSetting options shown in its views, unlocking by pattern or by
 * slider, telling strokes on the pad apart from page swipes, and the quick widgets acting on
 * shadowed camera, Bluetooth, audio, settings and battery state. Settings are written before
 * lockScreen() builds the activity because the screen reads them while it is set up.
 * openLockScreen is package-visible so that NotificationsTest opens the screen the same way.
 */
package com.telvero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.activity.LockScreenActivity;
import com.telvero.service.LockScreenService;
import com.telvero.utils.AppSetting;
import com.telvero.view.PatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static AppSetting setting() {
        return AppSetting.getInstant(app());
    }

    static LockScreenActivity openLockScreen() {
        return lockScreen().get();
    }

    /**
     * Sends the battery broadcast as sticky before the activity exists. When the activity
     * registers for ACTION_BATTERY_CHANGED, it gets 80 of 100 at once. visible() attaches the
     * window, so touch events sent through the decor view reach the pager and the pattern pad.
     */
    private static ActivityController<LockScreenActivity> lockScreen() {
        // A device always holds the last battery state.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        ActivityController<LockScreenActivity> lock = Robolectric.buildActivity(LockScreenActivity.class).setup().visible();
        ShadowLooper.idleMainLooper();
        return lock;
    }

    /**
     * Reads the text of the view with the given id under root. The cast fails if that view is not
     * a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void screenOffWhileTheServiceRunsShowsTheLockScreen() {
        // startCommand(0, 1) passes no flags and start id 1, the way the system would start the
        // service.
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent shown = shadowOf(app()).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), shown.getComponent().getClassName());
        // The activity is started from a service, not from an activity, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((shown.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The intent above has already been taken off the queue, so null here means that
        // screen-off after destroy started nothing.
        service.destroy();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void lockScreenAppliesTheOptionsAndUnlocksOnlyWithThePattern() {
        // All options are stored before the screen opens, and each one is checked against a view
        // below.
        setting().setKeyPattern("0125");
        setting().setShowLock24h(true);
        setting().setKeyClockColor(0xFFFF0000);
        setting().setShowDateTime(false);
        setting().setEnableKeyCustomText(true);
        setting().setKeyCustomText("Hello");
        setting().setKeyCustomTextColor(0xFF00FF00);
        setting().setKeyEnableNetworkText("My Carrier");
        setting().setUnlockVibrate(true);
        setting().setTextFont("Serif.ttf");
        LockScreenActivity lock = openLockScreen();
        View root = lock.getWindow().getDecorView();
        TextView time = root.findViewById(R.id.lockTime);
        // In 24-hour mode the time always has two digits on each side, for example "07:05".
        assertTrue(time.getText().toString().matches("\\d{2}:\\d{2}"));
        assertEquals(0xFFFF0000, time.getCurrentTextColor());
        assertEquals(View.GONE, root.findViewById(R.id.lockDate).getVisibility());
        assertEquals("Hello", text(root, R.id.lockBottomText));
        assertEquals(0xFF00FF00, ((TextView) root.findViewById(R.id.lockBottomText)).getCurrentTextColor());
        assertEquals("My Carrier", text(root, R.id.lockNetwork));
        // Loading Serif.ttf replaces the default typeface on the clock.
        assertFalse(time.getTypeface().equals(android.graphics.Typeface.DEFAULT));
        // With a pattern set, the slide-to-unlock row is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.slideLayout).getVisibility());

        // Only the last cell differs from the key "0125". The screen shows the wrong-pattern toast
        // and stays open.
        Patterns.draw(root.findViewById(R.id.patternView), 0, 1, 2, 4);
        assertEquals(lock.getString(R.string.wrong_pattern), ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        Patterns.draw(root.findViewById(R.id.patternView), 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
        ShadowVibrator vibrator = shadowOf((android.os.Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE));
        // The vibration comes from setUnlockVibrate(true) and happens on the correct pattern.
        assertTrue(vibrator.isVibrating());
    }

    @Test
    public void aSidewaysStrokeOnThePadIsAPatternAndASwipeAboveItTurnsThePage() {
        setting().setKeyPattern("0125");
        LockScreenActivity lock = openLockScreen();
        View window = lock.getWindow().getDecorView();
        PatternView pad = window.findViewById(R.id.patternView);
        // drawThrough sends the stroke through the whole window. Cells 0, 1, 2 run sideways, so
        // the pager must not take the stroke as a swipe.
        Patterns.drawThrough(window, pad, 0, 1, 2, 4);
        assertEquals(lock.getString(R.string.wrong_pattern), ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());

        ViewPager pager = window.findViewById(R.id.lockPager);
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            // Eleven events, 20 ms apart: x goes from 300 down to 20 (300 - 28 * 10) at a fixed y
            // of 40, a 280 px leftward swipe over 200 ms above the pad. This turns the pager to
            // page 1.
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 300 - 28 * i, 40, 0));
        }
        assertEquals(1, pager.getCurrentItem());
        // Going back to page 0 without animation brings the pad back before the correct pattern is
        // drawn.
        pager.setCurrentItem(0, false);
        Patterns.drawThrough(window, pad, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void dataWidgetShowsWhatWasChosenInTheSettingsOnReturn() {
        TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM is ready and default data subscription 1 maps to this same manager, so the
        // widget's query sees data as enabled.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(1);
        shadowOf(phone).setTelephonyManagerForSubscriptionId(1, phone);
        shadowOf(phone).setDataEnabled(true);
        ActivityController<LockScreenActivity> lock = lockScreen();
        ImageButton data = lock.get().findViewById(R.id.widgetData);
        // getCreatedFromResId shows which drawable resource the icon was inflated from, pressed
        // here because data is on.
        assertEquals(R.drawable.data_connection_pressed, shadowOf(data.getDrawable()).getCreatedFromResId());
        // Data is turned off while the activity is paused. The icon only changes after resume, so
        // the state is read again on return.
        lock.pause();
        shadowOf(phone).setDataEnabled(false);
        lock.resume();
        assertEquals(R.drawable.data_connection_normal, shadowOf(data.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutAPatternTheLockScreenUnlocksBySlide() {
        // Without a pattern, the pad is hidden and the slider unlocks.
        setting().setUsePattern(false);
        setting().setSlideToUnlockText("Swipe me");
        LockScreenActivity lock = openLockScreen();
        View root = lock.getWindow().getDecorView();
        assertEquals(View.GONE, root.findViewById(R.id.patternView).getVisibility());
        assertEquals("Swipe me", text(root, R.id.slideText));
        SeekBar slide = root.findViewById(R.id.slideUnlock);
        // setProgress does not simulate letting go, so onStopTrackingTouch is called by hand.
        // Releasing at 40 snaps the slider back to 0 and keeps the screen. Releasing at 100
        // unlocks.
        slide.setProgress(40);
        shadowOf(slide).getOnSeekBarChangeListener().onStopTrackingTouch(slide);
        assertFalse(lock.isFinishing());
        assertEquals(0, slide.getProgress());
        slide.setProgress(100);
        shadowOf(slide).getOnSeekBarChangeListener().onStopTrackingTouch(slide);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void widgetsChangeWhatTheyControl() throws Exception {
        CameraManager cameras = (CameraManager) app().getSystemService(Context.CAMERA_SERVICE);
        // Registers camera "0" with a flash unit so that the flash widget has a torch to switch.
        CameraCharacteristics characteristics = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", characteristics);
        // Bluetooth starts off and brightness mode starts at 0, so each widget's click has a
        // visible change to make.
        BluetoothAdapter.getDefaultAdapter().disable();
        Settings.System.putInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);

        LockScreenActivity lock = openLockScreen();
        View root = lock.getWindow().getDecorView();
        root.findViewById(R.id.widgetFlash).performClick();
        // Each click flips the torch of camera "0": on, then off again.
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        root.findViewById(R.id.widgetFlash).performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        root.findViewById(R.id.widgetBluetooth).performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

        ((SeekBar) root.findViewById(R.id.widgetVolume)).setProgress(3);
        // The volume bar's progress is applied as the level of audio stream 3.
        assertEquals(3, ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(3));

        CheckBox brightness = root.findViewById(R.id.widgetBrightness);
        brightness.performClick();
        ShadowLooper.idleMainLooper();
        // One click moves the brightness mode from 0 to 1 and leaves the box checked.
        assertEquals(1, Settings.System.getInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertTrue(brightness.isChecked());

        root.findViewById(R.id.widgetData).performClick();
        // The data widget opens the data roaming settings rather than switching data itself.
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(lock).getNextStartedActivity().getAction());

        // A sticky broadcast of 57 of 100 is shown as "57%".
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57).putExtra("scale", 100);
        app().sendStickyBroadcast(battery);
        ShadowLooper.idleMainLooper();
        assertEquals("57%", text(root, R.id.batteryText));
        // At 10 of 100 the battery text turns the red_800 colour.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 10).putExtra("scale", 100));
        ShadowLooper.idleMainLooper();
        assertEquals(lock.getResources().getColor(R.color.red_800), ((TextView) root.findViewById(R.id.batteryText)).getCurrentTextColor());
    }
}
