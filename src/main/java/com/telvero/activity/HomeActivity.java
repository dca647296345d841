/*
 * Runs the app's main screen, a five-page ViewPager with a bottom menu, a lock screen switch and
 * enable banner, a prompt for notification access, and several ad and promo hooks. onCreate binds
 * the views, wires listeners, starts the update, promo and popup-ad loads through BitService, and
 * runs the one-time menu tour. The switch, the enable banner and onActivityResult all read and
 * write the same AppSetting lock flag, and each path ends in turnOnOffLockScreen, which starts or
 * stops LockScreenService. onResume rebuilds the switch from that stored flag and posts sticky
 * BusEvents. Between onStart and onStop the activity is on the default EventBus, where popup-ad
 * results arrive.
 */
package com.telvero.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvero.MyApplication;
import com.telvero.activity.applock.MyConstants;
import com.telvero.activity.applock.utils.SharedPreferenceUtil;
import com.telvero.adapter.FragmentTabPagerAdapter;
import com.telvero.appselect.SwitchCompatFix;
import com.telvero.dialog.RateAppDialog;
import com.telvero.model.AppExchange;
import com.telvero.model.BusEvent;
import com.telvero.notification.MyAccessibilityService;
import com.telvero.rate.Rating;
import com.telvero.service.BitService;
import com.telvero.service.FaceAdServices;
import com.telvero.service.GoogleAdServices;
import com.telvero.service.LockScreenService;
import com.telvero.utils.AppSetting;
import com.telvero.utils.BitFacebookEventLogger;
import com.telvero.utils.LoggerFactory;
import com.telvero.utils.OneButtonAlertClickedListener;
import com.telvero.utils.RandomUtil;
import com.telvero.utils.SystemSettingUtils;
import com.telvero.utils.TKConstants;
import com.telvero.utils.Utils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * A single onClick handles every click registered in initAction and dispatches on the view id, so
 * a new button needs both a listener in initAction and a case in onClick.
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener {

    private static final String TAG = HomeActivity.class.getSimpleName();

    /**
     * Request code for the draw-over-other-apps settings screen opened by
     * checkDrawOverlayPermission; onActivityResult matches it to tell that result apart from
     * ACTION_SET_PATTERN.
     */
    public static final int REQUEST_CODE = 12201;

    @BindView(R.id.menuWallpaper)
    ImageButton menuWallpaper;
    @BindView(R.id.menuTheme)
    ImageButton menuTheme;
    @BindView(R.id.menuLockStyle)
    ImageButton menuStyles;
    @BindView(R.id.menuTools)
    ImageButton menuTools;
    @BindView(R.id.menuSettings)
    ImageButton menuSettings;

    @BindView(R.id.tvMenuWallpaper)
    TextView tvMenuWallpaper;
    @BindView(R.id.tvMenuTheme)
    TextView tvMenuTheme;
    @BindView(R.id.tvMenuLockStyle)
    TextView tvMenuStyles;
    @BindView(R.id.tvMenuTools)
    TextView tvMenuTools;
    @BindView(R.id.tvMenuSettings)
    TextView tvMenuSettings;

    @BindView(R.id.pager)
    ViewPager viewPager;

    @BindView(R.id.switcherEnableLock)
    SwitchCompatFix switcherEnableLock;
    @BindView(R.id.rootHomeActivity)
    RelativeLayout rootHomeActivity;
    @BindView(R.id.detailTextScreen)
    TextView detailTextScreen;
    @BindView(R.id.btn_enable_lock)
    RelativeLayout enableLockLayout;
    @BindView(R.id.notiLayout)
    RelativeLayout notiLayout;
    @BindView(R.id.SwithcEnableNoti)
    SwitchCompatFix enableNotiSwitch;
    @BindView(R.id.gifBox_btn)
    ImageView giftBoxImg;
    @BindView(R.id.gifBox_text)
    TextView giftBoxText;

    /**
     * One Animation instance is loaded in onCreate and reused: onPageSelected restarts this same
     * object when the gift box becomes visible again.
     */
    Animation shakingGiftAnimate;
    /**
     * Created in onCreate on the main thread, so runnables posted to it run there; it is passed to
     * the BitService loads and used to re-hide the system bars.
     */
    Handler mUIHandler;
    Context mContext;
    BitService bitService;
    FaceAdServices faceAdServices;
    GoogleAdServices googleAdServices;


    private FragmentTabPagerAdapter pagerAdapter;
    /**
     * The process-wide default bus; this activity registers on it only between onStart and onStop,
     * while sticky events it posts stay on the bus for later subscribers.
     */
    private EventBus bus = EventBus.getDefault();
    /**
     * Key under which the showcase library records this tour, so the sequence built in
     * presentShowcaseSequence is tied to one id across launches.
     */
    private final static String SHOWCASE_ID = "ShowCaseViewHomeActivity";
    /**
     * Both colours are resolved in onCreate before setUpBottomMenu runs, because the menu styling
     * reads them; if read earlier they would still be 0.
     */
    int titleMenuColorGray;
    int titleMenuColorBlue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must run right after setContentView and before any @BindView field is touched, or every
        // view field below is still null.
        ButterKnife.bind(this);
        // On KitKat and later the window may lay out under the status and navigation bars, which
        // goes with the immersive flags set in hiddenNavigationBar.
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            winParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            getWindow().setAttributes(winParams);
        }
        mContext = this;
        mUIHandler = new Handler();
        // Called with the context before any logEvent call in this class, which all go through the
        // static logger.
        BitFacebookEventLogger.getLogger(mContext);
        pagerAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The order matters: mContext, the colours and the animation are set before
        // setUpBottomMenu, initView and the click wiring, which use them.
        titleMenuColorGray = Utils.getColor(mContext, R.color.menu_title_gray);
        titleMenuColorBlue = Utils.getColor(mContext, R.color.menu_title_blue);
        shakingGiftAnimate = AnimationUtils.loadAnimation(mContext, R.anim.shaking_gift);
        // The shake starts at once because page 0, the first page, shows the gift box.
        giftBoxImg.startAnimation(shakingGiftAnimate);
        setUpBottomMenu();
        initView();
        // Asked on every creation; when the permission is missing, the settings screen opens
        // before the rest of onCreate's UI work is seen.
        checkDrawOverlayPermission();
        // The shared image loader is set up here only if the application has not done it yet; any
        // failure, including running out of memory, is logged and the screen still opens.
        try {
            if (!ImageLoader.getInstance().isInited()) {
                MyApplication.getInstance().initImageLoader(this);
            }
        } catch (Exception | OutOfMemoryError e) {
            LoggerFactory.logStackTrace(e);
        }

        // App lock runs only when it is enabled and a non-empty app-lock pattern is stored; with
        // either missing, no broadcast is sent and the service is not started.
        if (AppSetting.getInstant(mContext).isAppLockEnable() && AppSetting.getInstant(mContext).getKeyAppLockPattern().length() > 0) {
            // The broadcast carries the current time in milliseconds under the same string used as
            // the action, so receivers read both from one key.
            Intent mIntentService = new Intent("LOCK_SERVICE_LASTTIME");
            mIntentService.putExtra("LOCK_SERVICE_LASTTIME", new Date().getTime());
            sendBroadcast(mIntentService);
            LoggerFactory.e(TAG, "testService_start");
            // The service is started by an implicit action limited to this package with
            // setPackage, rather than by class.
            Intent i = new Intent("com.telvero.activity.applock.service.LockService").setPackage(MyConstants.MY_PACKAGE_NAME);
            startService(i);
            // Records the enter flag only on this path, after the lock service has been asked to
            // start.
            SharedPreferenceUtil.editEnterFlag(true);
        }
        // The AdMob helper is made here and used in onResume, onPause, onKeyDown and onDestroy, so
        // those methods rely on onCreate having reached this line.
        googleAdServices = new GoogleAdServices();
        googleAdServices.initAdmobInterstial(this, 0);
        initAction();
        // bitService must exist before the checkNewVersion and loadAppExchange calls just below,
        // which is why it is created here and not later.
        initBitService();
        // Records the creation time in milliseconds in the field declared beside onResume.
        lastTimeCheckUpdate = System.currentTimeMillis();
        if (AppSetting.getInstant(mContext).isAutoUpdateApp()) {
            bitService.checkNewVersion(mUIHandler, TKConstants.getPrimaryUpgradeUrl(), 1000);
        }
        bitService.loadAppExchange(mUIHandler, TKConstants.getPrimaryAppExchangeUrl(), 1000);
        // countSum counts creations of this screen; it is read before being bumped, so the popup
        // is requested when the old value is above 15 and a multiple of 5, e.g. at 20 and 25 but
        // not at 15 or 21.
        int countSum = AppSetting.getInstant(mContext).getCountSum();
        if (AppSetting.getInstant(mContext).getCountSum() > 15 && countSum % 5 == 0) {
            //show popup Ads
            bitService.loadPopupAds(mUIHandler, TKConstants.getPrimaryPopupAdsUrl(), 10 * 1000);
        }
        // Stored after the check, so the value tested above is the count before this launch.
        AppSetting.getInstant(mContext).setCountSum(countSum + 1);
        // Builds and starts the guided tour over the bottom menu; see presentShowcaseSequence.
        presentShowcaseSequence();
        faceAdServices = new FaceAdServices(this);
        faceAdServices.initFaceInterstitialAd();
        // When the rate flag is set, a rate prompt is logged and shown on every creation until
        // something clears the flag, as onKeyDown does.
        if (AppSetting.getInstant(mContext).isShowRateApp()) {
            BitFacebookEventLogger.logEvent("KEY_RATE_CLICK_HOME");
            Rating.showRateInActivity(mContext);
        }
    }


    /**
     * Registers this activity as the click listener for the gift box, the five menu buttons, the
     * enable banner and the notification banner; the switches get their own listeners elsewhere.
     */
    public void initAction() {
        giftBoxImg.setOnClickListener(this);
        menuTheme.setOnClickListener(this);
        menuSettings.setOnClickListener(this);
        menuStyles.setOnClickListener(this);
        menuTools.setOnClickListener(this);
        menuWallpaper.setOnClickListener(this);
        enableLockLayout.setOnClickListener(this);
        notiLayout.setOnClickListener(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers any sticky events already on the bus, so a popup-ad result posted
        // while this screen was stopped is handled here.
        bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering stops event delivery until the next onStart; the static banner teardown
        // runs on every stop, not only at destroy.
        bus.unregister(this);
        FaceAdServices.onDestroyAdBannerView();
    }

    /**
     * Creation time of this instance, set in onCreate just after BitService is made.
     */
    long lastTimeCheckUpdate = 0l;
    // Set once the permissions have been asked for, so that closing the prompt, which resumes
    // this activity, does not ask again at once.
    boolean permissionAsked;

    @Override
    protected void onResume() {
        super.onResume();
        LoggerFactory.d(TAG, "onResume");
        // Resumes the banner paused in onPause.
        googleAdServices.resumeAdmobBanner();
        setDetailTextLockSCreen();
        // permissionAsked lives on the instance, so a new instance after a restart asks once more
        // when the lock screen is on.
        if (AppSetting.getInstant(mContext).isEnableLockScreen() && !permissionAsked) {
            permissionAsked = true;
            checkingPermission();
        }
        // A value of 1 is moved to 2 before the dialog opens, so the offer to customise the image
        // appears only once; the cancel button does nothing and OK opens TKCustomImageActivity.
        if (AppSetting.getInstant(mContext).getCountSetPassSuccess() == 1) {
            AppSetting.getInstant(mContext).setCountSetPassSuccess(2);
            Utils.showAlertDialogWithTwoButtons(mContext, getString(R.string.action_info),
                    getString(R.string.do_you_want_to_custom_image_node),
                    getString(R.string.cancel),
                    getString(R.string.ok), new OneButtonAlertClickedListener() {
                        @Override
                        public void onButtonClicked(Context context) {

                        }
                    }, new OneButtonAlertClickedListener() {
                        @Override
                        public void onButtonClicked(Context context) {
                            Intent myIntent = new Intent(mContext, TKCustomImageActivity.class);
                            startActivity(myIntent);
                        }
                    });
        }
        // Re-applied on each resume because the system can show the bars again while another
        // screen is in front.
        hiddenNavigationBar();
        setNotiLayout();
        // Posts a sticky KEY_NOTI_BUS_EVENT with value true for other subscribers; onBusEvent here
        // ignores it because it only acts on JOB_POPUP_ADS.
        BusEvent busEvent = new BusEvent();
        busEvent.setUserName("KEY_NOTI_BUS_EVENT");
        busEvent.setValue(true);
        bus.postSticky(busEvent);
        // On each resume, the switch follows the stored state. Lock is on only if the flag is set
        // and, while a pattern is in use, a pattern is saved. An empty pattern in pattern mode
        // forces the flag off even if it was stored as on.
        if ((!AppSetting.getInstant(mContext).isUsePattern() || !AppSetting.getInstant(mContext).getKeyPattern().isEmpty())
                && AppSetting.getInstant(mContext).isEnableLockScreen()) {
            LoggerFactory.d(" On activity HomeActivity _ Set Pattern ==== TKConstants.ACTION_SET_PATTERN");
            // setChecked fires the switch listener from initView only when the checked state
            // changes, so this line can rerun that listener's logic; turnOnOffLockScreen is then
            // called directly as well.
            switcherEnableLock.setChecked(true);
            turnOnOffLockScreen();
        } else {
            // Unchecking from checked runs the switch listener, which also clears the flag and
            // stops the service; the explicit write covers the case where the switch was already
            // off.
            switcherEnableLock.setChecked(false);
            AppSetting.getInstant(mContext).setEnableLockScreen(false);
        }
        // Posts the lock flag as it stands after the sync above, so sticky subscribers see the
        // corrected value.
        setBusEventLockScreen();
        try {
            // Loads a new interstitial only when none is loaded, so each resume refills the ad
            // used by showGiftBox and onKeyDown.
            if (!googleAdServices.isInterstitialLoaded()) {
                googleAdServices.loadInterstitialAd();
            }
        } catch (Exception | OutOfMemoryError e) {
            LoggerFactory.logStackTrace(e);
        }
        // onPause clears this flag, so only a set made while this screen is in the background
        // shows the gift box on the next resume, once.
        if (AppSetting.getInstant(mContext).isSetWallpaper()) {
            AppSetting.getInstant(mContext).setSetWallpaper(false);
            showGiftBox();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps the pager one page left, e.g. page 3 goes to 2, and only on page 0 does
        // the exit logic run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                } else {
                    LoggerFactory.d(" On Back Presss");
                    // showExitApp is a press counter whose parity picks the branch. Even: it is
                    // bumped, then the app finishes if an interstitial is loaded, or else the rate
                    // dialog may show. Odd: a pending rate dialog shows without bumping, otherwise
                    // it is bumped and the app finishes.
                    int showApp = AppSetting.getInstant(this).getShowExitApp();
                    if (showApp % 2 == 0) {
                        AppSetting.getInstant(mContext).setShowExitApp(showApp + 1);
                        // With no loaded ad and no pending rate dialog, this press does nothing
                        // visible but still bumps the counter, so the next press takes the odd
                        // branch and finishes.
                        if (googleAdServices.isInterstitialLoaded()) {
                            finish();
                        } else {
                            if (AppSetting.getInstant(mContext).isShowRateApp()) {
                                // The rate flag is cleared before showing, so the dialog appears
                                // at most once from this path.
                                AppSetting.getInstant(mContext).setShowRateApp(false);
                                RateAppDialog.getInstance(this).show();
                            }
                        }
                    } else {
                        if (AppSetting.getInstant(mContext).isShowRateApp()) {
                            AppSetting.getInstant(mContext).setShowRateApp(false);
                            RateAppDialog.getInstance(this).show();
                        } else {
                            AppSetting.getInstant(mContext).setShowExitApp(showApp + 1);
                            finish();
                        }
                    }
                }
                // Consumes the key on every path that did not throw; only an exception falls
                // through to the default back handling.
                return true;
            } catch (Exception | OutOfMemoryError e) {
                LoggerFactory.logStackTrace(e);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the results of the pages' own requests on to them.
        super.onActivityResult(requestCode, resultCode, data);
        // ACTION_SET_PATTERN is the request code passed when starting TKSetPatternActivity, both
        // from the switch listener and from the enable banner.
        if (requestCode == TKConstants.ACTION_SET_PATTERN) {
            // The pattern screen's result code is not checked; success is judged only by whether a
            // pattern is now saved, so a cancelled screen leaves the flag off and the switch
            // unchecked.
            if (!AppSetting.getInstant(mContext).getKeyPattern().isEmpty()) {
                LoggerFactory.d(" On activity HomeActivity _ Set Pattern ==== TKConstants.ACTION_SET_PATTERN");
                switcherEnableLock.setChecked(true);
                AppSetting.getInstant(mContext).setEnableLockScreen(true);
                turnOnOffLockScreen();
            } else {
                switcherEnableLock.setChecked(false);
                AppSetting.getInstant(mContext).setEnableLockScreen(false);
            }
            // Refreshes the detail text and the sticky lock event so they match the flag just
            // written.
            setDetailTextLockSCreen();
            setBusEventLockScreen();
        } else if (requestCode == REQUEST_CODE) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (Settings.canDrawOverlays(this)) {
                }
            }
        }
    }

    /**
     * Gives the bottom menu the state of page 0, the pager's first page, before any page change
     * fires, using the same styling as case 0 below.
     */
    private void setUpBottomMenu() {
        menuTheme.setSelected(false);
        menuWallpaper.setSelected(true);
        menuSettings.setSelected(false);
        menuTools.setSelected(false);
        menuStyles.setSelected(false);

        tvMenuTheme.setTextColor(titleMenuColorGray);
        tvMenuWallpaper.setTextColor(titleMenuColorBlue);
        tvMenuSettings.setTextColor(titleMenuColorGray);
        tvMenuTools.setTextColor(titleMenuColorGray);
        tvMenuStyles.setTextColor(titleMenuColorGray);

        tvMenuTheme.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        tvMenuWallpaper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        tvMenuSettings.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        tvMenuTools.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);

        menuTheme.setPadding(menuTheme.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 5),
                menuTheme.getPaddingRight(), menuTheme.getPaddingBottom());
        // The selected tab's top padding is 5 dp less than the others: here 5 dp minus 5 dp gives
        // 0, while Theme gets 5 and the last three get 9.
        menuWallpaper.setPadding(menuWallpaper.getPaddingLeft(), (int) (Utils.pxFromDp(mContext, 5) - Utils.pxFromDp(mContext, 5)),
                menuWallpaper.getPaddingRight(), menuWallpaper.getPaddingBottom());
        menuSettings.setPadding(menuSettings.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 9),
                menuSettings.getPaddingRight(), menuSettings.getPaddingBottom());
        menuTools.setPadding(menuTools.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 9),
                menuTools.getPaddingRight(), menuTools.getPaddingBottom());
        menuStyles.setPadding(menuStyles.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 9),
                menuStyles.getPaddingRight(), menuStyles.getPaddingBottom());

        // Only page selection is handled; each case marks one menu button selected, colours its
        // title blue, enlarges it, and lifts its icon by 5 dp, as in setUpBottomMenu.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 4 map to Wallpaper, Theme, Lock style, Settings and Tools, the
                // same order onClick uses for setCurrentItem.
                switch (position) {
                    case 0:
                        BitFacebookEventLogger.logEvent("PAGER_WALLPAPER");
                        giftBoxImg.setVisibility(View.VISIBLE);
                        menuTheme.setSelected(false);
                        menuWallpaper.setSelected(true);
                        menuSettings.setSelected(false);
                        menuTools.setSelected(false);
                        menuStyles.setSelected(false);

                        tvMenuTheme.setTextColor(titleMenuColorGray);
                        tvMenuWallpaper.setTextColor(titleMenuColorBlue);
                        tvMenuSettings.setTextColor(titleMenuColorGray);
                        tvMenuTools.setTextColor(titleMenuColorGray);
                        tvMenuStyles.setTextColor(titleMenuColorGray);

                        tvMenuTheme.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                        tvMenuWallpaper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                        tvMenuSettings.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                        tvMenuTools.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);


                        menuTheme.setPadding(menuTheme.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 5),
                                menuTheme.getPaddingRight(), menuTheme.getPaddingBottom());
                        menuWallpaper.setPadding(menuWallpaper.getPaddingLeft(), (int) (Utils.pxFromDp(mContext, 5) - Utils.pxFromDp(mContext, 5)),
                                menuWallpaper.getPaddingRight(), menuWallpaper.getPaddingBottom());
                        menuSettings.setPadding(menuSettings.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 9),
                                menuSettings.getPaddingRight(), menuSettings.getPaddingBottom());
                        menuTools.setPadding(menuTools.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 9),
                                menuTools.getPaddingRight(), menuTools.getPaddingBottom());
                        menuStyles.setPadding(menuStyles.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 9),
                                menuStyles.getPaddingRight(), menuStyles.getPaddingBottom());
                        break;
                    case 1:
                        BitFacebookEventLogger.logEvent("PAGER_APP_LOCK");
                        giftBoxImg.setVisibility(View.VISIBLE);
                        menuTheme.setSelected(true);
                        menuWallpaper.setSelected(false);
                        menuSettings.setSelected(false);
                        menuTools.setSelected(false);
                        menuStyles.setSelected(false);

                        tvMenuTheme.setTextColor(titleMenuColorBlue);
                        tvMenuWallpaper.setTextColor(titleMenuColorGray);
                        tvMenuSettings.setTextColor(titleMenuColorGray);
                        tvMenuTools.setTextColor(titleMenuColorGray);
                        tvMenuStyles.setTextColor(titleMenuColorGray);

                        tvMenuTheme.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                        tvMenuWallpaper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                        tvMenuSettings.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                        tvMenuTools.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);

                        menuTheme.setPadding(menuTheme.getPaddingLeft(), (int) (Utils.pxFromDp(mContext, 5) - Utils.pxFromDp(mContext, 5)),
                                menuTheme.getPaddingRight(), menuTheme.getPaddingBottom());
                        menuWallpaper.setPadding(menuWallpaper.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 5),
                                menuWallpaper.getPaddingRight(), menuWallpaper.getPaddingBottom());
                        menuSettings.setPadding(menuSettings.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 9),
                                menuSettings.getPaddingRight(), menuSettings.getPaddingBottom());
                        menuTools.setPadding(menuTools.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 9),
                                menuTools.getPaddingRight(), menuTools.getPaddingBottom());
                        menuStyles.setPadding(menuStyles.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 9),
                                menuStyles.getPaddingRight(), menuStyles.getPaddingBottom());

                        break;

                    case 2:
                        BitFacebookEventLogger.logEvent("PAGER_LOCK_STYLE");
                        giftBoxImg.setVisibility(View.VISIBLE);
                        menuTheme.setSelected(false);
                        menuWallpaper.setSelected(false);
                        menuSettings.setSelected(false);
                        menuTools.setSelected(false);
                        menuStyles.setSelected(true);

                        tvMenuTheme.setTextColor(titleMenuColorGray);
                        tvMenuWallpaper.setTextColor(titleMenuColorGray);
                        tvMenuSettings.setTextColor(titleMenuColorGray);
                        tvMenuTools.setTextColor(titleMenuColorGray);
                        tvMenuStyles.setTextColor(titleMenuColorBlue);

                        // This case sets all five titles in sp, 12 for the others and 13 for Lock
                        // style, while the other cases use dip sizes of 11 and 13 on four titles.
                        tvMenuTheme.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                        tvMenuWallpaper.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                        tvMenuSettings.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                        tvMenuTools.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                        tvMenuStyles.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

                        menuTheme.setPadding(menuTheme.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 5),
                                menuTheme.getPaddingRight(), menuTheme.getPaddingBottom());
                        menuWallpaper.setPadding(menuWallpaper.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 5),
                                menuWallpaper.getPaddingRight(), menuWallpaper.getPaddingBottom());
                        menuSettings.setPadding(menuSettings.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 9),
                                menuSettings.getPaddingRight(), menuSettings.getPaddingBottom());
                        menuTools.setPadding(menuTools.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 9),
                                menuTools.getPaddingRight(), menuTools.getPaddingBottom());
                        // The selected icon sits at 9 dp minus 5 dp, 4 dp from the top, while the
                        // other icons in its group stay at 9 dp.
                        menuStyles.setPadding(menuStyles.getPaddingLeft(), (int) (Utils.pxFromDp(mContext, 9) - Utils.pxFromDp(mContext, 5)),
                                menuStyles.getPaddingRight(), menuStyles.getPaddingBottom());


                        break;

                    case 3:
                        BitFacebookEventLogger.logEvent("PAGER_SETTINGS");
                        // Settings is the only page that hides the gift box; the lines after the
                        // switch then hide its label and stop the shake.
                        giftBoxImg.setVisibility(View.GONE);
                        menuTheme.setSelected(false);
                        menuWallpaper.setSelected(false);
                        menuSettings.setSelected(true);
                        menuTools.setSelected(false);
                        menuStyles.setSelected(false);


                        tvMenuTheme.setTextColor(titleMenuColorGray);
                        tvMenuWallpaper.setTextColor(titleMenuColorGray);
                        tvMenuSettings.setTextColor(titleMenuColorBlue);
                        tvMenuTools.setTextColor(titleMenuColorGray);
                        tvMenuStyles.setTextColor(titleMenuColorGray);

                        tvMenuTheme.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                        tvMenuWallpaper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                        tvMenuSettings.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                        tvMenuTools.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);


                        menuTheme.setPadding(menuTheme.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 5),
                                menuTheme.getPaddingRight(), menuTheme.getPaddingBottom());
                        menuWallpaper.setPadding(menuWallpaper.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 5),
                                menuWallpaper.getPaddingRight(), menuWallpaper.getPaddingBottom());
                        menuSettings.setPadding(menuSettings.getPaddingLeft(), (int) (Utils.pxFromDp(mContext, 9) - Utils.pxFromDp(mContext, 5)),
                                menuSettings.getPaddingRight(), menuSettings.getPaddingBottom());
                        menuTools.setPadding(menuTools.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 9),
                                menuTools.getPaddingRight(), menuTools.getPaddingBottom());
                        menuStyles.setPadding(menuStyles.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 9),
                                menuStyles.getPaddingRight(), menuStyles.getPaddingBottom());

                        break;
                    case 4:
                        BitFacebookEventLogger.logEvent("PAGER_TOOL");
                        giftBoxImg.setVisibility(View.VISIBLE);
                        menuTheme.setSelected(false);
                        menuWallpaper.setSelected(false);
                        menuSettings.setSelected(false);
                        menuTools.setSelected(true);
                        menuStyles.setSelected(false);

                        tvMenuTheme.setTextColor(titleMenuColorGray);
                        tvMenuWallpaper.setTextColor(titleMenuColorGray);
                        tvMenuSettings.setTextColor(titleMenuColorGray);
                        tvMenuTools.setTextColor(titleMenuColorBlue);
                        tvMenuStyles.setTextColor(titleMenuColorGray);

                        tvMenuTheme.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                        tvMenuWallpaper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                        tvMenuSettings.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                        tvMenuTools.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);

                        menuTheme.setPadding(menuTheme.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 5),
                                menuTheme.getPaddingRight(), menuTheme.getPaddingBottom());
                        menuWallpaper.setPadding(menuWallpaper.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 5),
                                menuWallpaper.getPaddingRight(), menuWallpaper.getPaddingBottom());
                        menuSettings.setPadding(menuSettings.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 9),
                                menuSettings.getPaddingRight(), menuSettings.getPaddingBottom());
                        menuTools.setPadding(menuTools.getPaddingLeft(), (int) (Utils.pxFromDp(mContext, 9) - Utils.pxFromDp(mContext, 5)),
                                menuTools.getPaddingRight(), menuTools.getPaddingBottom());
                        menuStyles.setPadding(menuStyles.getPaddingLeft(), (int) Utils.pxFromDp(mContext, 9),
                                menuStyles.getPaddingRight(), menuStyles.getPaddingBottom());

                        break;

                    default:
                        break;
                }
                // The gift box's word comes and goes with it.
                giftBoxText.setVisibility(giftBoxImg.getVisibility());
                // A running animation is drawn even on a GONE view: the shake stops while hidden.
                if (giftBoxImg.getVisibility() == View.GONE) {
                    giftBoxImg.clearAnimation();
                } else if (giftBoxImg.getAnimation() == null) {
                    giftBoxImg.startAnimation(shakingGiftAnimate);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Request code for the camera and phone-state request below.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private void requestPermission() {
        // Asks for both permissions in one dialog; the system shows only those not yet granted.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
    }


    /**
     * Runs from onResume while the lock screen is on, and only on Android 6.0 and later, where
     * these permissions are granted at runtime.
     */
    private void checkingPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The write-settings check and the runtime request are separate steps, so with
                // both missing the user may see the settings helper and the permission dialog
                // together.
                if (!Settings.System.canWrite(this)) {
                    Utils.checkSystemWritePermission(this);
                }
                if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                        || (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)) {
                    // No explanation needed, we can request the permission.
                    requestPermission();
                }
            }
        } catch (Exception | OutOfMemoryError e) {
            LoggerFactory.logStackTrace(e);
        }
    }

    /**
     * Runs only above API 22, where overlay access is a separate user setting; the settings page
     * is opened for this package and its result returns under REQUEST_CODE.
     */
    public void checkDrawOverlayPermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            /** check if we already  have permission to draw over other apps */
            if (!Settings.canDrawOverlays(mContext)) {
                /** if not construct intent to request permission */
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                /** request permission via start activity for result */
                startActivityForResult(intent, REQUEST_CODE);
            }
        }
    }

    /**
     * Acts on the stored flag, not on the switch, so callers must write AppSetting first; with the
     * flag on it starts LockScreenService and collapses the enable banner.
     */
    public void turnOnOffLockScreen() {
        try {
            if (AppSetting.getInstant(mContext).isEnableLockScreen()) {
                startService(new Intent(this, LockScreenService.class));
                ViewGroup.LayoutParams layoutParams = enableLockLayout.getLayoutParams();
                // Height 0 hides the enable banner while keeping it in the layout; the off branch
                // leaves the height as it is.
                layoutParams.height = 0;
                enableLockLayout.setLayoutParams(layoutParams);
            } else {
                stopService(new Intent(this, LockScreenService.class));
            }
        } catch (Exception | OutOfMemoryError e) {
            LoggerFactory.logStackTrace(e);
        }

    }


    /**
     * Writes the detail text and red colour only when the lock screen is off; when it is on, the
     * text keeps what the layout or an earlier call gave it.
     */
    public void setDetailTextLockSCreen() {
        if (!AppSetting.getInstant(mContext).isEnableLockScreen()) {
            detailTextScreen.setText(getString(R.string.is_disable_Tap_to_ensable));
            detailTextScreen.setTextColor(Utils.getColor(this, R.color.red_700));
        }
    }


    /**
     * Sets up the switch and runs the same refresh steps as the listener once, so the service,
     * detail text and notification banner match the stored flag at creation.
     */
    public void initView() {
        // The initial state is set before the listener is attached, so this call runs no listener
        // logic.
        switcherEnableLock.setChecked(AppSetting.getInstant(mContext).isEnableLockScreen());
        switcherEnableLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When a pattern is required and none is saved, the flag stays off here. It is
                // turned on later in onActivityResult with ACTION_SET_PATTERN. Until then,
                // turnOnOffLockScreen below still sees the flag off and stops the service, though
                // the switch shows checked.
                if (isChecked) {
                    BitFacebookEventLogger.logEvent("SETTING_BIT_LOCK_SCREEN_ON");
                    // In pattern mode an empty pattern opens TKSetPatternActivity instead of
                    // turning the lock on; otherwise the flag is written as on straight away.
                    if (AppSetting.getInstant(mContext).isUsePattern()) {
                        if (AppSetting.getInstant(mContext).getKeyPattern().isEmpty()) {
                            LoggerFactory.d("startActivityForResult(intent, TKConstants.ACTION_SET_PATTERN");
                            Intent intent = new Intent(mContext, TKSetPatternActivity.class);
                            startActivityForResult(intent, TKConstants.ACTION_SET_PATTERN);
                        } else {
                            // The switch is already checked here, so this setChecked does not fire
                            // the listener again.
                            switcherEnableLock.setChecked(true);
                            AppSetting.getInstant(mContext).setEnableLockScreen(true);
                        }
                    } else {
                        switcherEnableLock.setChecked(true);
                        AppSetting.getInstant(mContext).setEnableLockScreen(true);
                    }
                } else {
                    BitFacebookEventLogger.logEvent("SETTING_BIT_LOCK_SCREEN_OFF");
                    // Turning off never needs a pattern; the flag is cleared at once and the
                    // service is stopped below.
                    AppSetting.getInstant(mContext).setEnableLockScreen(false);
                }
                // Same refresh order as onClick's enable banner, plus setNotiLayout so the
                // notification prompt appears or hides with the lock.
                turnOnOffLockScreen();
                setDetailTextLockSCreen();
                setBusEventLockScreen();
                setNotiLayout();
            }
        });
        setDetailTextLockSCreen();
        turnOnOffLockScreen();
        setNotiLayout();
    }

    /**
     * Shows the notification banner only when the lock screen is on and this app lacks the needed
     * access; when the lock is off the banner is hidden whatever the access.
     */
    public void setNotiLayout() {
        if (AppSetting.getInstant(mContext).isEnableLockScreen()) {
            // The previous listener comes off first, so syncing the switch opens nothing.
            enableNotiSwitch.setOnCheckedChangeListener(null);
            // Below API 18 the accessibility service is checked; from API 18 on, the
            // notification-listener list is checked through IsNotificationEnable.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)) {
                if (MyAccessibilityService.isAccessibilitySettingsOn(HomeActivity.this)) {
                    enableNotiSwitch.setChecked(true);
                    notiLayout.setVisibility(View.GONE);
                } else {
                    enableNotiSwitch.setChecked(false);
                    notiLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (!IsNotificationEnable(this)) {
                    notiLayout.setVisibility(View.VISIBLE);
                } else {
                    notiLayout.setVisibility(View.GONE);
                }
                // IsNotificationEnable is called twice here, once for the banner and once for the
                // switch, so both read the setting as it stands at this call.
                enableNotiSwitch.setChecked(IsNotificationEnable(this));
            }


            // Toggling this switch only opens the system notification settings; it does not store
            // anything. The switch and the prompt are refreshed from the real setting on the next
            // onResume.
            enableNotiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SystemSettingUtils.gotoNotiSystemSetting(HomeActivity.this);
                }
            });
        } else {
            notiLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the secure setting enabled_notification_listeners and returns true when its text
     * contains this package name as a substring; a null setting gives false.
     */
    public static boolean IsNotificationEnable(Context context) {
        try {
            String pkgName = context.getPackageName();
            final String flat = Settings.Secure.getString(context.getContentResolver(),
                    "enabled_notification_listeners");
            if (flat != null) {
                if (flat.contains(pkgName)) {
                    return true;
                }
            }
            return false;
        } catch (Exception | OutOfMemoryError e) {
            LoggerFactory.logStackTrace(e);
        }
        // Any exception while reading the setting gives true, so the banner stays hidden when the
        // check itself fails.
        return true;
    }

    /**
     * Each call sets the flags and replaces the visibility listener; when the bars come back, the
     * listener schedules another call 3000 ms later, so the bars hide again on their own.
     */
    private void hiddenNavigationBar() {
        final View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // No SYSTEM_UI_FLAG_LAYOUT_STABLE: with it, hiding the status bar hides the action
            // bar as well.
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // Only below API 16 is the navigation bar alone hidden; from API 16 to 18 neither
            // branch sets flags, though the listener is still set.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        decorView.setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Detect when the status bar is shown again
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            LoggerFactory.d("The system bars are visible. Make any desired");
                            // Goes through mUIHandler, created on the main thread, so the re-hide
                            // runs there.
                            mUIHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hiddenNavigationBar();
                                }
                            }, 3000);
                        } else {
                            LoggerFactory.d("The system bars are NOT visible. Make any desired");
                        }
                    }
                });
    }

    /**
     * Sticky, so a subscriber that registers later still gets the current lock flag under
     * KEY_ENABLE_LOCK_SCREEN.
     */
    private void setBusEventLockScreen() {
        BusEvent busEvent = new BusEvent();
        busEvent.setUserName("KEY_ENABLE_LOCK_SCREEN");
        busEvent.setValue(AppSetting.getInstant(mContext).isEnableLockScreen());
        bus.postSticky(busEvent);
    }


    @Override
    public void onClick(View v) {
        // Each case logs an event before acting.
        int id = v.getId();
        switch (id) {
            case R.id.notiLayout:
                BitFacebookEventLogger.logEvent("KEY_HOME_NOTI_ON");
                SystemSettingUtils.gotoNotiSystemSetting(this);
                break;
            case R.id.gifBox_btn:
                BitFacebookEventLogger.logEvent("KEY_HOME_GIFT_CLICK");
                showGiftBox();
                break;
            case R.id.btn_enable_lock:
                BitFacebookEventLogger.logEvent("KEY_HOME_LOCK_ON");
                // Mirrors the switch logic. Turning off is immediate, but turning on may first
                // require setting a pattern through ACTION_SET_PATTERN.
                if (AppSetting.getInstant(mContext).isEnableLockScreen()) {
                    // If the switch was checked, this setChecked fires its listener, which also
                    // clears the flag and refreshes the screen; the lines after it then repeat
                    // those steps.
                    switcherEnableLock.setChecked(false);
                    AppSetting.getInstant(mContext).setEnableLockScreen(false);
                } else {
                    if (AppSetting.getInstant(mContext).isUsePattern()) {
                        if (AppSetting.getInstant(mContext).getKeyPattern().isEmpty()) {
                            LoggerFactory.d("startActivityForResult(intent, TKConstants.ACTION_SET_PATTERN");
                            Intent intent = new Intent(mContext, TKSetPatternActivity.class);
                            startActivityForResult(intent, TKConstants.ACTION_SET_PATTERN);
                        } else {
                            switcherEnableLock.setChecked(true);
                            AppSetting.getInstant(mContext).setEnableLockScreen(true);
                        }
                    } else {
                        switcherEnableLock.setChecked(true);
                        AppSetting.getInstant(mContext).setEnableLockScreen(true);
                    }
                }
                // Runs on every branch, including the one that only opened the pattern screen;
                // with the flag still off there, the service is stopped.
                turnOnOffLockScreen();
                setDetailTextLockSCreen();
                setBusEventLockScreen();
                break;

            case R.id.menuWallpaper:
                BitFacebookEventLogger.logEvent("KEY_HOME_MENU_WALLPAPER");
                giftBoxImg.setVisibility(View.VISIBLE);
                // setCurrentItem with smooth scroll fires onPageSelected on a page change, which
                // sets the gift box's visibility again for the new page.
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.menuTheme:
                BitFacebookEventLogger.logEvent("KEY_HOME_MENU_THEME");
                giftBoxImg.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.menuLockStyle:
                BitFacebookEventLogger.logEvent("KEY_HOME_MENU_STYLE");
                giftBoxImg.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(2, true);
                break;
            case R.id.menuSettings:
                BitFacebookEventLogger.logEvent("KEY_HOME_MENU_SETTING");
                giftBoxImg.setVisibility(View.GONE);
                viewPager.setCurrentItem(3, true);
                break;
            case R.id.menuTools:
                BitFacebookEventLogger.logEvent("KEY_HOME_MENU_TOOL");
                giftBoxImg.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(4, true);
                break;
            default:
                break;
        }
    }


    /**
     * Creates the BitService used for update checks, promo and popup-ad loads; it must run before
     * any bitService call in onCreate.
     */
    private void initBitService() {
        bitService = new BitService(mContext);
    }


    /**
     * Delivered on the main thread, so showing a popup from here is allowed; sticky means an event
     * posted before onStart is delivered on registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBusEvent(BusEvent event) {
        LoggerFactory.e("onBusEvent " + event.getUserName());
        if (event.getUserName().equalsIgnoreCase(BitService.JOB_POPUP_ADS)) {
            LoggerFactory.e("onBusEvent:" + BitService.JOB_POPUP_ADS);
            // Taken off the bus so the popup shows once for each load, not again at the next start.
            bus.removeStickyEvent(event);
            // Reads the stored popup list through the static loader, separate from the instance
            // call in onCreate that started the load.
            List<AppExchange> listApp = BitService.loadPopupAds(mContext);
            if (listApp != null && listApp.size() > 0) {
                // Picks one entry with RandomUtil.randomNumber(size) as the index; an empty or
                // null list shows nothing.
                AppExchange popupAds = listApp.get(RandomUtil.randomNumber(listApp.size()));
                LoggerFactory.e("onBusEvent:popupAds" + popupAds.toString());
                //Show popup
                new BitService.PopupAds(mContext, popupAds).show();
            }

        }

    }

    /**
     * Targets the five menu buttons in their on-screen order, with Next on each step and Close on
     * the last; the sequence is keyed by SHOWCASE_ID.
     */
    private void presentShowcaseSequence() {

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view

        // Passing SHOWCASE_ID gives the library an id under which it records the sequence for this
        // activity.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOWCASE_ID);

        sequence.setConfig(config);
        sequence.addSequenceItem(menuWallpaper, "Collection of wallpapers", getString(R.string.next));
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(menuTheme)
                        .setDismissText(getString(R.string.next))
                        .setContentText("Collection of styles for pattern lock")
                        .withCircleShape()
                        .build()
        );
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(menuStyles)
                        .setDismissText(getString(R.string.next))
                        .setContentText("Applock setting to secure your app")
                        .withCircleShape()
                        .build()
        );
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(menuSettings)
                        .setDismissText(getString(R.string.next))
                        .setContentText("Menu settings to customize lock screen")
                        .withCircleShape()
                        .build()
        );
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(menuTools)
                        .setDismissText(getString(R.string.close))
                        .setContentText("Awesome useful apps during our life")
                        .withCircleShape()
                        .build()
        );

        // Starts after onCreate's layout work, with the 500 ms delay from the config before each
        // view.
        sequence.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the wallpaper flag so a leftover value cannot trigger the gift box in a later
        // instance.
        AppSetting.getInstant(mContext).setSetWallpaper(false);
        googleAdServices.destroyAdmobBanner();
        // Static teardown of the interstitial made by faceAdServices, while the AdMob banner is
        // released on the instance.
        FaceAdServices.onDestroyInterstitialAdView();
    }

    /**
     * Does nothing unless an AdMob interstitial is already loaded; the gift button and the
     * wallpaper flag in onResume both end here.
     */
    public void showGiftBox() {
        if (googleAdServices != null) {
            if (googleAdServices.isInterstitialLoaded()) {
                googleAdServices.showIntertialAds();
                // The listener is attached after show is called; a load failure reported to it
                // falls back to the interstitial from faceAdServices.
                googleAdServices.setAdInterstitialAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        faceAdServices.showFaceInterstitialAd();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }
                });
            }
        }
    }

    @Override
    public void onPause() {
        // Clears the wallpaper flag before pausing, so onResume shows the gift box only for a set
        // made while this screen was away.
        AppSetting.getInstant(mContext).setSetWallpaper(false);
        googleAdServices.pauseAdmobBanner();
        super.onPause();
    }
}
