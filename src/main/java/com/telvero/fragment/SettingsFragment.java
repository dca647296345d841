/*
 * Shows and edits the app's lock screen settings, keeping each choice either in the AppSetting
 * store or in the private "SettingPreference" preference file. onCreateView binds the views.
 * initView then loads the stored values into them, and initAction attaches the click and switch
 * listeners that write changes back, so most switches are filled in before their listeners exist.
 * Turning the lock on or off can pass through the set-pattern or check-pattern screens, whose
 * results return to onActivityResult. The stored KEY_ENABLE_LOCK_SCREEN value then decides whether
 * LockScreenService is started or stopped and what the status text says. Between onStart and
 * onStop the fragment receives sticky bus events that resync the lock and notification rows, and
 * two ad helpers follow the fragment's lifecycle.
 */
package com.telvero.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.MyApplication;
import com.telvero.activity.AppSelectionActivity;
import com.telvero.activity.FreeAppActivity;
import com.telvero.activity.HomeActivity;
import com.telvero.activity.TKCheckPatternActivity;
import com.telvero.activity.TKCustomImageActivity;
import com.telvero.activity.TKHelpActivity;
import com.telvero.activity.TKSetPatternActivity;
import com.telvero.adapter.FontSpinnerAdapter;
import com.telvero.appselect.SwitchCompatFix;
import com.telvero.dialog.FeedbackDialog;
import com.telvero.dialog.RateAppDialog;
import com.telvero.dialog.SecurityAppDialog;
import com.telvero.model.BusEvent;
import com.telvero.notification.MyAccessibilityService;
import com.telvero.service.BitService;
import com.telvero.service.GoogleAdServices;
import com.telvero.service.LockScreenService;
import com.telvero.utils.AppSetting;
import com.telvero.utils.BitFacebookEventLogger;
import com.telvero.utils.FontUtils;
import com.telvero.utils.LoggerFactory;
import com.telvero.utils.OneButtonAlertClickedListener;
import com.telvero.utils.PrefUtils;
import com.telvero.utils.SettingUtils;
import com.telvero.utils.TKConstants;
import com.telvero.utils.Utils;
import com.telvero.view.TKToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the one click listener for every settings row and as the item listener for the font
 * spinner. onClick dispatches on the clicked view's id, and onItemSelected handles the spinner.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    @BindView(R.id.question_security_text)
    TextView questionSecurityText;
    @BindView(R.id.btn_security_question)
    RelativeLayout securityQuestionlayout;
    @BindView(R.id.btn_feedback)
    RelativeLayout feedbackLayout;
    @BindView(R.id.btn_version)
    RelativeLayout versionLayout;
    @BindView(R.id.custom_text_detail)
    TextView customDetailText;
    @BindView(R.id.fontSpinner)
    Spinner fontSpinner;
    @BindView(R.id.fontText)
    TextView fontText;

    @BindView(R.id.enableDateTime)
    SwitchCompatFix enableDateTimeSwitch;

    /**
     * Follows KEY_ENABLE_LOCK_SCREEN, with one exception. While the set-pattern screen is open
     * after the switch was turned on, the switch can be checked while the stored flag is still
     * false.
     */
    @BindView(R.id.enableLock)
    SwitchCompatFix enableLockSwitch;
    @BindView(R.id.enablePinOnStatus)
    SwitchCompatFix enablePinOnStatusSwitch;
    @BindView(R.id.enableHideStatusBar)
    SwitchCompatFix enableHideStatusBar;
    @BindView(R.id.enableshowCustomText)
    SwitchCompatFix enableshowCustomTextSwitch;
    /**
     * setPatternLayout and imgNodeLayout are enabled only while the lock is on. Every path that
     * writes KEY_ENABLE_LOCK_SCREEN sets both of them to the value it writes.
     */
    @BindView(R.id.btn_set_pattern)
    RelativeLayout setPatternLayout;
    @BindView(R.id.btn_set_pin_on_status)
    RelativeLayout pinOnStatusLayout;
    @BindView(R.id.btn_remove_system_lock)
    RelativeLayout removeSystemClockLayout;
    @BindView(R.id.btn_donate)
    RelativeLayout donateLayout;
    @BindView(R.id.imbRateApp)
    ImageButton imbRateApp;

    @BindView(R.id.version_detail_text)
    TextView appVersionText;

    @BindView(R.id.btn_rate)
    RelativeLayout rateLayout;
    @BindView(R.id.btn_share)
    RelativeLayout shareLayout;

    /**
     * Shows whether notification listener access (or, on older releases, the accessibility
     * service) is granted. The value is read back from the system in refreshView and onBusEvent
     * and is never stored by this class.
     */
    @BindView(R.id.enable_notification)
    SwitchCompatFix enableNotiSwitch;
    @BindView(R.id.enable_privacy)
    SwitchCompatFix enablePrivacySwitch;
    @BindView(R.id.btn_set_notification)
    RelativeLayout setNotiLayout;
    /**
     * Enabled only while enableNotiSwitch is checked. Both refreshView and the KEY_NOTI_BUS_EVENT
     * branch of onBusEvent set it from that switch.
     */
    @BindView(R.id.btn_go_to_set_app)
    RelativeLayout appForNotiLayout;

    @BindView(R.id.slideToUnlockText)
    TextView slideToUnlockText;
    @BindView(R.id.btn_slide_to_unlock_text)
    RelativeLayout slideToUnlockLayout;
    @BindView(R.id.enableUnlockVibrate)
    SwitchCompatFix enableUnlockVibrateSwitch;
    @BindView(R.id.btn_unlock_vibrate)
    RelativeLayout unlockVibrateLayout;
    @BindView(R.id.btn_clock_mode)
    RelativeLayout clockModeLayout;
    @BindView(R.id.clock_color)
    View clockColorView;
    @BindView(R.id.btn_clock_color)
    RelativeLayout clockColorLayout;


    @BindView(R.id.enable_24h_mode)
    SwitchCompatFix enable24modeSwitch;
    @BindView(R.id.btn_show_custom_text)
    RelativeLayout showCustomTextLayout;
    @BindView(R.id.btn_custom_pattern)
    RelativeLayout imgNodeLayout;
    @BindView(R.id.btn_custom_text_color)
    RelativeLayout showCustomTextColorLayout;
    @BindView(R.id.custom_text_color)
    View customTextColorView;


    @BindView(R.id.btn_show_date_time)
    RelativeLayout showDateTimeLayout;
    @BindView(R.id.networkNameText)
    TextView networkNameText;
    @BindView(R.id.btn_network_name)
    RelativeLayout networkNameLayout;
    @BindView(R.id.date_color)
    View dateColorView;
    @BindView(R.id.btn_date_color)
    RelativeLayout dateColorLayout;

    /**
     * Shows the label from listSupportedLanguage that sits at the same index as the stored code in
     * listLanguageCode.
     */
    @BindView(R.id.select_language_summary)
    TextView selected_language;
    @BindView(R.id.btn_custom_language)
    RelativeLayout customLanguageLayout;

    /**
     * Status line for the lock. setDetailTextLockSCreen fills it from the stored flag, with a gray
     * color when the lock is on and a red one when it is off.
     */
    @BindView(R.id.detailTextScreen)
    TextView detailTextScreen;
    @BindView(R.id.btn_enable_lock)
    RelativeLayout enableLockLayout;
    @BindView(R.id.btn_privacy)
    RelativeLayout privacyLayout;
    @BindView(R.id.btn_help)
    RelativeLayout helpLayout;
    @BindView(R.id.btn_updateapp)
    RelativeLayout updateappLayout;
    @BindView(R.id.btn_auto_update_app)
    RelativeLayout autoUpdateappLayout;


    /**
     * context comes from getContext() and mContext from getActivity(). Both are set in
     * onCreateView before initView, the dialogs or any listener reads them.
     */
    Context context;
    /**
     * googleAdServices drives the first banner and the only interstitial ad. googleAdServices2
     * drives a second banner placed in adsRelativeLayout2.
     */
    GoogleAdServices googleAdServices;
    GoogleAdServices googleAdServices2;
    /**
     * Holds the font file name found under assets/fonts, or "" for the platform default typeface.
     */
    String currentFont;
    /**
     * Font entries from R.array.fonts. Index 0 stands for the default font, and onItemSelected
     * maps it to "".
     */
    String[] fonts;

    @BindView(R.id.enableAutoUpdateApp)
    SwitchCompatFix switchEnableAutoUpdateApp;

    private LayoutInflater mInflater;
    /**
     * Security questions, indexed by the stored question number in initView.
     */
    String[] questionList;
    /**
     * The "SettingPreference" file, opened in onCreateView. KEY_ENABLE_LOCK_SCREEN and
     * KEY_ENABLE_PRIVACY are read from it.
     */
    SharedPreferences prefs;

    Context mContext;
    /**
     * The default EventBus. This fragment is registered with it only between onStart and onStop.
     */
    private EventBus bus = EventBus.getDefault();
    /**
     * listSupportedLanguage and listLanguageCode are parallel arrays: index i pairs a label with
     * its code. Both resources must therefore list the same number of entries in the same order.
     */
    String[] listSupportedLanguage;
    /**
     * The code that was stored when the view was built. The language dialog compares against it to
     * decide whether to restart.
     */
    String oldLanguageCode;
    String[] listLanguageCode;
    /**
     * Shown while checkNewUpdate waits for an answer. Either listener callback dismisses it.
     */
    ProgressDialog ringProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        context = getContext();
        mInflater = inflater;

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = mInflater.inflate(R.layout.fragment_settings, container, false);
        // Must run before anything below touches a bound field.
        ButterKnife.bind(this, view);
        FontUtils.setFont(view.findViewById(R.id.settingLayout), 0);
        // Failures while loading the settings are only logged. The ad setup below and the return
        // of the view are still reached.
        try {
            fonts = getResources().getStringArray(R.array.fonts);

            // mContext has to be set before initView, because getSelectedLanguagePosition,
            // refreshView and most of the readers use it.
            mContext = getActivity();
            BitFacebookEventLogger.getLogger(mContext);
            prefs = mContext.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
            // initView fills in the switches before initAction attaches their listeners. Swapping
            // the two calls would make loading fire listeners, writing settings back and, for the
            // lock switch, starting or stopping LockScreenService.
            initView();
            initAction();
        } catch (Exception e) {
            LoggerFactory.logStackTrace(e);
        }
        googleAdServices = new GoogleAdServices();
        googleAdServices.setViewParent(view);
        googleAdServices.initAds(getActivity());
        // Only the first helper loads an interstitial. onClick shows it before opening the help
        // screen and the app-selection screen.
        googleAdServices.initAdmobInterstial(getActivity(), 1000);
        googleAdServices2 = new GoogleAdServices();
        // Points the second helper at adsRelativeLayout2 before it is given the view. The first
        // helper keeps whatever container id it starts with.
        googleAdServices2.adsRelativeLayoutId = R.id.adsRelativeLayout2;
        googleAdServices2.setViewParent(view);
        googleAdServices2.initAds(getActivity());
        return view;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, which is where R.menu.settings is added.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPause() {
        // The banner calls are wrapped so that a failing ad helper cannot stop super.onPause from
        // running.
        try {
            googleAdServices.pauseAdmobBanner();
            googleAdServices2.pauseAdmobBanner();
        } catch (Exception e) {
            LoggerFactory.logStackTrace(e);
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            googleAdServices.resumeAdmobBanner();
            googleAdServices2.resumeAdmobBanner();

            // Loads a new interstitial whenever none is loaded, so that one may be ready for the
            // help and app-selection rows.
            if (!googleAdServices.isInterstitialLoaded()) {
                googleAdServices.loadInterstitialAd();
            }

            // Banners are shown only when Utils.canAccessInternet reports access; otherwise both
            // are hidden.
            if (!Utils.canAccessInternet(getActivity(), true)) {
                googleAdServices.showAdmobBanner(false);
                googleAdServices2.showAdmobBanner(false);
            } else {
                googleAdServices.showAdmobBanner(true);
                googleAdServices2.showAdmobBanner(true);
            }
        } catch (Exception e) {
            LoggerFactory.logStackTrace(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            googleAdServices.destroyAdmobBanner();
            googleAdServices2.destroyAdmobBanner();
        } catch (Exception | OutOfMemoryError e) {
            LoggerFactory.logStackTrace(e);
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers the latest sticky BusEvent to onBusEvent at once. A state change
        // made while the screen was stopped is therefore picked up on return.
        bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Matches the register call in onStart. The subscriber updates views, so it receives
        // events only while the fragment is started.
        bus.unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.settings, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            case R.id.menu_help:
                // menu_help opens FreeAppActivity through an explicit component in this app's own
                // package. Any other item falls through to the default handling.
                ComponentName comp = new ComponentName(getActivity().getPackageName(), FreeAppActivity.class.getName());
                Intent intent = new Intent().setComponent(comp);
                startActivity(intent);

                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ACTION_SET_PATTERN is the set-pattern screen. A saved pattern turns the lock on at once, as when one was
        // already saved; backing out without one leaves it off.
        if (requestCode == TKConstants.ACTION_SET_PATTERN) {
            boolean saved = !AppSetting.getInstant(mContext).getKeyPattern().isEmpty();
            enableLockSwitch.setChecked(saved);
            prefs.edit().putBoolean("KEY_ENABLE_LOCK_SCREEN", saved).commit();
            setPatternLayout.setEnabled(saved);
            imgNodeLayout.setEnabled(saved);
            // Runs after the commit, so the service and the status text follow the value just
            // written.
            turnOnOffLockScreen();
            setDetailTextLockSCreen();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    /**
     * Loads the stored values into the bound views. It expects mContext, prefs and fonts to be
     * set, which onCreateView does first.
     */
    public void initView() {

        // Runs first. Besides syncing the notification rows, it seeds the app list on the first
        // run.
        refreshView();

        // Captured before the language dialog can store a new code; the dialog's OK button
        // compares against it.
        oldLanguageCode = AppSetting.getInstant(mContext).getLanguageCode(null);
        listSupportedLanguage = getResources().getStringArray(R.array.supported_language);
        // getSelectedLanguagePosition falls back to 0, so an unknown stored code shows the first
        // label.
        selected_language.setText(listSupportedLanguage[getSelectedLanguagePosition()]);


        questionList = context.getResources().getStringArray(R.array.confirm_questions);

        // With no stored answer key the row shows a prompt. Otherwise it shows the stored
        // question, whose number must be a valid index into R.array.confirm_questions.
        if (AppSetting.getInstant(getActivity()).getSecurityQuestionKey().isEmpty()) {
            questionSecurityText.setVisibility(View.VISIBLE);
            questionSecurityText.setText(getString(R.string.security_question_to_reset_pass));
        } else {
            questionSecurityText.setVisibility(View.VISIBLE);
            questionSecurityText.setText(questionList[AppSetting.getInstant(getActivity()).getSecurityQuestionNum()]);
        }

        customDetailText.setText(AppSetting.getInstant(getActivity()).getKeyCustomText());

        FontSpinnerAdapter fontSpinnerAdapter = new FontSpinnerAdapter(mContext, fonts);
        fontSpinner.setAdapter(fontSpinnerAdapter);
        // Position 0 is the default-font entry.
        fontSpinner.setSelection(0);
        currentFont = AppSetting.getInstant(getActivity()).getTextFont();
        Typeface typeface ;
        if (currentFont.isEmpty()) {
            fontSpinner.setSelection(0);
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        } else {
            // The stored name is located in the fonts array and loaded from assets. For a stored
            // name "a.ttf" the asset path is "fonts/a.ttf".
            fontSpinner.setSelection(Arrays.asList(fonts).indexOf(currentFont));
            typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + currentFont);
        }
        fontText.setTypeface(typeface);


        // All three views follow the same stored flag, and the two layouts stay disabled while the
        // lock is off.
        enableLockSwitch.setChecked(prefs.getBoolean("KEY_ENABLE_LOCK_SCREEN", false));
        setPatternLayout.setEnabled(prefs.getBoolean("KEY_ENABLE_LOCK_SCREEN", false));
        imgNodeLayout.setEnabled(prefs.getBoolean("KEY_ENABLE_LOCK_SCREEN", false));
        dateColorView.setBackgroundColor(AppSetting.getInstant(mContext).getKeyDateColor());
        customTextColorView.setBackgroundColor(AppSetting.getInstant(mContext).getKeyCustomTextColor());
        enable24modeSwitch.setChecked(AppSetting.getInstant(getActivity()).isShowLock24h());
        clockColorView.setBackgroundColor(AppSetting.getInstant(mContext).getKeyClockColor());
        enableshowCustomTextSwitch.setChecked(AppSetting.getInstant(getActivity()).isEnableKeyCustomText());
        enableDateTimeSwitch.setChecked(AppSetting.getInstant(mContext).isShowDateTime());
        // Posting or cancelling the status notification here keeps it in line with the stored flag
        // every time the view is built.
        if (AppSetting.getInstant(mContext).isPinOnStatus()) {
            LoggerFactory.d("Main PIN ON STATUS TRUE");
            enablePinOnStatusSwitch.setChecked(true);
            setPinOnStatus();
        } else {
            LoggerFactory.d("Main PIN ON STATUS FAILED");
            enablePinOnStatusSwitch.setChecked(false);
            setPinOffStatus();
        }

        networkNameText.setText(AppSetting.getInstant(mContext).getKeyEnableNetworkText());
        // An empty stored text shows the default slide-to-unlock string instead.
        if (AppSetting.getInstant(mContext).getSlideToUnlockText().isEmpty()) {
            slideToUnlockText.setText(getString(R.string.slide_to_unlock));
        } else {
            slideToUnlockText.setText(AppSetting.getInstant(mContext).getSlideToUnlockText());
        }
        enableUnlockVibrateSwitch.setChecked(AppSetting.getInstant(mContext).isUnlockVibrate());

        // If the package lookup fails, a fixed label is shown instead.
        try {
            String version = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            appVersionText.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            LoggerFactory.logStackTrace(e);
            String versionName = "1.0.1";
            appVersionText.setText(versionName);
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Clears the application-wide memory cache when the system reports low memory.
        MyApplication.getInstance().clearMemoryCache();
    }

    /**
     * Attaches the listeners and must run after initView. Each listener writes the stored value
     * and sets its switch together, so the row and the switch stay in step.
     */
    public void initAction() {

        fontSpinner.setOnItemSelectedListener(this);
        enableLockLayout.setOnClickListener(this);
        setPatternLayout.setOnClickListener(this);
        imgNodeLayout.setOnClickListener(this);
        pinOnStatusLayout.setOnClickListener(this);
        removeSystemClockLayout.setOnClickListener(this);
        customLanguageLayout.setOnClickListener(this);
        showCustomTextLayout.setOnClickListener(this);
        showCustomTextColorLayout.setOnClickListener(this);
        showDateTimeLayout.setOnClickListener(this);
        dateColorLayout.setOnClickListener(this);
        clockColorLayout.setOnClickListener(this);
        clockModeLayout.setOnClickListener(this);
        networkNameLayout.setOnClickListener(this);
        setNotiLayout.setOnClickListener(this);
        appForNotiLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        slideToUnlockLayout.setOnClickListener(this);
        unlockVibrateLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        updateappLayout.setOnClickListener(this);
        autoUpdateappLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        securityQuestionlayout.setOnClickListener(this);
        donateLayout.setOnClickListener(this);
        imbRateApp.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);

        enable24modeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSetting.getInstant(getActivity()).setShowLock24h(isChecked);
            }
        });
        // Set before the listener is attached, so loading neither logs an event nor writes the
        // value.
        enablePrivacySwitch.setChecked(prefs.getBoolean("KEY_ENABLE_PRIVACY", false));
        enablePrivacySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BitFacebookEventLogger.logEvent("SETTING_BIT_PRIVACY_MODE");
                AppSetting.getInstant(getActivity()).setPrivacy(isChecked);
                // Setting a switch to the state it already has does not notify its listener again,
                // so this call cannot loop.
                enablePrivacySwitch.setChecked(isChecked);
            }
        });
        enableDateTimeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                BitFacebookEventLogger.logEvent("SETTING_BIT_SHOW_DATE_TIME");
                AppSetting.getInstant(mContext).setShowDateTime(isCheck);
                enableDateTimeSwitch.setChecked(isCheck);

            }
        });
        enable24modeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                BitFacebookEventLogger.logEvent("SETTING_BIT_24H_MODE");
                AppSetting.getInstant(getActivity()).setShowLock24h(isCheck);
                enable24modeSwitch.setChecked(isCheck);

            }
        });
        enableNotiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The switch only opens system settings and stores nothing. Its displayed state is
                // rebuilt from the system in refreshView and on KEY_NOTI_BUS_EVENT.
                BitFacebookEventLogger.logEvent("SETTING_BIT_ENABLE_NOTI");
                // Notification listener access exists from JELLY_BEAN_MR2 on, so older releases
                // are sent to the accessibility settings under REQUEST_ENABLE_ACCESSIBILITY.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    startActivityForResult(intent, TKConstants.REQUEST_ENABLE_ACCESSIBILITY);
                } else {
                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    startActivity(intent);
                }
            }
        });
        enableUnlockVibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                BitFacebookEventLogger.logEvent("SETTING_BIT_UNLOCK_SOUND");

                enableUnlockVibrateSwitch.setChecked(isCheck);
                AppSetting.getInstant(mContext).setUnlockVibrate(isCheck);
            }
        });
        enableshowCustomTextSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                BitFacebookEventLogger.logEvent("SETTING_BIT_SHOW_BOTTOM_TEXT");

                // Only the flag is stored here. The text itself is edited through the row click
                // and showCustomEditText.
                AppSetting.getInstant(getActivity()).setEnableKeyCustomText(isCheck);

            }
        });
        enableLockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked == false) {
                    BitFacebookEventLogger.logEvent("SETTING_BIT_LOCK_SCREEN_OFF");
                    // With a pattern in use and the lock on, turning off leaves
                    // KEY_ENABLE_LOCK_SCREEN unchanged and hands over to the check-pattern screen
                    // under ACTION_DISABLE_LOCK. turnOnOffLockScreen below still reads the old
                    // value, so the service keeps running. A lock that is not on yet (no pattern
                    // set) just stays off.
                    if (AppSetting.getInstant(mContext).isUsePattern() && prefs.getBoolean("KEY_ENABLE_LOCK_SCREEN", false)) {
                        Intent intent = new Intent(getActivity(), TKCheckPatternActivity.class);
                        startActivityForResult(intent, TKConstants.ACTION_DISABLE_LOCK);
                    } else {
                        enableLockSwitch.setChecked(false);
                        prefs.edit().putBoolean("KEY_ENABLE_LOCK_SCREEN", false).commit();
                        setPatternLayout.setEnabled(false);
                        imgNodeLayout.setEnabled(false);
                    }
                } else {
                    BitFacebookEventLogger.logEvent("SETTING_BIT_LOCK_SCREEN_ON");
                    if (AppSetting.getInstant(mContext).isUsePattern()) {
                        // No saved pattern yet, so one is set first under ACTION_SET_PATTERN. The
                        // preference stays false meanwhile, and the service is not started below.
                        if (AppSetting.getInstant(mContext).getKeyPattern().isEmpty()) {
                            Intent intent = new Intent(mContext, TKSetPatternActivity.class);
                            startActivityForResult(intent, TKConstants.ACTION_SET_PATTERN);
                        } else {
                            // A pattern is already saved, so the lock turns on without opening
                            // another screen.
                            enableLockSwitch.setChecked(true);
                            prefs.edit().putBoolean("KEY_ENABLE_LOCK_SCREEN", true).commit();
                            setPatternLayout.setEnabled(true);
                            imgNodeLayout.setEnabled(true);
                        }
                    } else {
                        // Without pattern use there is nothing to set or check, so the lock turns
                        // on at once.
                        enableLockSwitch.setChecked(true);
                        prefs.edit().putBoolean("KEY_ENABLE_LOCK_SCREEN", true).commit();
                        setPatternLayout.setEnabled(true);
                        imgNodeLayout.setEnabled(true);
                    }
                }

                // Runs on every branch and after any commit. The service and the status text
                // therefore match KEY_ENABLE_LOCK_SCREEN as it is stored at this point.
                turnOnOffLockScreen();
                setDetailTextLockSCreen();

            }
        });
        enablePinOnStatusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // Stores the flag and then posts or cancels the ongoing status notification to
                // match it.
                if (isCheck) {
                    BitFacebookEventLogger.logEvent("SETTING_BIT_PIN_ON_STATUS_ON");
                    AppSetting.getInstant(getActivity()).setPinOnStatus(true);
                    enablePinOnStatusSwitch.setChecked(true);
                    setPinOnStatus();
                } else {
                    BitFacebookEventLogger.logEvent("SETTING_BIT_PIN_ON_STATUS_OFF");
                    enablePinOnStatusSwitch.setChecked(false);
                    AppSetting.getInstant(getActivity()).setPinOnStatus(false);
                    setPinOffStatus();
                }
            }
        });
        // Loaded before the listener is attached, so the initial value is not written back.
        switchEnableAutoUpdateApp.setChecked(AppSetting.getInstant(mContext).isAutoUpdateApp());
        switchEnableAutoUpdateApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                AppSetting.getInstant(getActivity()).setAutoUpdateApp(isCheck);
            }
        });
        // The row is hidden from view, but its switch is still loaded from, and written to, the
        // stored value.
        enableHideStatusBar.setVisibility(View.GONE);
        enableHideStatusBar.setChecked(AppSetting.getInstant(mContext).isHideStatusBar());
        enableHideStatusBar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                AppSetting.getInstant(getActivity()).setHideStatusBar(isCheck);
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Mirrors the enableLockSwitch listener. Keep both in step when changing the lock
            // flow, including the request codes ACTION_DISABLE_LOCK and ACTION_SET_PATTERN.
            case R.id.btn_enable_lock:
                // Branches on the switch's current state, so a tap on the row acts as a toggle.
                // When a setChecked call below changes the state, the enableLockSwitch listener is
                // notified as well and runs its own branch.
                if (enableLockSwitch.isChecked()) {

                    BitFacebookEventLogger.logEvent("SETTING_BIT_LOCK_SCREEN_OFF");
                    if (AppSetting.getInstant(mContext).isUsePattern()) {
                        Intent intent = new Intent(getActivity(), TKCheckPatternActivity.class);
                        startActivityForResult(intent, TKConstants.ACTION_DISABLE_LOCK);
                    } else {
                        enableLockSwitch.setChecked(false);
                        prefs.edit().putBoolean("KEY_ENABLE_LOCK_SCREEN", false).commit();
                        setPatternLayout.setEnabled(false);
                        imgNodeLayout.setEnabled(false);
                    }
                } else {
                    BitFacebookEventLogger.logEvent("SETTING_BIT_LOCK_SCREEN_ON");
                    if (AppSetting.getInstant(mContext).isUsePattern()) {
                        if (AppSetting.getInstant(mContext).getKeyPattern().isEmpty()) {
                            Intent intent = new Intent(mContext, TKSetPatternActivity.class);
                            startActivityForResult(intent, TKConstants.ACTION_SET_PATTERN);
                        } else {
                            enableLockSwitch.setChecked(true);
                            prefs.edit().putBoolean("KEY_ENABLE_LOCK_SCREEN", true).commit();
                            setPatternLayout.setEnabled(true);
                            imgNodeLayout.setEnabled(true);
                        }
                    } else {
                        enableLockSwitch.setChecked(true);
                        prefs.edit().putBoolean("KEY_ENABLE_LOCK_SCREEN", true).commit();
                        setPatternLayout.setEnabled(true);
                        imgNodeLayout.setEnabled(true);
                    }
                }

                turnOnOffLockScreen();
                setDetailTextLockSCreen();
                break;

            // The rate button and the rate row open the same dialog.
            case R.id.imbRateApp:
            case R.id.btn_rate:
                BitFacebookEventLogger.logEvent("KEY_RATE_CLICK_SETTING");
                RateAppDialog.getInstance(mContext).show();

                break;
            case R.id.btn_set_pattern:
                // Without pattern use, setting a pattern is refused with a two-button notice. The
                // OK button calls restartFragment, and the break skips the pattern screen.
                if (AppSetting.getInstant(mContext).isUsePattern() == false) {
                    OneButtonAlertClickedListener cancelClickListener = new OneButtonAlertClickedListener() {
                        @Override
                        public void onButtonClicked(Context context) {

                        }
                    };
                    OneButtonAlertClickedListener okClickListener = new OneButtonAlertClickedListener() {
                        @Override
                        public void onButtonClicked(Context context) {
                            restartFragment();
                        }
                    };
                    Utils.showAlertDialogWithTwoButtons(getActivity(), getString(R.string.notice),
                            getString(R.string.warning_to_set_pattern_when_using_no_passcode), getString(R.string.cancel), getString(R.string.ok), cancelClickListener, okClickListener);
                    break;
                }
                BitFacebookEventLogger.logEvent("SETTING_BIT_SET_PATTERN");
                // The result arrives in onActivityResult under ACTION_SET_PATTERN, which turns the
                // lock on once a pattern has been saved.
                Intent intent = new Intent(getActivity(), TKSetPatternActivity.class);
                startActivityForResult(intent, TKConstants.ACTION_SET_PATTERN);


                break;
            case R.id.btn_custom_pattern:
                BitFacebookEventLogger.logEvent("SETTING_BIT_IMAGE_NODE");
                Intent imageNodeIntent = new Intent(getActivity(), TKCustomImageActivity.class);
                startActivity(imageNodeIntent);
                break;
            case R.id.btn_set_pin_on_status:
                // The row toggles from the switch's current state, taking the same steps as the
                // switch listener.
                if (enablePinOnStatusSwitch.isChecked() == false) {
                    BitFacebookEventLogger.logEvent("SETTING_BIT_PIN_ON_STATUS_ON");
                    AppSetting.getInstant(getActivity()).setPinOnStatus(true);
                    enablePinOnStatusSwitch.setChecked(true);
                    setPinOnStatus();

                } else {
                    BitFacebookEventLogger.logEvent("SETTING_BIT_PIN_ON_STATUS_OFF");
                    enablePinOnStatusSwitch.setChecked(false);
                    AppSetting.getInstant(getActivity()).setPinOnStatus(false);
                    setPinOffStatus();
                }
                break;
            case R.id.btn_remove_system_lock:
                BitFacebookEventLogger.logEvent("SETTING_BIT_REMOVE_SYSTEM_LOCK");
                // Opens the system screen for choosing a device password (the DevicePolicyManager
                // SET_NEW_PASSWORD action), where the user can change or remove the system lock.
                Intent it = new Intent("android.app.action.SET_NEW_PASSWORD");
                startActivity(it);
                break;

            case R.id.btn_custom_language:
                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                alert.setTitle(getString(R.string.language_title));
                // Each tap stores the code and updates the label at once. For which = 1, the code
                // is listLanguageCode[1] and the label is listSupportedLanguage[1]. The OK button
                // only decides whether to apply the language and restart.
                alert.setSingleChoiceItems(R.array.supported_language, getSelectedLanguagePosition(), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppSetting.getInstant(getActivity()).setLanguageCode(listLanguageCode[which]);
                        selected_language.setText(listSupportedLanguage[which]);

                    }
                });
                alert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Compares with the code captured in initView. Picking the language that
                        // was already active changes nothing.
                        if (!oldLanguageCode.equals(AppSetting.getInstant(mContext).getLanguageCode(null))) {
                            BitFacebookEventLogger.logEvent("SETTING_BIT_SELECT_LANGUAGE"
                            + ": " + AppSetting.getInstant(mContext).getLanguageCode(null));

                            // Applies the new locale to the resources before the activity is
                            // relaunched.
                            changeLanguage();
                            restartFragment();
                        }

                    }
                });

                alert.show();

                break;
            case R.id.btn_security_question:
                BitFacebookEventLogger.logEvent("SETTING_BIT_SECURITY_QUESTION");
                SecurityAppDialog securityAppDialog = new SecurityAppDialog(getActivity(), questionSecurityText);
                securityAppDialog.show();
                break;

            case R.id.btn_show_custom_text:
                BitFacebookEventLogger.logEvent("SETTING_BIT_SHOW_BOTTOM_TEXT");
                // Ends with the bottom-text flag turned on if it was off. The text dialog then
                // opens only if the switch is left checked.
                enableshowCustomTextSwitch.setChecked(!AppSetting.getInstant(getActivity()).isEnableKeyCustomText());
                if (AppSetting.getInstant(getActivity()).isEnableKeyCustomText() == false) {
                    AppSetting.getInstant(getActivity()).setEnableKeyCustomText(true);
                    enableshowCustomTextSwitch.setChecked(true);
                }

                if (enableshowCustomTextSwitch.isChecked()) {
                    showCustomEditText();
                }

                break;
            case R.id.btn_custom_text_color:
            case R.id.custom_text_color:
                BitFacebookEventLogger.logEvent("SETTING_BIT_BOTTOM_TEXT_COLOR");
                // The picker starts at the stored color. Only the OK button stores a choice and
                // repaints the swatch; live selection and Cancel change nothing.
                ColorPickerDialogBuilder
                        .with(mContext)
                        .setTitle("Choose color")
                        .initialColor(AppSetting.getInstant(mContext).getKeyCustomTextColor())
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton(getString(R.string.ok), new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                AppSetting.getInstant(mContext).setKeyCustomTextColor(selectedColor);
                                customTextColorView.setBackgroundColor(selectedColor);

                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build()
                        .show();
                break;
            case R.id.btn_show_date_time:
                BitFacebookEventLogger.logEvent("SETTING_BIT_SHOW_DATE_TIME");
                // Stores the inverse of the switch's current state, then flips the switch to
                // match. For example, a checked switch stores false and becomes unchecked.
                AppSetting.getInstant(mContext).setShowDateTime(!enableDateTimeSwitch.isChecked());
                enableDateTimeSwitch.setChecked(!enableDateTimeSwitch.isChecked());

                break;

            case R.id.btn_date_color:
            case R.id.date_color:
                BitFacebookEventLogger.logEvent("SETTING_BIT_DATE_COLOR");
                // Same picker flow as the text color, applied to the date color and its swatch.
                ColorPickerDialogBuilder
                        .with(mContext)
                        .setTitle("Choose color")
                        .initialColor(AppSetting.getInstant(mContext).getKeyDateColor())
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton(getString(R.string.ok), new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                AppSetting.getInstant(mContext).setKeyDateColor(selectedColor);
                                dateColorView.setBackgroundColor(selectedColor);

                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();


                break;
            case R.id.btn_clock_color:
            case R.id.clock_color:
                BitFacebookEventLogger.logEvent("SETTING_BIT_TIME_COLOR");
                // Same picker flow again, applied to the clock color and its swatch.
                ColorPickerDialogBuilder
                        .with(mContext)
                        .setTitle("Choose color")
                        .initialColor(AppSetting.getInstant(mContext).getKeyClockColor())
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton(getString(R.string.ok), new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                AppSetting.getInstant(mContext).setKeyClockColor(selectedColor);
                                clockColorView.setBackgroundColor(selectedColor);
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
                break;
            case R.id.btn_clock_mode:
                BitFacebookEventLogger.logEvent("SETTING_BIT_24H_MODE");
                // Same store-then-flip toggle as the date row, applied to the 24-hour setting.
                AppSetting.getInstant(getActivity()).setShowLock24h(!enable24modeSwitch.isChecked());
                enable24modeSwitch.setChecked(!enable24modeSwitch.isChecked());
                break;
            case R.id.btn_network_name:
                BitFacebookEventLogger.logEvent("SETTING_BIT_NETWORK_NAME");
                showCustomNetworkText();
                break;
            case R.id.btn_set_notification:
                BitFacebookEventLogger.logEvent("SETTING_BIT_ENABLE_NOTI");
                // Same settings split as the notification switch, with both branches under
                // REQUEST_ENABLE_ACCESSIBILITY.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    Intent intent2 = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    startActivityForResult(intent2, TKConstants.REQUEST_ENABLE_ACCESSIBILITY);
                } else {
                    Intent intent2 = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    startActivityForResult(intent2, TKConstants.REQUEST_ENABLE_ACCESSIBILITY);
                }

                break;
            case R.id.btn_go_to_set_app:
                BitFacebookEventLogger.logEvent("SETTING_BIT_APP_FOR_NOTI");
                // When an interstitial is loaded it is shown first, and the app-selection screen
                // opens once the ad is closed. With no ad loaded the screen opens at once.
                if (googleAdServices.isInterstitialLoaded()) {
                    googleAdServices.showIntertialAds();
                    googleAdServices.setAdInterstitialAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent1 = new Intent(mContext, AppSelectionActivity.class);
                            startActivity(intent1);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                        }
                    });
                } else {
                    Intent intent1 = new Intent(mContext, AppSelectionActivity.class);
                    startActivity(intent1);
                }


                break;

            case R.id.btn_privacy:
                BitFacebookEventLogger.logEvent("SETTING_BIT_PRIVACY_MODE");
                // Stores the inverse of the privacy switch, then flips the switch to match.
                AppSetting.getInstant(getActivity()).setPrivacy(!enablePrivacySwitch.isChecked());
                enablePrivacySwitch.setChecked(!enablePrivacySwitch.isChecked());
                break;

            case R.id.btn_slide_to_unlock_text:
                BitFacebookEventLogger.logEvent("SETTING_BIT_SLIDE_TO_UNLOCK");
                showSlideToUnlockText();
                break;
            case R.id.btn_unlock_vibrate:
                BitFacebookEventLogger.logEvent("SETTING_BIT_UNLOCK_SOUND");
                // Turning vibration off only stores the flag. Turning it on calls
                // Utils.setVibrator before storing true.
                if (AppSetting.getInstant(mContext).isUnlockVibrate()) {
                    enableUnlockVibrateSwitch.setChecked(false);
                    AppSetting.getInstant(mContext).setUnlockVibrate(false);

                } else {
                    Utils.setVibrator(mContext);
                    enableUnlockVibrateSwitch.setChecked(true);
                    AppSetting.getInstant(mContext).setUnlockVibrate(true);

                }
                break;
            case R.id.btn_updateapp:
                checkNewUpdate();
                break;
            case R.id.btn_auto_update_app:
                // Toggles the stored value first, then reads it back, so the switch shows exactly
                // what was stored.
                AppSetting.getInstant(mContext).setAutoUpdateApp(!AppSetting.getInstant(mContext).isAutoUpdateApp());
                switchEnableAutoUpdateApp.setChecked(AppSetting.getInstant(mContext).isAutoUpdateApp());
                break;
            case R.id.btn_feedback:
                FeedbackDialog.getInstance(getContext()).show();
                break;
            case R.id.btn_share:
                BitFacebookEventLogger.logEvent("SETTING_SHARE_APP");

                // A plain-text send intent shown through a chooser, so the user picks the
                // receiving app.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

                shareIntent.setType("text/plain");
                // Add data to the intent, the receiving app will decide what to do with it.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getActivity().getString(R.string.app_name));
                // The text is a store page address built from this app's own package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Share " + getActivity().getString(R.string.app_name)));

                break;
            case R.id.btn_help:
                BitFacebookEventLogger.logEvent("SETTING_BIT_HELP");
                // Same interstitial-then-open flow as the app-selection row, ending in
                // TKHelpActivity.
                if (googleAdServices.isInterstitialLoaded()) {
                    googleAdServices.showIntertialAds();
                    googleAdServices.setAdInterstitialAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent1 = new Intent(mContext, TKHelpActivity.class);
                            startActivity(intent1);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                        }
                    });
                } else {
                    Intent intent1 = new Intent(mContext, TKHelpActivity.class);
                    startActivity(intent1);
                }


                break;
            case R.id.btn_donate:
                BitFacebookEventLogger.logEvent("SETTING_BIT_DONATE");
                SettingUtils.showDonationDialog(getActivity());
                break;

            default:
                break;
        }
    }

    /**
     * Finds the index of the stored language code by a linear scan, loading the codes on first
     * use. A stored code that is missing from the array returns 0. So does a null code, since
     * equals(null) is false for every entry.
     */
    private int getSelectedLanguagePosition() {
        if (listLanguageCode == null)
            listLanguageCode = getResources().getStringArray(R.array.language_code);
        String selectedCode = AppSetting.getInstant(mContext).getLanguageCode(null);

        for (int i = 0; i < listLanguageCode.length; i++) {
            if (listLanguageCode[i].equals(selectedCode))
                return i;
        }

        return 0;
    }

    /**
     * Relaunches the host activity with its own launch intent after finishing it.
     * overridePendingTransition(0, 0) before and after finish(), plus the NO_ANIMATION flag,
     * suppress the transition, so the screen reloads without a visible animation.
     */
    public void restartFragment() {
        Fragment fragment = this;
        Intent intent = fragment.getActivity().getIntent();
        fragment.getActivity().overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // CLEAR_TOP together with NEW_TASK starts the relaunched activity cleanly, without
        // stacking it on top of the finishing one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.getActivity().finish();
        fragment.getActivity().overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Reads the stored code, passing "en" where initView passes null. It sets the process default
     * locale and pushes a configuration carrying only that locale into this activity's resources,
     * so later string lookups use the new language.
     */
    public void changeLanguage() {
        String lang = AppSetting.getInstant(mContext).getLanguageCode("en");
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources()
                .getDisplayMetrics());
    }

    /**
     * Opens the shared text-entry dialog, prefilled with the stored bottom text. OK stores the
     * text, refreshes the label and turns the bottom-text flag on if its switch is off; Cancel
     * dismisses without saving.
     */
    private void showCustomEditText() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


            dialog.setContentView(R.layout.dialog_enter_text);
            // Copies the window's current attributes and changes only the width to MATCH_PARENT.
            // The dialog then spans the screen width and keeps its other window settings.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);


            final EditText edit = (EditText) dialog.findViewById(R.id.textEdit);
            String preString = AppSetting.getInstant(getActivity()).getKeyCustomText();
            edit.setText(preString);
            RelativeLayout cancelBtn = (RelativeLayout) dialog.findViewById(R.id.cancelBtn);
            RelativeLayout okBtn = (RelativeLayout) dialog.findViewById(R.id.okBtn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            okBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppSetting.getInstant(getActivity()).setKeyCustomText(edit.getText().toString());
                    customDetailText.setText(AppSetting.getInstant(getActivity()).getKeyCustomText());

                    if (enableshowCustomTextSwitch.isChecked() == false) {
                        AppSetting.getInstant(getActivity()).setEnableKeyCustomText(true);
                        enableshowCustomTextSwitch.setChecked(true);
                    }

                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            LoggerFactory.logStackTrace(e);
        }
    }

    /**
     * Same dialog layout, prefilled with the stored network name. OK stores exactly what was
     * typed, including an empty string, and shows it in the row.
     */
    private void showCustomNetworkText() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


            dialog.setContentView(R.layout.dialog_enter_text);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);


            final EditText edit = (EditText) dialog.findViewById(R.id.textEdit);
            String preString = AppSetting.getInstant(mContext).getKeyEnableNetworkText();
            edit.setText(preString);
            RelativeLayout cancelBtn = (RelativeLayout) dialog.findViewById(R.id.cancelBtn);
            RelativeLayout okBtn = (RelativeLayout) dialog.findViewById(R.id.okBtn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            okBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppSetting.getInstant(mContext).setKeyEnableNetworkText(edit.getText().toString());
                    networkNameText.setText(edit.getText().toString());
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            LoggerFactory.logStackTrace(e);
        }
    }

    /**
     * Same dialog, for the slide-to-unlock text. Saving an empty entry stores "" and blanks the
     * label now, but the next initView shows the default slide-to-unlock string in its place.
     */
    private void showSlideToUnlockText() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


            dialog.setContentView(R.layout.dialog_enter_text);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);


            final EditText edit = (EditText) dialog.findViewById(R.id.textEdit);
            String preString = AppSetting.getInstant(mContext).getSlideToUnlockText();
            edit.setText(preString);
            RelativeLayout cancelBtn = (RelativeLayout) dialog.findViewById(R.id.cancelBtn);
            RelativeLayout okBtn = (RelativeLayout) dialog.findViewById(R.id.okBtn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            okBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppSetting.getInstant(mContext).setSlideToUnlockText(edit.getText().toString());
                    slideToUnlockText.setText(edit.getText().toString());
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            LoggerFactory.logStackTrace(e);
        }
    }

    /**
     * Check notification is enable or not
     */
    public static boolean IsNotificationEnable(Context context) {
        // Reads the system's list of enabled notification listeners, a string of component names,
        // and returns true when this package name occurs in it. An empty or missing list gives
        // false, and so does any exception.
        boolean enabled = false;
        try {
            String pkgName = context.getPackageName();
            final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
            if (!TextUtils.isEmpty(flat)) {
                enabled = flat.contains(pkgName);
            }
        } catch (Exception e) {
            enabled = false;
        }
        return enabled;
    }

    /**
     * Refresh View
     */
    private void refreshView() {
        // check if accessbility service is enable or not
        try {
            // The same split as the notification switch: the accessibility service is checked
            // before JELLY_BEAN_MR2, and notification listener access from then on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (MyAccessibilityService.isAccessibilitySettingsOn(mContext)) {
                    enableNotiSwitch.setChecked(true);
                } else {
                    enableNotiSwitch.setChecked(false);
                }
            } else {
                enableNotiSwitch.setChecked(IsNotificationEnable(mContext));
            }

            appForNotiLayout.setEnabled(enableNotiSwitch.isChecked());

            // The FIRST_TIME flag, which defaults to true, lives in PrefUtils.prefs. The seeded
            // entries go to a separate store, PrefUtils.appsPrefs, with one true entry keyed by
            // each package name.
            SharedPreferences prefs = PrefUtils.prefs(mContext);
            final String key = "FIRST_TIME";
            if (prefs.getBoolean(key, true)) {
                SharedPreferences.Editor editor = PrefUtils.appsPrefs(mContext).edit();
                // The SMS packages found by getListSmsApp are written first, followed by the fixed
                // list below.
                List<String> listSms = getListSmsApp();
                for (int i = 0; i < listSms.size(); i++) {
                    editor.putBoolean(listSms.get(i), true); // value to store
                }

                editor.putBoolean("com.android.dialer", true); // value to store
                editor.putBoolean("com.google.android.gm", true); // value to store
                editor.putBoolean("com.android.phone", true); // value to store
                editor.putBoolean("com.google.android.gm", true); // value to store
                editor.putBoolean("com.whatsapp", true); // value to store
                editor.putBoolean("com.viber.voip", true); // value to store
                editor.putBoolean("jp.naver.line.android", true); // value to store
                editor.putBoolean("com.skype.raider", true); // value to store
                editor.putBoolean("com.instagram.android", true); // value to store
                editor.putBoolean("com.snapchat.android", true); // value to store
                editor.putBoolean("com.twitter.android", true); // value to store
                editor.putBoolean("com.facebook.lite", true); // value to store
                editor.putBoolean("com.tencent.mm", true); // value to store
                editor.putBoolean("com.bbm", true); // value to store
                editor.putBoolean("com.google.android.talk", true); // value to store
                editor.putBoolean("com.kakao.talk", true); // value to store
                editor.putBoolean("com.facebook.katana", true); // value to store
                editor.putBoolean("com.google.android.apps.plus", true); // value to store


                PrefUtils.apply(editor);

                // The flag is cleared only after the app entries are applied, so the seeding runs
                // once, on the first build of this view.
                PrefUtils.apply(prefs.edit().putBoolean(key, false));
            }

        } catch (Exception e) {
            LoggerFactory.logStackTrace(e);
        }
    }

    /**
     * On KitKat and later, reads the default SMS app from the sms_default_application secure
     * setting. On earlier releases, it lists every activity that resolves the mms-sms view intent.
     * The messaging package is appended in every case, so the list is never empty, though it may
     * name a package twice.
     */
    private List<String> getListSmsApp() {
        List<String> applist = new ArrayList<>();
        // The intent is used only by the pre-KitKat query. Its extras play no part in resolving
        // activities.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_VIEW);
        shareIntent.setType("vnd.android-dir/mms-sms");
        shareIntent.putExtra("address", "0000000000");
        shareIntent.putExtra("sms_body", "your desired message");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String defaultApplication = Settings.Secure.getString(mContext.getContentResolver(), "sms_default_application");
            if (!TextUtils.isEmpty(defaultApplication)) {
                applist.add(defaultApplication);
            }
        } else {
            final List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(shareIntent, 0);
            if (!resInfo.isEmpty()) {

                for (ResolveInfo resolveInfo : resInfo) {
                    final String packageName = resolveInfo.activityInfo.packageName;
                    applist.add(packageName);
                }
            }

        }
        applist.add("com.google.android.apps.messaging");
        return applist;
    }

    /**
     * Turn on/off lockscreen
     */
    public void turnOnOffLockScreen() {

        // The service follows the stored flag, not the switch, so callers must commit the flag
        // first.
        if (prefs.getBoolean("KEY_ENABLE_LOCK_SCREEN", false)) {
            mContext.startService(new Intent(mContext, LockScreenService.class));
        } else {
            mContext.stopService(new Intent(mContext, LockScreenService.class));
        }
    }

    /**
     * Show whether the lock screen is enabled or disabled
     */
    public void setDetailTextLockSCreen() {
        // Reads the same stored flag as turnOnOffLockScreen, so the two always agree when they are
        // called together.
        if (prefs.getBoolean("KEY_ENABLE_LOCK_SCREEN", false)) {
            detailTextScreen.setText(getString(R.string.is_enable_Tap_to_disable));
            detailTextScreen.setTextColor(Utils.getColor(mContext, R.color.gray_400));
        } else {
            detailTextScreen.setText(getString(R.string.is_disable_Tap_to_ensable));
            detailTextScreen.setTextColor(Utils.getColor(mContext, R.color.red_700));
        }
    }

    public void setPinOnStatus() {

        Intent it = new Intent(mContext, HomeActivity.class);
        // FLAG_UPDATE_CURRENT lets repeated calls reuse the same PendingIntent, which opens
        // HomeActivity when the notification is tapped.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 62, it,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext).setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(getString(R.string.app_name));
        mBuilder.setContentText(getString(R.string.notification_message));

        // Ongoing and not auto-cancelled, so tapping the notification opens the app without
        // removing it.
        mBuilder.setAutoCancel(false).setOngoing(true).setContentIntent(contentIntent);

        // Gets an instance of the NotificationManager service
        NotificationManager mNotifyMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // The same id is cancelled in setPinOffStatus. The entry is ongoing and not
        // auto-cancelled, so it stays until cancelled.
        mNotifyMgr.notify(TKConstants.NOTIFICATION_ID, mBuilder.build());

    }

    public void setPinOffStatus() {
        NotificationManager nMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the entry posted by setPinOnStatus.
        nMgr.cancel(TKConstants.NOTIFICATION_ID);

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 maps to "" and the default typeface. A later position uses the item's text as
        // the asset name: an item "b.ttf" loads "fonts/b.ttf". The result is stored on every
        // selection.
        if (position > 0) {
            currentFont = parent.getItemAtPosition(position).toString();
        } else {
            currentFont = "";
        }

        Typeface typeface;
        if (currentFont.isEmpty()) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        } else {
            typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + currentFont);
        }
        fontText.setTypeface(typeface);

        AppSetting.getInstant(getActivity()).setTextFont(currentFont);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * A sticky subscriber delivered on the main thread, so updating views here is allowed. For
     * KEY_ENABLE_LOCK_SCREEN the stored preference wins, and event.isValue() is used only when the
     * preference has never been written. For example, a stored false with an event value of true
     * leaves the rows showing off.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBusEvent(BusEvent event) {
        if (event.getUserName().equalsIgnoreCase("KEY_ENABLE_LOCK_SCREEN")) {
            enableLockSwitch.setChecked(prefs.getBoolean("KEY_ENABLE_LOCK_SCREEN", event.isValue()));
            setPatternLayout.setEnabled(prefs.getBoolean("KEY_ENABLE_LOCK_SCREEN", event.isValue()));
            imgNodeLayout.setEnabled(prefs.getBoolean("KEY_ENABLE_LOCK_SCREEN", event.isValue()));
        } else if (event.getUserName().equalsIgnoreCase("KEY_NOTI_BUS_EVENT")) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (MyAccessibilityService.isAccessibilitySettingsOn(mContext)) {
                    enableNotiSwitch.setChecked(true);
                } else {
                    enableNotiSwitch.setChecked(false);
                }
            } else {
                enableNotiSwitch.setChecked(IsNotificationEnable(mContext));
            }

            appForNotiLayout.setEnabled(enableNotiSwitch.isChecked());
        }
    }
    /**
     * Shows a cancelable "Checking..." dialog and asks BitService for the latest version using the
     * primary upgrade URL. A result of "no new version" ends in an up-to-date notice.
     */
    private void checkNewUpdate() {
        final BitService bitService = new BitService(mContext);

        ringProgressDialog = new ProgressDialog(getActivity());
        ringProgressDialog.setTitle("");
        ringProgressDialog.setMessage("Checking...");
        ringProgressDialog.setCancelable(true);
        bitService.setOnBitServiceListener(new BitService.OnBitServiceListener() {

            @Override
            public void onNewVersion(boolean isNewVersion) {
                // Both callbacks dismiss the dialog behind the same null and showing check, so
                // whichever callback comes second finds nothing to dismiss.
                if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                    ringProgressDialog.dismiss();
                }
                // Only the no-update case shows a dialog in this listener; a new version shows
                // nothing here.
                if (!isNewVersion) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                    builder1.setTitle(R.string.str_update);
                    builder1.setMessage(R.string.app_uptodate);
                    builder1.setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    builder1.show();
                }
            }

            @Override
            public void onConfigLoaded(boolean success) {
                if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                    ringProgressDialog.dismiss();
                }
            }
        });

        // When offline, a toast appears and no progress dialog is shown; the version check never
        // starts.
        if (Utils.canAccessInternet(mContext, true)) {
            ringProgressDialog.show();
            bitService.checkNewVersion(new Handler(), TKConstants.getPrimaryUpgradeUrl(), 1000);
        } else {
            TKToast.show(mContext, "Internet Error!");
        }

    }
}
