/*
 * Robolectric tests for setting, checking and resetting the unlock pattern. The Home switch, the
 * Settings switch and the Home enable button each open TKSetPatternActivity for a result. The
 * tests draw patterns there, then hand the result back to HomeActivity, which turns the lock on,
 * starts LockScreenService, or leaves the lock off. They also cover turning the lock off through
 * TKCheckPatternActivity and resetting a forgotten pattern through the security question, whose
 * answer is saved in AppSetting from a dialog in SettingsFragment.
 */
package com.telvero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.activity.HomeActivity;
import com.telvero.activity.TKCheckPatternActivity;
import com.telvero.activity.TKCustomImageActivity;
import com.telvero.activity.TKSetPatternActivity;
import com.telvero.fragment.SettingsFragment;
import com.telvero.service.LockScreenService;
import com.telvero.utils.AppSetting;
import com.telvero.view.PatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatternScreensTest {

    private static AppSetting setting() {
        return AppSetting.getInstant(RuntimeEnvironment.getApplication());
    }

    /**
     * Opens the Settings page and lets the looper run so the fragment is attached. It then returns
     * the SettingsFragment found in the fragment manager and fails with a clear message if there
     * is none.
     */
    static SettingsFragment openSettings(HomeActivity home) {
        home.findViewById(R.id.menuSettings).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) {
                return (SettingsFragment) f;
            }
        }
        throw new AssertionError("no settings page");
    }

    @Test
    public void homeSwitchSetsAPatternThenTurnsTheLockOn() {
        // With no rating pending, no rate dialog opens at launch, so the latest alert dialog read
        // later is the offer under test.
        setting().setShowRateApp(false);
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = HomeActivityTest.launch();
        HomeActivity home = controller.get();
        home.findViewById(R.id.switcherEnableLock).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(TKSetPatternActivity.class.getName(), request.intent.getComponent().getClassName());
        // Request code 11 is the code the result is matched by when it comes back.
        assertEquals(11, request.requestCode);

        TKSetPatternActivity screen = Robolectric.buildActivity(TKSetPatternActivity.class, request.intent).setup().get();
        PatternView pad = screen.findViewById(R.id.patternView);
        // Three cells are too few for a pattern.
        Patterns.draw(pad, 0, 1, 2);
        assertEquals(screen.getString(R.string.pattern_too_short), ShadowToast.getTextOfLatestToast());
        Patterns.draw(pad, 0, 1, 2, 5);
        // The second drawing differs from the first, so the screen shows a mismatch and waits for
        // a new pair.
        Patterns.draw(pad, 0, 1, 2, 4);
        assertEquals(screen.getString(R.string.pattern_mismatch), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Two equal drawings save "0125", return RESULT_OK and raise the success count to 1.
        Patterns.draw(pad, 0, 1, 2, 5);
        Patterns.draw(pad, 0, 1, 2, 5);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("0125", setting().getKeyPattern());
        assertEquals(1, setting().getCountSetPassSuccess());

        // Hands the result back to Home as the system would after the pattern screen closes.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(setting().isEnableLockScreen());
        Intent service = shadowOf(home).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), service.getComponent().getClassName());

        // The first pattern brings, once, the offer to customise the node image.
        controller.pause().resume();
        android.app.AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.do_you_want_to_custom_image_node), shadowOf(offer).getMessage().toString());
        offer.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(TestHost.nextStarted(home, TKCustomImageActivity.class));
        // Accepting the offer raises the count to 2, so the offer is not made on later resumes.
        assertEquals(2, setting().getCountSetPassSuccess());
    }

    @Test
    public void settingsSwitchTurnsTheLockOnOnceAPatternIsSavedAndOffOnBackingOut() {
        setting().setShowRateApp(false);
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = HomeActivityTest.launch();
        HomeActivity home = controller.get();
        SettingsFragment settings = openSettings(home);
        android.widget.CompoundButton lockSwitch = settings.getView().findViewById(R.id.enableLock);
        // The first round backs out and the second saves a pattern, so both outcomes are checked
        // on the same switch.
        for (boolean save : new boolean[]{false, true}) {
            lockSwitch.performClick();
            ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(TKSetPatternActivity.class.getName(), request.intent.getComponent().getClassName());
            // Pause and stop, then restart, deliver the result and resume. This follows the order
            // Android uses, where onActivityResult comes before onResume.
            controller.pause().stop();
            if (save) {
                TKSetPatternActivity screen = Robolectric.buildActivity(TKSetPatternActivity.class, request.intent).setup().get();
                Patterns.draw(screen.findViewById(R.id.patternView), 0, 1, 2, 5);
                Patterns.draw(screen.findViewById(R.id.patternView), 0, 1, 2, 5);
            }
            controller.restart();
            shadowOf(home).receiveResult(request.intent, save ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
            controller.resume();
            assertEquals(save, lockSwitch.isChecked());
            assertEquals(save, setting().isEnableLockScreen());
            // Changing the switch from the pattern screen's result never opens the check-pattern
            // screen.
            assertEquals(null, TestHost.nextStarted(home, TKCheckPatternActivity.class));
        }
        // The service started in the saving round is still waiting in the started-service queue.
        assertEquals(LockScreenService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void backOutOfSetPatternLeavesTheLockOff() {
        HomeActivity home = HomeActivityTest.launch().get();
        // Backing out of the pattern screen started by this button leaves both the setting and the
        // Home switch off.
        home.findViewById(R.id.btn_enable_lock).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(setting().isEnableLockScreen());
        assertFalse(((android.widget.CompoundButton) home.findViewById(R.id.switcherEnableLock)).isChecked());
    }

    @Test
    public void settingsTurnsTheLockOffOnlyWithTheRightPattern() {
        // With a pattern saved and the lock on, the Settings button asks for the pattern before
        // turning the lock off.
        setting().setKeyPattern("0125");
        setting().setEnableLockScreen(true);
        HomeActivity home = HomeActivityTest.launch().get();
        SettingsFragment settings = openSettings(home);
        settings.getView().findViewById(R.id.btn_enable_lock).performClick();
        Intent check = TestHost.nextStarted(home, TKCheckPatternActivity.class);
        assertNotNull(check);

        TKCheckPatternActivity screen = Robolectric.buildActivity(TKCheckPatternActivity.class, check).setup().get();
        // A wrong pattern keeps the lock on and the screen open. Only "0125" turns the lock off
        // and finishes the screen.
        Patterns.draw(screen.findViewById(R.id.patternView), 0, 1, 2, 4);
        assertEquals(screen.getString(R.string.wrong_pattern), ShadowToast.getTextOfLatestToast());
        assertTrue(setting().isEnableLockScreen());
        assertFalse(screen.isFinishing());
        Patterns.draw(screen.findViewById(R.id.patternView), 0, 1, 2, 5);
        assertFalse(setting().isEnableLockScreen());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void securityQuestionResetsAForgottenPattern() {
        setting().setKeyPattern("0125");
        setting().setEnableLockScreen(true);
        HomeActivity home = HomeActivityTest.launch().get();
        SettingsFragment settings = openSettings(home);
        settings.getView().findViewById(R.id.btn_security_question).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.questionSpinner)).setSelection(1);
        // With question 1 chosen and no answer, the dialog shows answer_empty and stores nothing.
        dialog.findViewById(R.id.okBtn).performClick();
        assertEquals(home.getString(R.string.answer_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("", setting().getSecurityQuestionKey());
        ((EditText) dialog.findViewById(R.id.answerEdit)).setText("Paris");
        // Once an answer is given, both the question index and the answer are saved.
        dialog.findViewById(R.id.okBtn).performClick();
        assertEquals(1, setting().getSecurityQuestionNum());
        assertEquals("Paris", setting().getSecurityQuestionKey());
        // The Settings page shows the text of the chosen question from confirm_questions.
        String question = home.getResources().getStringArray(R.array.confirm_questions)[1];
        assertEquals(question, ((TextView) settings.getView().findViewById(R.id.question_security_text)).getText().toString());

        // Started with no intent, TKCheckPatternActivity still offers the forgot-pattern route.
        TKCheckPatternActivity screen = Robolectric.buildActivity(TKCheckPatternActivity.class).setup().get();
        screen.findViewById(R.id.forgotPattern).performClick();
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.securityAnswer)).setText("London");
        // A wrong answer gives wrong_answer and keeps the screen.
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.wrong_answer), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.forgotPattern).performClick();
        ask = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.securityAnswer)).setText("  paris ");
        // "  paris " is accepted for the saved "Paris", so the check ignores surrounding spaces
        // and letter case. Success opens TKSetPatternActivity and finishes this screen.
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(TKSetPatternActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
