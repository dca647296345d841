/*
 * Holds the string keys, request codes and remote-file paths that other classes share, plus a few
 * static methods that build download addresses from them. Every URL method except
 * getBackupUpgradeUrl starts from a base that BitService supplies. getHostFolder is that base for
 * the primary upgrade, app-exchange and popup-ads files, and getBackupPopupAdsUrl uses a separate
 * base. Only three fields are not final: HOST_FILE_UPGRADE, MAX_APP_LOCK_SLEEP and
 * MIN_APP_LOCK_SLEEP. Calling setHostFileUpgrade therefore changes what later getPrimaryUpgradeUrl
 * calls return.
 */
package com.telvero.utils;

import com.telvero.service.BitService;

/**
 * The class has no instance state and is used only through its static members. Java inlines the
 * public static final String and int fields into the classes that read them, so changing one of
 * their values means recompiling those classes too.
 */
public class TKConstants {

    /**
     * Not final and private, so the only way to change it is setHostFileUpgrade.
     * getPrimaryUpgradeUrl reads it on every call, so a value set there takes effect on the next
     * call. Like the other relative paths, it has no leading separator because getHostFolder
     * already ends with one.
     */
    private static String HOST_FILE_UPGRADE = "data/upgrade_wp_all.json";
    /**
     * This path is appended to getHostFolder by getPrimaryAppExchangeUrl. No backup counterpart is
     * built for it in this class.
     */
    public static final String HOST_FILE_APP_EXCHANGE = "data/locker_app_exchange.json";
    public static final String HOST_FILE_POPUP_ADS = "data/wallpaper_main_product.json";
    /**
     * getBackupUpgradeUrl returns this value exactly as written, with nothing joined in front of
     * it.
     */
    public static final String HOST_FILE_UPGRADE_BACKUP_GIT = "appexchange";
    /**
     * Appended after BitService.getgitHub() and BitService.GIT_PROJECT in getBackupPopupAdsUrl.
     * Any separator between those pieces has to come from BitService's values, because nothing
     * here adds one.
     */
    public static final String HOST_FILE_POPUP_ADS_BACKUP = "mainproasdasdwqefsadcfasfdasdf";
    /**
     * The EXTRA_ names are used as extra names. The value string, not the field name, is what a
     * lookup matches, so two fields holding the same text would read the same slot.
     */
    public static final String EXTRA_TIME = "EXTRA_TIME";
    public static final String EXTRA_MESSAGE = "extra_message";
    public static final String EXTRA_WALLPAPER = "EXTRA_WALLPAPER";
    public static final String EXTRA_LOCAL_WALLPAPER = "EXTRA_LOCAL_WALLPAPER";
    public static final String CROPPED_ITEM = "cropped_temp";
    /**
     * REQUEST_PICK and REQUEST_CROP have different values, so a result handler can tell the two
     * requests apart by their codes. REQUEST_CROP has the same value, 11, as ACTION_SET_PATTERN
     * further down.
     */
    public static final int REQUEST_PICK = 10;
    public static final int REQUEST_CROP = 11;

    /**
     * The KEY_ADS group are plain names whose values equal their field names. Changing a value,
     * not just the field name, stops code from finding anything previously saved or sent under the
     * old text.
     */
    public static final String KEY_ADS_BANNER_ID = "KEY_ADS_BANNER_ID";
    public static final String KEY_ADS_WEBVIEW = "KEY_ADS_WEBVIEW";
    public static final String KEY_ADS_STARTAPP = "KEY_ADS_STARTAPP";
    public static final String KEY_ADS_ICON_APP = "KEY_ADS_ICON_APP";
    public static final String KEY_ADS_EXIT_APP = "KEY_ADS_EXIT_APP";
    public static final String KEY_INTER_ID = "KEY_INTER_ID";
    public static final String KEY_STARTAPP_ID = "KEY_STARTAPP_ID";
    public static final String KEY_TIME_SHOW_BANNER_WEBVIEW = "KEY_TIME_SHOW_BANNER_WEBVIEW";
    public static final String KEY_ADMOB_APP_ID = "KEY_ADMOB_APP_ID";
    public static final String KEY_ADMOB_BANNER_DELAY = "KEY_ADMOB_BANNER_DELAY";
    public static final String KEY_ADMOB_INTERSTITIAL_DELAY = "KEY_ADMOB_INTERSTITIAL_DELAY";
    public static final String KEY_SAVEMODE_APPLOCK = "KEY_SAVEMODE_APPLOCK";
    public static final String KEY_AUTO_UPDATE_APP = "KEY_AUTO_UPDATE_APP";
    public static final String PAGER_APP_LOCK = "PAGER_APP_LOCK";
    public static final String PAGER_SETTINGS = "PAGER_SETTINGS";
    public static final String PAGER_TOOL = "PAGER_TOOL";
    public static final String PAGER_WALLPAPER = "PAGER_WALLPAPER";
    /**
     * The SETTING_BIT_ names follow the same rule as the keys above: each value equals its field
     * name. Some come in ON/OFF pairs, such as PIN_ON_STATUS and LOCK_SCREEN, and each half of a
     * pair is a separate key.
     */
    public static final String SETTING_BIT_PIN_ON_STATUS_ON = "SETTING_BIT_PIN_ON_STATUS_ON";
    public static final String SETTING_BIT_SELECT_LANGUAGE = "SETTING_BIT_SELECT_LANGUAGE";
    public static final String SETTING_BIT_PRIVACY_MODE = "SETTING_BIT_PRIVACY_MODE";
    public static final String SETTING_BIT_FONT = "SETTING_BIT_FONT";
    public static final String SETTING_BIT_DATE_COLOR = "SETTING_BIT_DATE_COLOR";
    public static final String SETTING_BIT_TIME_COLOR = "SETTING_BIT_TIME_COLOR";
    public static final String SETTING_BIT_BOTTOM_TEXT_COLOR = "SETTING_BIT_BOTTOM_TEXT_COLOR";
    public static final String SETTING_BIT_SET_PATTERN = "SETTING_BIT_SET_PATTERN";
    public static final String SETTING_BIT_NETWORK_NAME = "SETTING_BIT_NETWORK_NAME";
    public static final String SETTING_BIT_SHOW_DATE_TIME = "SETTING_BIT_SHOW_DATE_TIME";
    public static final String SETTING_BIT_SHOW_BOTTOM_TEXT = "SETTING_BIT_SHOW_BOTTOM_TEXT";
    public static final String SETTING_BIT_UNLOCK_SOUND = "SETTING_BIT_UNLOCK_SOUND";
    public static final String SETTING_BIT_IMAGE_NODE = "SETTING_BIT_IMAGE_NODE";
    public static final String SETTING_BIT_SLIDE_TO_UNLOCK = "SETTING_BIT_SLIDE_TO_UNLOCK";
    public static final String SETTING_BIT_REMOVE_SYSTEM_LOCK = "SETTING_BIT_REMOVE_SYSTEM_LOCK";
    public static final String SETTING_BIT_PIN_ON_STATUS_OFF = "SETTING_BIT_PIN_ON_STATUS_OFF";
    public static final String SETTING_BIT_LOCK_SCREEN_ON = "SETTING_BIT_LOCK_SCREEN_ON";
    public static final String SETTING_BIT_LOCK_SCREEN_OFF = "SETTING_BIT_LOCK_SCREEN_OFF";
    public static final String SETTING_BIT_FEEDBACK = "SETTING_BIT_FEEDBACK";
    public static final String SETTING_BIT_HELP = "SETTING_BIT_HELP";
    public static final String SETTING_BIT_SECURITY_QUESTION = "SETTING_BIT_SECURITY_QUESTION";
    public static final String SETTING_BIT_APP_FOR_NOTI = "SETTING_BIT_APP_FOR_NOTI";
    public static final String SETTING_BIT_DONATE = "SETTING_BIT_DONATE";
    public static final String SETTING_BIT_VERSION = "SETTING_BIT_VERSION";
    public static final String SETTING_BIT_ENABLE_NOTI = "SETTING_BIT_ENABLE_NOTI";
    public static final String SETTING_BIT_24H_MODE = "SETTING_BIT_24H_MODE";
    /**
     * Unlike its neighbours, this name has no BIT_ segment. Code that builds or matches on the
     * SETTING_BIT_ prefix will not match it.
     */
    public static final String SETTING_SHARE_APP = "SETTING_SHARE_APP";
    public static final String PAGER_LOCK_STYLE = "PAGER_LOCK_STYLE";
    public static final String KEY_OPEN_BIT_BROWSER = "KEY_OPEN_BIT_BROWSER";
    public static final String KEY_APPLOCK_ACTIVITY = "KEY_APPLOCK_ACTIVITY";
    public static final String KEY_WALLPAPER_PREVIEW_ACTIVITY = "KEY_WALLPAPER_PREVIEW_ACTIVITY";
    // key match screen Unlocker
    public static final String KEY_UNLOCK_SCREEN_FAILED = "KEY_UNLOCK_SCREEN_FAILED";
    /**
     * The value keeps the spelling shown. Any place that compares against the literal text instead
     * of this field has to use the same spelling.
     */
    public static final String KEY_ALERT_SOUND_APPLOCK = "KEY_ALERT_SOUND_APPLOCK";
    public static final String KEY_UNLOCK_SCREEN_SUCCESSFULL = "KEY_UNLOCK_SCREEN_SUCCESSFULL";
    public static final String KEY_SECURITY_QUESTION_KEY = "KEY_SECURITY_QUESTION_KEY";
    public static final String KEY_UNLOCK_APP_SUCCESSFULL = "KEY_UNLOCK_APP_SUCCESSFULL";
    public static final String KEY_RETRY_APPLOCK_COUNTER = "KEY_RETRY_APPLOCK_COUNTER";
    public static final String KEY_SET_PASS_SUCCESS = "KEY_SET_PASS_SUCCESS";
    public static final String KEY_UNLOCK_VIBARATE = "KEY_UNLOCK_VIBARATE";
    public static final String KEY_SECURITY_QUESTION_NUM = "KEY_SECURITY_QUESTION_NUM";

    /**
     * Unlike the KEY_ fields around it, this value is not the field's own name, so it cannot be
     * found by searching for the name as text.
     */
    public static final String KEY_SHARE_PREFERENCE_NAME = "SettingPreference";
    public static final String KEY_IS_FIRST_LAUNCH = "KEY_IS_FIRST_LAUNCH";
    public static final String KEY_DATE_FIRST_LAUNCH = "KEY_DATE_FIRST_LAUNCH";
    public static final String KEY_HIDE_STATUS_BAR = "KEY_HIDE_STATUS_BAR";
    public static final String KEY_SHOW_RATE_APP = "KEY_SHOW_RATE_APP";
    public static final String KEY_DO_NOT_SHOW_RATE_APP = "KEY_DO_NOT_SHOW_RATE_APP";
    public static final String KEY_RATE_CLICK_HOME = "KEY_RATE_CLICK_HOME";
    public static final String KEY_RATE_CLICK_SETTING = "KEY_RATE_CLICK_SETTING";
    public static final String KEY_RATE_APP = "KEY_RATE_APP";
    public static final String KEY_REMIND_WHEN_EXIT = "KEY_REMIND_WHEN_EXIT";
    public static final String KEY_RATE = "KEY_RATE";
    public static final String KEY_SHOW_EXIT_APP = "KEY_SHOW_EXIT_APP";
    public static final String KEY_TIMER_ENABLE = "KEY_TIMER_ENABLE";
    public static final String KEY_DATE_COLOR = "KEY_DATE_COLOR";
    public static final String KEY_CLOCK_COLOR = "KEY_CLOCK_COLOR";
    public static final String KEY_CUSTOM_TEXT = "KEY_CUSTOM_TEXT";
    public static final String KEY_CUSTOM_TEXT_COLOR = "KEY_CUSTOM_TEXT_COLOR";

    public static final String KEY_TEXT_SIZE = "KEY_TEXT_SIZE";
    public static final String KEY_CLOCK_24H = "KEY_CLOCK_24H";
    public static final String KEY_ENABLE_DATE = "KEY_ENABLE_DATE";
    public static final String KEY_ENABLE_CUSTOM_TEXT = "KEY_ENABLE_CUSTOM_TEXT";
    public static final String KEY_ENABLE_NETWORK_TEXT = "KEY_ENABLE_NETWORK_TEXT";
    public static final String KEY_ENABLE_PRIVACY = "KEY_ENABLE_PRIVACY";
    /**
     * These counter keys store only a key name. Where the count starts and how it grows are
     * decided by the code that reads and writes it.
     */
    public static final String KEY_COUNT_RESUM = "KEY_COUNT_RESUM";
    public static final String KEY_COUNT_SET_STYLE = "KEY_COUNT_SET_STYLE";
    public static final String KEY_APP_LAUNCH_COUNT = "KEY_APP_LAUNCH_COUNT";
    public static final String KEY_ENABLE_TIME = "KEY_ENABLE_TIME";
    public static final String KEY_USE_PATTERN_LOCK = "KEY_USE_PATTERN_LOCK";
    public static final String KEY_ENABLE_LOCK_SCREEN = "KEY_ENABLE_LOCK_SCREEN";
    public static final String KEY_SET_WALLPAPER = "KEY_SET_WALLPAPER";
    public static final String KEY_AUTO_FAV_APP_APPLOCK = "KEY_AUTO_FAV_APP_APPLOCK";
    public static final String KEY_NOTI_BUS_EVENT = "KEY_NOTI_BUS_EVENT";

    /**
     * KEY_PIN_ON_STATUS is a separate string from SETTING_BIT_PIN_ON_STATUS_ON and _OFF above, so
     * they never refer to the same entry.
     */
    public static final String KEY_PIN_ON_STATUS = "KEY_PIN_ON_STATUS";

    public static final String KEY_LANGUAGE_INDEX = "KEY_LANGUAGE_INDEX";

    public static final String KEY_SHOW_DATE_TIME = "KEY_SHOW_DATE_TIME";

    public static final String KEY_SELECTED_SKIN = "KEY_SELECTED_SKIN";
    public static final String KEY_SLIDE_TO_UNLOCK = "KEY_SLIDE_TO_UNLOCK";
    public static final String KEY_DOWNLOAD_LOCATION = "KEY_DOWNLOAD_LOCATION";
    public static final String KEY_LAST_UPDATE_DATA = "KEY_LAST_UPDATE_DATA";
    public static final String KEY_LAST_UPDATE_POPUP_ADS = "KEY_LAST_UPDATE_POPUP_ADS";
    public static final String KEY_LAST_UPDATE_APP_EXCHANGE = "KEY_LAST_UPDATE_APP_EXCHANGE";
    /**
     * The nearby KEY_LAST_UPDATE_ keys have separate values for data, popup ads and app exchange,
     * so each remote file is tracked on its own.
     */
    public static final String KEY_NODE_DIAMETER = "KEY_NODE_DIAMETER";
    // key for internet file upgrade
    public static final String KEY_NEED_UPDATE_APP = "KEY_NEED_UPDATE_APP";
    /**
     * KEY_NEED_UPDATE_APP and KEY_NEED_UPDATE_WALLPAPER are separate keys, so an update flag can
     * be set for one without touching the other.
     */
    public static final String KEY_NEED_UPDATE_WALLPAPER = "KEY_NEED_UPDATE_WALLPAPER";
    public static final String KEY_LAST_NEW_VERSION = "KEY_LAST_NEW_VERSION";
    public static final String KEY_HOME_LOCK_ON = "KEY_HOME_LOCK_ON";
    public static final String KEY_HOME_GIFT_CLICK = "KEY_HOME_GIFT_CLICK";
    public static final String KEY_HOME_MENU_WALLPAPER = "KEY_HOME_MENU_WALLPAPER";
    public static final String KEY_HOME_MENU_SETTING = "KEY_HOME_MENU_SETTING";
    public static final String KEY_HOME_MENU_TOOL = "KEY_HOME_MENU_TOOL";
    public static final String KEY_HOME_MENU_THEME = "KEY_HOME_MENU_THEME";
    public static final String KEY_HOME_MENU_STYLE = "KEY_HOME_MENU_STYLE";
    public static final String KEY_HOME_NOTI_ON = "KEY_HOME_NOTI_ON";
    public static final String KEY_SELECT_WALLPAPER = "KEY_SELECT_WALLPAPER";
    public static final String KEY_TOOL_CLICK = "KEY_TOOL_CLICK";

    public static final String KEY_LOCK_SCREEN_PAGER_PATTERN = "KEY_LOCK_SCREEN_PAGER_PATTERN";
    public static final String KEY_LOCK_SCREEN_PAGER_WIDGET = "KEY_LOCK_SCREEN_PAGER_WIDGET";

    /**
     * The mixed-case "lE" ending is part of the value. Any lookup must match it exactly.
     */
    public static final String KEY_SHORTCUT_INSTALlED = "KEY_SHORTCUT_INSTALlED";
    /**
     * This is an int code, 1102, not a key string. It shares no value with the other codes in this
     * class.
     */
    public static final int  ACTION_DISABLE_LOCK = 1102;
    public static final String KEY_APP_LOCK_ENABLE = "KEY_APP_LOCK_ENABLE";
    public static final String KEY_APP_LOCK_PATTERN = "KEY_APP_LOCK_PATTERN";
    public static final String KEY_WRONG_PASS_COUNT = "KEY_WRONG_PASS_COUNT";
    public static final String KEY_SOURCE = "KEY_SOURCE";
    public static final String KEY_ALBUM = "KEY_ALBUM";
    public static final String KEY_OUTPUT_NAME = "KEY_OUTPUT_NAME";
    public static final String SELECTED_SHAPE = "SELECTED_SHAPE";
    public static final String ACTION_CHANGE_WALLPAPER = "ACTION_CHANGE_WALLPAPER";
    public static final String KEY_WALLPAPER_VERSION = "KEY_WALLPAPER_VERSION";
    public static final String KEY_APP_CONFIG_DATA = "KEY_APP_CONFIG_DATA";
    public static final String KEY_APP_LOCALE_CODE = "KEY_APP_LOCALE_CODE";
    // KEY FAV PATTERN

    public static final String KEY_PATTERN = "LOCK_KEY_PATTERN1";

    // for notification
    public static final String EXTRA_NOTIFICATION = "NOTIFICATION";
    /**
     * EXTRA_NOTIFICATION and EXTRA_STBNOTIFICATION hold values that differ from their field names.
     */
    public static final String EXTRA_STBNOTIFICATION = "STBNOTIFICATION";
    public static final String EXTRA_PACKAGE = "EXTRA_PACKAGE";
    /**
     * The three ACTION_ strings share one prefix and are compared as whole strings, so the sender
     * and the receiver must use identical text.
     */
    public static final String ACTION_CATCH_NOTIFICATION = "com.accessibility.CATCH_NOTIFICATION";
    public static final String ACTION_REMOVE_NOTIFICATION = "com.accessibility.REMOVE_NOTIFICATION";
    public static final String ACTION_CATCH_TOAST = "com.accessibility.CATCH_TOAST";
    public static final String ACTIVITY_WALL_LOCAL = "ACTIVITY_WALL_LOCAL";

    /**
     * Both PERMISSION_REQUEST_CODE and REQUEST_ENABLE_ACCESSIBILITY equal 1. A handler given only
     * the number cannot tell which request it came from.
     */
    public static final int PERMISSION_REQUEST_CODE = 1;
    public static final int REQUEST_ENABLE_ACCESSIBILITY = 1;
    /**
     * MAX_APP_LOCK_SLEEP and MIN_APP_LOCK_SLEEP are not final, so any class can overwrite them
     * while the app runs. As written, the minimum of 50 is below the maximum of 1000.
     */
    public static int MAX_APP_LOCK_SLEEP = 1000;
    public static int MIN_APP_LOCK_SLEEP = 50;
    /**
     * ACTION_SET_PATTERN equals REQUEST_CROP, since both are 11.
     */
    public static final int ACTION_SET_PATTERN = 11;

    /**
     * The value "BACKGROUND" does not follow the KEY_ naming used by the field.
     */
    public static final String KEY_BACKGROUND_CUSTOM = "BACKGROUND";
    public static final String KEY_SET_IMAGE_NODE = "KEY_SET_IMAGE_NODE";

    /**
     * Both default locations are relative paths with no leading separator. Where they end up
     * depends on the folder that calling code joins them to.
     */
    public static final String KEY_DOWNLOAD_LOCATION_DEFAULT = "BitBrowser/Download";
    public static final String KEY_DOWNLOAD_LOCATION_SETTING_DEFAULT = "BitBrowser/Config";
    /**
     * The value's spelling differs from the field name. Stored entries are found by the value, so
     * fixing the value would hide entries saved under the old text.
     */
    public static final String KEY_FOLDER_DOWNLOAD_SETTINGS = "KEY_FOLDER_DOWLNLOAD_SETTINGS";

    public static final String KEY_SELECTED_LANGUAGE = "KEY_SELECTED_LANGUAGE";

    public static final String KEY_SLEEP_LENGTH_LEFT = "KEY_SLEEP_LENGTH_LEFT";

    /**
     * This single fixed id is the only notification id defined here. Reusing it for another
     * notification would make the two share one id.
     */
    public static final int NOTIFICATION_ID = 9011;

    /**
     * Each WIDGET_ value equals its field name. Matching them by value keeps names that share a
     * prefix apart, such as WIDGET_PLAY_MUSIC and WIDGET_MENU_MUSIC.
     */
    public static final String WIDGET_CAMERA = "WIDGET_CAMERA";
    public static final String WIDGET_WIFI = "WIDGET_WIFI";
    public static final String WIDGET_3G = "WIDGET_3G";
    public static final String WIDGET_BLUETOOTH = "WIDGET_BLUETOOTH";
    public static final String WIDGET_FLASH = "WIDGET_FLASH";
    public static final String WIDGET_ORIENTATION = "WIDGET_ORIENTATION";
    public static final String WIDGET_CLOCK = "WIDGET_CLOCK";
    public static final String WIDGET_CALCULATOR = "WIDGET_CALCULATOR";
    public static final String WIDGET_PLAY_MUSIC = "WIDGET_PLAY_MUSIC";
    public static final String WIDGET_MENU_MUSIC = "WIDGET_MENU_MUSIC";
    public static final String WIDGET_SOUND = "WIDGET_SOUND";
    public static final String WIDGET_VIBRATE = "WIDGET_VIBRATE";
    public static final String WIDGET_BRIGHTNESS = "WIDGET_BRIGHTNESS";
    public static final String WIDGET_RING = "WIDGET_RING";
    public static final String WIDGET_SETTINGS = "WIDGET_SETTINGS";

    // TO CHOOSE ASPECT RATIO
    public static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
    /**
     * ASPECT_RATIO_X and ASPECT_RATIO_Y are names for the two parts of an aspect ratio. The
     * numbers themselves are supplied by whoever uses these keys.
     */
    public static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";

    public static final String WALLPAPER_MODE = "WALLPAPER_MODE";
    public static final String TEXT_FONT = "TEXT_FONT";
    /**
     * This is a file name, given as the default for the TEXT_FONT key above it.
     */
    public static final String TEXT_FONT_DEFAULT = "Roboto-Light.ttf";

    /**
     * Overwrites HOST_FILE_UPGRADE for all later callers with no checks. A null argument would
     * make getPrimaryUpgradeUrl end in the text "null", because Java string concatenation turns
     * null into "null".
     */
    public static void setHostFileUpgrade(String upgradeFile) {
        HOST_FILE_UPGRADE = upgradeFile;
    }

    /**
     * Joins getHostFolder with whatever HOST_FILE_UPGRADE holds at the moment of the call, whether
     * the default or a value from setHostFileUpgrade.
     */
    public static String getPrimaryUpgradeUrl() {

        return getHostFolder() + HOST_FILE_UPGRADE;

    }

    /**
     * Returns HOST_FILE_UPGRADE_BACKUP_GIT unchanged. Unlike the other URL methods, it adds no
     * host base.
     */
    public static String getBackupUpgradeUrl() {

        return HOST_FILE_UPGRADE_BACKUP_GIT;

    }

    /**
     * Rebuilds the host base on each call, so it reflects BitService's values at the time of the
     * call.
     */
    public static String getPrimaryAppExchangeUrl() {
        return getHostFolder() + HOST_FILE_APP_EXCHANGE;
    }


    /**
     * Built the same way as getPrimaryAppExchangeUrl, with HOST_FILE_POPUP_ADS as the relative
     * part.
     */
    public static String getPrimaryPopupAdsUrl() {
        return getHostFolder() + HOST_FILE_POPUP_ADS;
    }

    /**
     * The base here comes from BitService.getgitHub() followed by GIT_PROJECT, not from
     * getHostFolder. This primary/backup pair therefore depends on different BitService values.
     */
    public static String getBackupPopupAdsUrl() {
        return BitService.getgitHub() + BitService.GIT_PROJECT + HOST_FILE_POPUP_ADS_BACKUP;
    }

    /**
     * Builds a new string on every call by concatenating BitService fields in a fixed order. The
     * URL methods above rely on the result ending in BitService.Slash.
     */
    public static String getHostFolder() {
        String backupHost = "";
        // Adds BitService.HTTP, then Slash twice, so the scheme part comes first.
        backupHost += BitService.HTTP + BitService.Slash + BitService.Slash;
        // Adds the domain and closes it with a separator.
        backupHost += BitService.Domain + BitService.Slash;
        // Adds the folder and a final separator, so a relative path such as HOST_FILE_POPUP_ADS
        // can be appended directly.
        backupHost += BitService.TKFolder + BitService.Slash;
        return backupHost;
    }

}
