/*
 * Robolectric tests that drive the wallpaper flow from the home screen: a tile in the recommended
 * or local list opens the mode screen, the chosen mode opens a setter screen, and its button sets
 * the wallpaper. Results are read back from the shadow WallpaperManager, from the stored picture
 * list and from the home lists once home resumes. Each test pauses the home controller before
 * leaving it and resumes it afterwards, so home's return is replayed in that order.
 */
package com.telvero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ExpandableListView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.activity.HomeActivity;
import com.telvero.activity.wallpaper.CropWallpaperActivity;
import com.telvero.activity.wallpaper.SelectWallpaperModeActivity;
import com.telvero.activity.wallpaper.WallpaperPreviewActivity;
import com.telvero.utils.AppSetting;
import com.telvero.utils.PicturePrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Before
    public void setUp() {
        // Runs before each test; the recommended-album test waits for two album groups, which its
        // name says come from this host.
        TestHost.startDataHost();
        AppSetting.getInstant(app()).setShowRateApp(false);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Fails with the screen's simple name when no matching intent was started, so a test stops at
     * the screen that did not open instead of at a later null.
     */
    private static Intent nextOf(Activity activity, Class<?> type) {
        Intent started = TestHost.nextStarted(activity, type);
        assertNotNull("not started: " + type.getSimpleName(), started);
        return started;
    }

    /**
     * Builds the row straight from the adapter with no view to reuse, so the tile is there whether
     * or not the list has laid that row out; side 0 is the left tile and any other value the right
     * one.
     */
    private static View tile(ExpandableListView list, int group, int row, int side) {
        View rowView = list.getExpandableListAdapter().getChildView(group, row, false, null, list);
        return rowView.findViewById(side == 0 ? R.id.item_left : R.id.item_right);
    }

    /**
     * Opens the mode screen with the intent it got, picks a mode and sets the wallpaper.
     */
    private static Activity setThrough(Intent modeIntent, int modeId, Class<?> setter) throws Exception {
        SelectWallpaperModeActivity mode = Robolectric.buildActivity(SelectWallpaperModeActivity.class, modeIntent).setup().get();
        mode.findViewById(modeId).performClick();
        // The setter screen gets the very intent the mode screen started, so whatever the mode
        // screen put in it reaches the setter.
        final Activity screen = (Activity) Robolectric.buildActivity(setter.asSubclass(Activity.class), nextOf(mode, setter)).setup().get();
        // The set button is pressed only once the preview holds an image.
        TestHost.waitFor(() -> ((android.widget.ImageView) screen.findViewById(R.id.wallpaperPreview)).getDrawable() != null);
        screen.findViewById(R.id.btnSetWallpaper).performClick();
        assertTrue(screen.isFinishing());
        return screen;
    }

    @Test
    public void recommendedAlbumsComeFromTheHostAndOneIsSetCroppedInPlaceOfTheMarkedPicture() throws Exception {
        new PicturePrefUtils(app()).addPicture("file:/sdcard/earlier.jpg");
        ActivityController<HomeActivity> controller = HomeActivityTest.launch();
        HomeActivity home = controller.get();
        ExpandableListView recommended = home.findViewById(R.id.elvRecommended);
        // The list fills later, so the test polls until both groups are present.
        TestHost.waitFor(() -> recommended.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(2, recommended.getExpandableListAdapter().getChildrenCount(0));

        tile(recommended, 0, 0, 0).performClick();
        // Pausing here lets the resume below replay home's return after the wallpaper is set.
        controller.pause();
        setThrough(nextOf(home, SelectWallpaperModeActivity.class), R.id.llWpFixed, CropWallpaperActivity.class);

        Bitmap set = shadowOf(WallpaperManager.getInstance(app())).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(set);
        DisplayMetrics screen = app().getResources().getDisplayMetrics();
        assertEquals(300, set.getHeight());
        // The crop keeps the screen's shape at 300 pixels high; on a 480x800 screen, for example,
        // round(300 * 480 / 800) = 180 pixels wide.
        assertEquals(Math.round(300f * screen.widthPixels / screen.heightPixels), set.getWidth());
        assertTrue(AppSetting.getInstant(app()).isSetWallpaper());
        controller.resume();
        // The flag is true right after setting and false once home has resumed.
        assertFalse(AppSetting.getInstant(app()).isSetWallpaper());
        // Runs the work home posted while resuming, so the tile below shows the refreshed state.
        ShadowLooper.idleMainLooper();
        // The left tile of the first local row opens the picker, as the second test shows, so the
        // earlier picture is expected on the right.
        View earlier = tile(home.findViewById(R.id.elvLocal), 0, 0, 1);
        // The earlier picture is unchecked because the wallpaper now comes from an album.
        assertFalse(((android.widget.CheckBox) earlier.findViewById(R.id.wallpaperCheck)).isChecked());
    }

    @Test
    public void aPickedPictureIsSetByScrollKeptListedAndDeleted() throws Exception {
        // A 120x90 PNG in the cache directory stands as the picture the picker returns.
        Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        File file = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<HomeActivity> controller = HomeActivityTest.launch();
        HomeActivity home = controller.get();
        ExpandableListView local = home.findViewById(R.id.elvLocal);
        tile(local, 0, 0, 0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        controller.pause();
        // Answers the GET_CONTENT request as if the user had picked the file.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        setThrough(nextOf(home, SelectWallpaperModeActivity.class), R.id.llWpScroll, WallpaperPreviewActivity.class);
        Bitmap set = shadowOf(WallpaperManager.getInstance(app())).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Scroll mode sets the picture at its own size, 120x90, with no crop.
        assertEquals(120, set.getWidth());
        assertEquals(90, set.getHeight());
        PicturePrefUtils pictures = new PicturePrefUtils(app());
        assertEquals(1, pictures.getPictures().size());
        String kept = pictures.getPictures().get(0);
        // The picked picture is kept once in the list, as a file: URI.
        assertTrue(kept.startsWith("file:"));

        controller.resume();
        ShadowLooper.idleMainLooper();
        View keptTile = tile(local, 0, 0, 1);
        // The kept picture now takes the right side of the first row and is checked as the current
        // wallpaper.
        assertEquals(View.VISIBLE, keptTile.getVisibility());
        assertTrue(((android.widget.CheckBox) keptTile.findViewById(R.id.wallpaperCheck)).isChecked());
        keptTile.findViewById(R.id.wallpaperDelete).performClick();
        assertEquals(0, pictures.getPictures().size());
        // Deleting empties the list and also removes the file the kept URI points to.
        assertFalse(new File(Uri.parse(kept).getPath()).exists());
    }
}
