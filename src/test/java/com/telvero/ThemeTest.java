/*
 * Checks the theme page and how the pattern pad looks. Choosing a style stores it, and a pad in a
 * new TKSetPatternActivity loads the matching node drawables. The last style turns the pattern
 * off: settings then warn before setting a pattern, the lock screen shows the slide, and an
 * enabled lock stays on after a resume. A custom node image picked through an activity result
 * replaces the drawables until cleared, and an unreadable file is refused with a toast. Native
 * graphics mode makes bitmaps hold real pixels, so getPixel and PNG decoding work.
 */
package com.telvero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.activity.HomeActivity;
import com.telvero.activity.LockScreenActivity;
import com.telvero.activity.TKCustomImageActivity;
import com.telvero.activity.TKSetPatternActivity;
import com.telvero.utils.AppSetting;
import com.telvero.view.PatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static AppSetting setting() {
        return AppSetting.getInstant(app());
    }

    private static LinearLayout openStyles(HomeActivity home) {
        home.findViewById(R.id.menuTheme).performClick();
        ShadowLooper.idleMainLooper();
        return home.findViewById(R.id.styleList);
    }

    /**
     * Gives the resource id a drawable was loaded from, so pad drawables can be compared with
     * R.drawable ids.
     */
    private static int resId(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void choosingAPatternStyleStoresItAndThePadDrawsIt() {
        setting().setShowRateApp(false);
        HomeActivity home = HomeActivityTest.launch().get();
        LinearLayout styles = openStyles(home);
        // One row per style, indices 0 through STYLE_NO_PASSCODE, the last being the no-passcode
        // style.
        assertEquals(PatternView.STYLE_NO_PASSCODE + 1, styles.getChildCount());
        assertTrue(styles.getChildAt(0).isSelected());
        // Row 0 is selected by default; clicking row 1 stores skin 1, keeps the pattern on and
        // moves the selection.
        styles.getChildAt(1).performClick();
        assertEquals(1, setting().getSelectedSkin());
        assertTrue(setting().isUsePattern());
        assertTrue(styles.getChildAt(1).isSelected());
        assertFalse(styles.getChildAt(0).isSelected());

        // A new pad reads the stored skin and draws style 1's nodes, plain and touched.
        PatternView pad = Robolectric.buildActivity(TKSetPatternActivity.class).setup().get().findViewById(R.id.patternView);
        assertEquals(R.drawable.node_style1, resId(pad.getNodeDrawable(false)));
        assertEquals(R.drawable.node_style1_touched, resId(pad.getNodeDrawable(true)));
    }

    @Test
    public void noPasscodeMakesSettingsWarnAndTheLockScreenSlide() {
        setting().setShowRateApp(false);
        HomeActivity home = HomeActivityTest.launch().get();
        openStyles(home).getChildAt(PatternView.STYLE_NO_PASSCODE).performClick();
        assertFalse(setting().isUsePattern());

        View settings = PatternScreensTest.openSettings(home).getView();
        // With no passcode chosen, the set-pattern row shows a warning instead of going on.
        settings.findViewById(R.id.btn_set_pattern).performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.warning_to_set_pattern_when_using_no_passcode),
                shadowOf(warning).getMessage().toString());

        LockScreenActivity lock = LockScreenTest.openLockScreen();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.slideLayout).getVisibility());
        assertEquals(View.GONE, lock.findViewById(R.id.patternView).getVisibility());
    }

    @Test
    public void noPasscodeLockStaysOnWithoutAPatternAfterAResume() {
        setting().setShowRateApp(false);
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = HomeActivityTest.launch();
        HomeActivity home = controller.get();
        openStyles(home).getChildAt(PatternView.STYLE_NO_PASSCODE).performClick();
        home.findViewById(R.id.switcherEnableLock).performClick();
        // Drains the services stopped so far, so the check after the resume sees only what the
        // resume itself stopped.
        while (shadowOf(home).getNextStoppedService() != null) {
        }
        controller.pause().resume();
        // The resume leaves the lock enabled and its switch on, and stops no service.
        assertTrue(setting().isEnableLockScreen());
        assertTrue(((android.widget.CompoundButton) home.findViewById(R.id.switcherEnableLock)).isChecked());
        assertNull(shadowOf(home).getNextStoppedService());
    }

    @Test
    public void aCustomNodeImageIsWhatThePadDrawsUntilCleared() throws Exception {
        // A 40 by 40 image of a single colour is written as a PNG into the cache directory.
        Bitmap image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFFAA00AA);
        File file = new File(app().getCacheDir(), "node.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TKCustomImageActivity screen = Robolectric.buildActivity(TKCustomImageActivity.class).setup().get();
        PatternView preview = screen.findViewById(R.id.patternView);
        screen.findViewById(R.id.pickNodeImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The pick button starts an activity for a result; the reply is fed back with the file's
        // URI.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertNotNull(preview.getNodeImage());
        // The centre pixel has the colour written, so the preview shows the decoded image.
        assertEquals(0xFFAA00AA, preview.getNodeImage().getPixel(20, 20));
        // Kept to check that a failed pick leaves the stored image alone.
        String stored = setting().getImageNode();

        File broken = new File(app().getCacheDir(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not an image".getBytes("UTF-8"));
        }
        screen.findViewById(R.id.pickNodeImage).performClick();
        pick = shadowOf(screen).getNextStartedActivityForResult();
        // A file that does not decode as an image gets the unreadable toast and leaves the stored
        // value unchanged.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(broken)));
        assertEquals(screen.getString(R.string.image_unreadable), ShadowToast.getTextOfLatestToast());
        assertEquals(stored, setting().getImageNode());

        PatternView pad = Robolectric.buildActivity(TKSetPatternActivity.class).setup().get().findViewById(R.id.patternView);
        // A pad in a new activity also loads the stored image.
        assertNotNull(pad.getNodeImage());

        screen.findViewById(R.id.clearNodeImage).performClick();
        assertNull(preview.getNodeImage());
        // After clearing, the preview has no image and returns to the node_style0 drawable.
        assertEquals(R.drawable.node_style0, resId(preview.getNodeDrawable(false)));
    }
}
