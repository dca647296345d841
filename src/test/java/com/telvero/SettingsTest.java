/*
 * Checks that each row of the settings page stores its option in AppSetting and that a newly
 * opened page shows the stored value. openPage launches a fresh HomeActivity on every call, so a
 * second page can only show what was stored, not state left in the first page's views. Covered are
 * the on/off rows, the text editors with OK and cancel, the colour picker, the font spinner, the
 * status-bar notification, the language choice with its restart, and the feedback, share and
 * donate rows that start other screens.
 */
package com.telvero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.activity.HomeActivity;
import com.telvero.fragment.SettingsFragment;
import com.telvero.utils.AppSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static AppSetting setting() {
        return AppSetting.getInstant(RuntimeEnvironment.getApplication());
    }

    /**
     * Rating is switched off so that the first dialog a test sees is the one its click opens. Each
     * call launches a new HomeActivity, so a second page shows only stored values.
     */
    private static View openPage() {
        AppSetting.getInstant(RuntimeEnvironment.getApplication()).setShowRateApp(false);
        return PatternScreensTest.openSettings(HomeActivityTest.launch().get()).getView();
    }

    /**
     * The view with the id must be a CompoundButton, or the cast throws.
     */
    private static boolean checked(View page, int id) {
        return ((CompoundButton) page.findViewById(id)).isChecked();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsStoreTheirOptionsAndANewPageShowsThemAgain() {
        View page = openPage();
        // Each row is clicked once, so each stored value ends up the opposite of its default:
        // 24-hour clock, privacy and unlock vibration go from off to on, date and time and auto
        // update from on to off.
        page.findViewById(R.id.btn_clock_mode).performClick();
        page.findViewById(R.id.btn_privacy).performClick();
        page.findViewById(R.id.btn_show_date_time).performClick();
        page.findViewById(R.id.btn_auto_update_app).performClick();
        page.findViewById(R.id.btn_unlock_vibrate).performClick();
        // Turning unlock vibration on also makes the device vibrate.
        ShadowVibrator vibrator = shadowOf((android.os.Vibrator) RuntimeEnvironment.getApplication()
                .getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(vibrator.isVibrating());
        assertTrue(setting().isShowLock24h());
        assertTrue(setting().isPrivacy());
        assertFalse(setting().isShowDateTime());
        assertFalse(setting().isAutoUpdateApp());
        assertTrue(setting().isUnlockVibrate());

        // The new page sets its switches from the stored values.
        View again = openPage();
        assertTrue(checked(again, R.id.enable_24h_mode));
        assertTrue(checked(again, R.id.enable_privacy));
        assertFalse(checked(again, R.id.enableDateTime));
        assertFalse(checked(again, R.id.enableAutoUpdateApp));
        assertTrue(checked(again, R.id.enableUnlockVibrate));
    }

    @Test
    public void editorsStoreOnOkOnlyAndColoursComeFromThePicker() {
        View page = openPage();
        page.findViewById(R.id.btn_network_name).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.textEdit)).setText("My Carrier");
        // OK stores the text; the second editor is closed with cancel, so "Other" is dropped and
        // "My Carrier" stays.
        editor.findViewById(R.id.okBtn).performClick();
        page.findViewById(R.id.btn_network_name).performClick();
        editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.textEdit)).setText("Other");
        editor.findViewById(R.id.cancelBtn).performClick();
        assertEquals("My Carrier", setting().getKeyEnableNetworkText());

        page.findViewById(R.id.btn_show_custom_text).performClick();
        editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.textEdit)).setText("Hello");
        // OK on the custom text editor also turns the custom text on, as the switch on the new
        // page shows.
        editor.findViewById(R.id.okBtn).performClick();
        assertTrue(setting().isEnableKeyCustomText());

        page.findViewById(R.id.btn_slide_to_unlock_text).performClick();
        editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.textEdit)).setText("");
        // An empty slide-to-unlock text is accepted, and the new page then shows the default
        // slide_to_unlock string.
        editor.findViewById(R.id.okBtn).performClick();

        page.findViewById(R.id.btn_custom_text_color).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker view is found by walking the alert's decor view, then its fourth child is
        // clicked and that child's background colour taken as the expected choice.
        ColorPickerView wheel = findPicker(picker.getWindow().getDecorView());
        wheel.getChildAt(3).performClick();
        int chosen = ((ColorDrawable) wheel.getChildAt(3).getBackground()).getColor();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The stored colour is checked only after the looper has run the work the button posted.
        ShadowLooper.idleMainLooper();
        assertEquals(chosen, setting().getKeyCustomTextColor());
        page.findViewById(R.id.btn_date_color).performClick();
        picker = ShadowAlertDialog.getLatestAlertDialog();
        findPicker(picker.getWindow().getDecorView()).getChildAt(5).performClick();
        // The negative button drops the choice of the sixth child, so the date colour stays opaque
        // white.
        picker.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0xFFFFFFFF, setting().getKeyDateColor());

        View again = openPage();
        assertEquals("My Carrier", text(again, R.id.networkNameText));
        assertEquals("Hello", text(again, R.id.custom_text_detail));
        assertTrue(checked(again, R.id.enableshowCustomText));
        assertEquals(again.getContext().getString(R.string.slide_to_unlock), text(again, R.id.slideToUnlockText));
        // The colour swatch on the new page is painted in the stored colour.
        assertEquals(chosen, ((ColorDrawable) again.findViewById(R.id.custom_text_color).getBackground()).getColor());
    }

    /**
     * Depth-first search returning the first ColorPickerView in child order, or null when the tree
     * holds none.
     */
    private static ColorPickerView findPicker(View view) {
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ColorPickerView found = findPicker(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void chosenFontIsStoredAndShownAgain() {
        View page = openPage();
        Spinner spinner = page.findViewById(R.id.fontSpinner);
        // The listener is called directly with position 2, which stores "Serif.ttf"; the new page
        // selects the same position.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 2, 2);
        assertEquals("Serif.ttf", setting().getTextFont());
        View again = openPage();
        assertEquals(2, ((Spinner) again.findViewById(R.id.fontSpinner)).getSelectedItemPosition());
    }

    @Test
    public void pinRowPostsAndCancelsTheOngoingNotification() {
        View page = openPage();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The first click posts an ongoing notification whose tap opens HomeActivity; the second
        // cancels it and clears the stored flag.
        page.findViewById(R.id.btn_set_pin_on_status).performClick();
        Notification pinned = shadowOf(manager).getNotification(9011);
        assertNotNull(pinned);
        assertTrue((pinned.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(pinned.contentIntent).getSavedIntent().getComponent().getClassName());
        page.findViewById(R.id.btn_set_pin_on_status).performClick();
        assertNull(shadowOf(manager).getNotification(9011));
        assertFalse(setting().isPinOnStatus());
    }

    @Test
    public void anotherLanguageRestartsThePageInThatLanguage() {
        View page = openPage();
        HomeActivity home = (HomeActivity) page.getContext();
        page.findViewById(R.id.btn_custom_language).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The second language in the list, then OK, stores "fr"; the page finishes and starts a
        // new HomeActivity.
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("fr", setting().getLanguageCode(null));
        assertTrue(home.isFinishing());
        Intent restart = TestHost.nextStarted(home, HomeActivity.class);
        // Building that activity from the restart intent shows its menu in French.
        HomeActivity restarted = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        assertEquals("Réglages", ((TextView) restarted.findViewById(R.id.tvMenuSettings)).getText().toString());
    }

    @Test
    public void storedLanguageIsAppliedAtTheNextStart() {
        setting().setLanguageCode("fr");
        ((com.telvero.MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        View page = openPage();
        assertEquals("Réglages", ((TextView) ((HomeActivity) page.getContext()).findViewById(R.id.tvMenuSettings)).getText().toString());
        assertEquals("Glisser pour déverrouiller", text(page, R.id.slideToUnlockText));
    }

    @Test
    public void feedbackShareAndDonateHandTheUserOn() {
        View page = openPage();
        HomeActivity home = (HomeActivity) page.getContext();
        page.findViewById(R.id.btn_feedback).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        // OK with an empty text shows the empty-feedback toast.
        feedback.findViewById(R.id.okBtn).performClick();
        assertEquals(home.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedbackText)).setText("Nice app");
        feedback.findViewById(R.id.okBtn).performClick();
        // With text, OK starts a chooser wrapping a mailto intent to the feedback address that
        // carries the text.
        Intent mail = findStarted(home, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + home.getString(R.string.feedback_email), mail.getDataString());
        assertEquals("Nice app", mail.getStringExtra(Intent.EXTRA_TEXT));

        page.findViewById(R.id.btn_share).performClick();
        Intent share = findStarted(home, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        // Share starts a chooser whose text ends with the app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(home.getPackageName()));

        page.findViewById(R.id.btn_donate).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // OK in the donate dialog opens the store page of the app's own package, after the looper
        // runs.
        assertTrue(RemoteDataTest.nextStoreLink(home).endsWith("id=" + home.getPackageName()));
    }

    /**
     * Fails with the action in the message when no such intent was started, instead of returning
     * null.
     */
    private static Intent findStarted(HomeActivity home, String action) {
        Intent started = TestHost.nextStarted(home, i -> action.equals(i.getAction()));
        assertNotNull("nothing started with " + action, started);
        return started;
    }
}
