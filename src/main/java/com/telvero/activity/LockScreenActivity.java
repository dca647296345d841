/*
 * Shows a two-page ViewPager above the keyguard. Page 0 holds the clock, date, network name,
 * custom bottom text and a notification list, plus either the pattern pad or the slide bar. Page 1
 * holds the widget controllers. One receiver, registered at the end of onCreate, redraws the clock
 * on each minute tick and adds or removes notification rows, keyed by the notification string they
 * carry. Unlocking happens by a matching pattern or by a slide released near the end. It
 * optionally vibrates and then finishes, and onDestroy unregisters every receiver. Back does
 * nothing.
 */
package com.telvero.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.internal.controllers.AudioController;
import com.telvero.internal.controllers.AutoBrightnessController;
import com.telvero.internal.controllers.BatteryStatusController;
import com.telvero.internal.controllers.BluetoothController;
import com.telvero.internal.controllers.DataController;
import com.telvero.internal.controllers.FlashController;
import com.telvero.internal.widget.KImageButton;
import com.telvero.utils.AppSetting;
import com.telvero.utils.FontUtils;
import com.telvero.utils.LoggerFactory;
import com.telvero.utils.TKConstants;
import com.telvero.utils.Utils;
import com.telvero.view.PatternView;
import com.telvero.view.TKToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The lock screen: wallpaper, time, date, network name, bottom text and the notifications of the
 * chosen apps on the first page, with the pattern pad or the slide to unlock; the widgets on the
 * second page.
 */
public class LockScreenActivity extends Activity implements PatternView.OnPatternListener {

    private AppSetting setting;
    private View patternPage;
    private View widgetPage;
    private TextView timeText;
    /**
     * Holds one row per shown notification, newest first. Each row's tag is the
     * EXTRA_STBNOTIFICATION string, so removal broadcasts can find the row by that tag.
     */
    private LinearLayout notificationList;
    /**
     * The controllers kept in fields are those that need work later: teardown in onDestroy, or
     * refreshView in onResume.
     */
    private BluetoothController bluetoothController;
    private AudioController audioController;
    private BatteryStatusController batteryController;
    private DataController dataController;

    /**
     * Runs on the main thread, so it can touch the views directly. It relies on timeText and
     * notificationList being set, which is why it is registered only after both pages are
     * initialised.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // ACTION_TIME_TICK is the system's once-a-minute broadcast, so the clock is accurate
            // to the minute. Only the time is redrawn here. The date text is not.
            if (Intent.ACTION_TIME_TICK.equals(action)) {
                showTime();
            } else if (TKConstants.ACTION_CATCH_NOTIFICATION.equals(action)) {
                addNotification(intent);
            } else if (TKConstants.ACTION_REMOVE_NOTIFICATION.equals(action)) {
                // Finds the row whose tag equals the broadcast's key. If no row matches, nothing
                // changes. Each broadcast removes at most one row.
                View row = notificationList.findViewWithTag(intent.getStringExtra(TKConstants.EXTRA_STBNOTIFICATION));
                if (row != null) {
                    notificationList.removeView(row);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setting = AppSetting.getInstant(this);
        // FLAG_SHOW_WHEN_LOCKED lets this window appear above the keyguard, and
        // FLAG_DISMISS_KEYGUARD dismisses a non-secure keyguard. Together they make this activity
        // the visible lock.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // Read once here, so a change to the setting shows only when the activity is created
        // again.
        if (setting.isHideStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_lock_screen);
        // A null result keeps the layout's own background.
        Drawable wallpaper = deviceWallpaper();
        if (wallpaper != null) {
            findViewById(R.id.lockRoot).setBackground(wallpaper);
        }
        LayoutInflater inflater = getLayoutInflater();
        ViewPager pager = (ViewPager) findViewById(R.id.lockPager);
        // Both pages are inflated once, without a parent, and kept in fields. This means
        // initPatternPage and initWidgets can look up their views before the pager has
        // instantiated any page.
        patternPage = inflater.inflate(R.layout.page_lock_pattern, pager, false);
        patternPage.setTag(TKConstants.KEY_LOCK_SCREEN_PAGER_PATTERN);
        widgetPage = inflater.inflate(R.layout.page_lock_widgets, pager, false);
        widgetPage.setTag(TKConstants.KEY_LOCK_SCREEN_PAGER_WIDGET);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Exactly two positions: 0 is the pattern page and 1 is the widget page.
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the view itself, so the identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Any position other than 0 gives the widget page. The same view instance is
                // reused each time it is instantiated.
                View page = position == 0 ? patternPage : widgetPage;
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view must be detached here. The same instance is added again in
                // instantiateItem, and adding a view that still has a parent throws
                // IllegalStateException.
                container.removeView((View) object);
            }
        });
        // Must run before the receiver is registered, because showTime and addNotification use the
        // fields set here.
        initPatternPage();
        // Creates dataController, which onResume uses right after onCreate returns.
        initWidgets();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(TKConstants.ACTION_CATCH_NOTIFICATION);
        filter.addAction(TKConstants.ACTION_REMOVE_NOTIFICATION);
        registerReceiver(receiver, filter);
    }

    private Drawable deviceWallpaper() {
        WallpaperManager manager = WallpaperManager.getInstance(this);
        // Before API 24, the system wallpaper comes straight from getDrawable. From API 24, the
        // system wallpaper's file is decoded instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return manager.getDrawable();
        }
        // Try-with-resources accepts a null descriptor and skips close. A null file or an
        // undecodable bitmap returns null, so the layout background is kept.
        try (ParcelFileDescriptor file = manager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM)) {
            Bitmap bitmap = file == null ? null : BitmapFactory.decodeFileDescriptor(file.getFileDescriptor());
            return bitmap == null ? null : new BitmapDrawable(getResources(), bitmap);
        } catch (IOException | RuntimeException e) {
            LoggerFactory.logStackTrace(e);
            return null;
        }
    }

    /**
     * Applies the clock, date, text and unlock settings once, at creation. Settings changed later
     * take effect only on the next lock screen.
     */
    private void initPatternPage() {
        timeText = (TextView) patternPage.findViewById(R.id.lockTime);
        timeText.setTextColor(setting.getKeyClockColor());
        showTime();
        TextView dateText = (TextView) patternPage.findViewById(R.id.lockDate);
        if (setting.isShowDateTime()) {
            // The pattern gives the full weekday name, the day number without padding and the full
            // month name, in the default locale.
            dateText.setText(new SimpleDateFormat("EEEE, d MMMM", Locale.getDefault()).format(new Date()));
            dateText.setTextColor(setting.getKeyDateColor());
        } else {
            dateText.setVisibility(View.GONE);
        }
        ((TextView) patternPage.findViewById(R.id.lockNetwork)).setText(setting.getKeyEnableNetworkText());
        TextView bottomText = (TextView) patternPage.findViewById(R.id.lockBottomText);
        // With custom text off, the bottom text is removed from the layout with GONE rather than
        // left blank.
        if (setting.isEnableKeyCustomText()) {
            bottomText.setText(setting.getKeyCustomText());
            bottomText.setTextColor(setting.getKeyCustomTextColor());
        } else {
            bottomText.setVisibility(View.GONE);
        }
        notificationList = (LinearLayout) patternPage.findViewById(R.id.lockNotifications);

        PatternView patternView = (PatternView) patternPage.findViewById(R.id.patternView);
        View slideLayout = patternPage.findViewById(R.id.slideLayout);
        // Only one unlock method is shown. Pattern mode hides the slide layout and listens for
        // patterns. Slide mode hides the pad and wires the seek bar.
        if (setting.isUsePattern()) {
            slideLayout.setVisibility(View.GONE);
            patternView.setOnPatternListener(this);
        } else {
            patternView.setVisibility(View.GONE);
            // An empty stored text falls back to the slide_to_unlock string resource.
            String slide = setting.getSlideToUnlockText();
            ((TextView) patternPage.findViewById(R.id.slideText)).setText(
                    slide.isEmpty() ? getString(R.string.slide_to_unlock) : slide);
            ((SeekBar) patternPage.findViewById(R.id.slideUnlock)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Integer arithmetic: with max 100, the threshold is 90. With max 15, it is 15
                    // × 9 / 10 = 13. A release below the threshold snaps the bar back to 0.
                    if (seekBar.getProgress() >= seekBar.getMax() * 9 / 10) {
                        unlock();
                    } else {
                        seekBar.setProgress(0);
                    }
                }
            });
        }
        // A non-empty font name is loaded from the assets folder fonts/ and applied throughout the
        // pattern page. The widget page keeps its own fonts.
        String font = setting.getTextFont();
        if (!font.isEmpty()) {
            FontUtils.apply(patternPage, Typeface.createFromAsset(getAssets(), "fonts/" + font));
        }
    }

    /**
     * The flash and brightness controllers are not kept in fields, since nothing later calls them.
     * The others are stored for onResume and onDestroy.
     */
    private void initWidgets() {
        new FlashController(this, (KImageButton) widgetPage.findViewById(R.id.widgetFlash));
        bluetoothController = new BluetoothController(this, (KImageButton) widgetPage.findViewById(R.id.widgetBluetooth));
        dataController = new DataController(this, (KImageButton) widgetPage.findViewById(R.id.widgetData));
        dataController.setDataControllerListener(new DataController.DataControllerListener() {
            @Override
            public void onClickDataChange() {
                // Tapping the data widget opens the system's data roaming settings screen instead
                // of switching data here.
                startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
            }
        });
        audioController = new AudioController(this, (SeekBar) widgetPage.findViewById(R.id.widgetVolume));
        new AutoBrightnessController(this, (CheckBox) widgetPage.findViewById(R.id.widgetBrightness));
        batteryController = new BatteryStatusController(this, (TextView) widgetPage.findViewById(R.id.batteryText),
                (TextView) widgetPage.findViewById(R.id.batteryLabel));
    }

    private void showTime() {
        // At 13:05, "HH:mm" shows 13:05 and "h:mm" shows 1:05, with no AM/PM marker.
        String format = setting.isShowLock24h() ? "HH:mm" : "h:mm";
        timeText.setText(new SimpleDateFormat(format, Locale.getDefault()).format(new Date()));
    }

    private void addNotification(Intent intent) {
        View row = getLayoutInflater().inflate(R.layout.item_lock_notification, notificationList, false);
        // The notification key becomes the row's tag, which the removal broadcast later matches.
        row.setTag(intent.getStringExtra(TKConstants.EXTRA_STBNOTIFICATION));
        String pkg = intent.getStringExtra(TKConstants.EXTRA_PACKAGE);
        CharSequence app = pkg;
        // If the package is unknown or missing, the lookup throws. The catch then leaves the raw
        // package string as the shown app name.
        try {
            app = getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(pkg, 0));
        } catch (Exception e) {
            LoggerFactory.d("no label for " + pkg);
        }
        ((TextView) row.findViewById(R.id.notiApp)).setText(app);
        ((TextView) row.findViewById(R.id.notiTitle)).setText(intent.getStringExtra(TKConstants.EXTRA_NOTIFICATION));
        TextView text = (TextView) row.findViewById(R.id.notiText);
        // With privacy on, only the app name and title are shown and the message text is hidden.
        if (setting.isPrivacy()) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(intent.getStringExtra(TKConstants.EXTRA_MESSAGE));
        }
        // Inserting at index 0 puts the newest notification at the top.
        notificationList.addView(row, 0);
    }

    @Override
    public void onPatternDetected(String pattern) {
        PatternView patternView = (PatternView) patternPage.findViewById(R.id.patternView);
        // The pad is cleared before the check, so it is empty for the next try whether or not the
        // pattern matched.
        patternView.clearPattern();
        // The drawn string must equal the stored lock-screen pattern exactly.
        if (pattern.equals(setting.getKeyPattern())) {
            unlock();
        } else {
            // A wrong pattern shakes the pad and shows a toast, and the screen stays locked.
            patternView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            TKToast.show(this, getString(R.string.wrong_pattern));
        }
    }

    private void unlock() {
        if (setting.isUnlockVibrate()) {
            Utils.setVibrator(this);
        }
        // Finishing is the only way out of this activity. It leads to onDestroy, which releases
        // the receivers.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is switched in the system's settings, so the widget shows what was chosen there.
        dataController.refreshView();
    }

    @Override
    public void onBackPressed() {
        // The lock screen is left only by unlocking.
    }

    @Override
    protected void onDestroy() {
        // Android requires a receiver to be unregistered through the same Context that registered
        // it. The battery receiver goes through the application context, and the others go through
        // this activity.
        unregisterReceiver(receiver);
        bluetoothController.onDestroy();
        unregisterReceiver(audioController.mReceiver);
        getApplicationContext().unregisterReceiver(batteryController.mReceiver);
        super.onDestroy();
    }
}
