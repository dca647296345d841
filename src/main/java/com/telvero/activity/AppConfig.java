/*
 * Resolves the ad unit IDs for the running app and records its package name for the rest of the
 * program. initAppConfig must be called before the public ID fields are read. It stores the
 * Context and package name in static fields, then scans the app-update list loaded from assets for
 * the entry whose package name matches. Non-empty values saved in AppSetting then override what
 * the asset gave, and string resources fill in a banner or interstitial ID that is still empty. It
 * also seeds the saved albums value from the matching asset entry, but only while nothing has been
 * stored yet.
 */
package com.telvero.activity;

import android.content.Context;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.activity.applock.MyConstants;
import com.telvero.model.AppUpdateItem;
import com.telvero.service.BitService;
import com.telvero.utils.AppSetting;
import com.telvero.utils.JsonUtils;
import com.telvero.utils.LoggerFactory;

import java.util.List;

public class AppConfig {

    /**
     * Static, so the Context from the most recent initAppConfig call is shared by every AppConfig
     * instance; it stays null until that call runs.
     */
    public static Context mContext;

    /**
     * Package names kept as private constants; the lookup in initAppConfig compares against the
     * runtime package name taken from the Context, not against these strings.
     */
    private static final String APP_PACKAGENAME_LOVE = "com.hdwallpaper.lovelockscreen.patternlock";
    private static final String APP_PACKAGENAME_BIT_LOCK = "com.telvero.apps.patternlock";
    private static final String APP_PACKAGENAME_S8 = "com.s8.galaxy.wallpapers.pattern.lock";
    private static final String APP_PACKAGENAME_SAKURA = "com.sakura.wallpaper.lockscreen.applock.pattern.lock";
    private static final String APP_PACKAGENAME_LION = "com.lockscreen.lion.wallpaper.applock.love.pattern";
    private static final String APP_PACKAGENAME_TIGER = "com.tiger.wallpaper.lockscreen.applock.love.pattern";
    private static final String APP_PACKAGENAME_NEW_YEAR = "com.lockscreen.newyear.patternlock";
    private static final String APP_PACKAGENAME_CHRISTMAS = "com.lockscreen.christmas.patternlock";
    private static final String APP_PACKAGENAME_UNIVERSE = "com.universe.hdwallpaper.wallpaper.lockscreen.applock.pattern.lock";
    private static final String APP_PACKAGENAME_SPRING = "com.spring.hdwallpaper.wallpaper.lockscreen.applock.pattern.lock";
    private static final String APP_PACKAGENAME_SUMMER = "com.summer.live.wallpaper.background.lockscreen.applock";
    private static final String APP_PACKAGENAME_AUTUM = "com.autum.wallpaper.background.lockscreen.applock";
    private static final String APP_PACKAGENAME_WINTER = "com.winter.wallpaper.hdwallpaper.lockscreen.applock";
    private static final String APP_PACKAGENAME_4K = "com.fourk.hd.wallpaper.applock.love.pattern.lockscreen";
    private static final String APP_PACKAGENAME_VALENTINE = "com.valentine.wallpaper.love.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_3D = "com.threed.wallpaper.love.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_U_ULTRA = "com.ultra.live.wallpaper.love.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_abstract = "com.niceabstractwallpapers.wallpaper.love.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_HEART = "com.heart.live.wallpaper.lockscreen.applock.fourk.wallpaper";
    private static final String APP_PACKAGENAME_WATER_FALL = "com.waterfall.wallpaper.lockscreen.applock.fhd";
    private static final String APP_PACKAGENAME_BROKEN_SCREEN = "com.broken.screen.wallpaper.lockscreen.applock.live";
    private static final String APP_PACKAGENAME_LOTUS = "com.lotus.live.wallpaper.photo.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_POLIGON = "com.poligon.wallpaper.love.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_ROSE = "com.rose.live.wallpaper.flower.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_FOREST = "com.forest.live.wallpaper.love.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_PHOTO_KEYBOARD = "com.keyboard.wallpaper.love.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_BUTTERFLIES_INSECT = "com.butterflies.live.wallpaper.photo.lockscreen.applock";
    private static final String APP_PACKAGENAME_BIRD = "com.bird.live.wallpaper.photo.lockscreen.applock";
    private static final String APP_PACKAGENAME_DANDELION_FLOWER = "com.dandelion.live.wallpaper.photo.lockscreen.applock";
    private static final String APP_PACKAGENAME_NIGHT_CITY = "com.night.city.wallpaper.love.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_BEACH = "com.beach.sea.wallpaper.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_OCEAN = "com.ocean.sea.wallpaper.love.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_SKY = "com.sky.heaven.wallpaper.love.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_DUBAI = "com.dubai.live.wallpaper.background.pattern.lockscreen";
    private static final String APP_PACKAGENAME_NEWYORK = "com.newyork.wallpaper.love.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_LONDON = "com.london.wallpaper.love.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_MAX_ASUS = "com.max.asus.wallpaper.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_J7_SAMSUNG = "com.J1J5J7A5.wallpaper.love.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_IOS = "com.ios.iphone.wallpaper.love.pattern.lockscreen.applock";

    private static final String APP_PACKAGENAME_IOS_11 = "com.ios11.wallpaper.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_LG_G6 = "com.lg.g6.wallpaper.love.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_HTC = "com.htc.ultra.play.wallpaper.love.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_OPPO = "com.oppo.f1s.neo7.wallpaper.love.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_OPPO_R7 = "com.oppo.r7.find.wallpaper.love.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_SONY = "com.sony.z5.z6z7.wallpaper.love.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_NOTE8 = "com.note8.wallpaper.galaxy.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_4K_PART_2 = "com.4k.wallpaper.part2.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_M5_NOTE_MEIZU = "com.m5.note.meizu.wallpaper.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_VIVO = "com.vivo.wallpaper.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_MEIZU = "com.meizu.wallpaper.love.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_3D_SPACE = "com.d3.space.wallpaper.pattern.lockscreen.applock";

    private static final String APP_PACKAGENAME_GIRLY = "com.girlywallpapers.girly.woman.wallpaper.cute.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_HD_WP = "com.backgrounds.fullhd.qhd.wallpaper.cute.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_XIAOMI_WP = "com.backgrounds.xiaomi.note.qhd.wallpaper.cute.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_HUAWEI_WP = "com.backgrounds.huawei.honor.qhd.wallpaper.cute.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_NOKIA6_APP = "com.backgrounds.nokia.qhd.wallpaper.cute.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_K6_LENOVO = "com.k6.lenovo.wallpaper.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_KEEP_CALM = "com.keepcalm.wallpaper.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_TEEN = "com.teen.wallpaper.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_GOOD_MORNING = "com.goodmorning.wallpaper.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_DOPE = "com.dope.wallpaper.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_COOL = "com.cool.wallpaper.pattern.lockscreen.applock";
    private static final String APP_PACKAGENAME_TULIP = "com.tulip.live.wallpaper.background.pattern.lockscreen";
    private static final String APP_PACKAGENAME_HORSE = "com.horse.live.wallpaper.background.pattern.lockscreen";
    private static final String APP_PACKAGENAME_LENOVO = "com.lenovo.wallpaper.love.pattern.lockscreen.applock";


    private static final String APP_PACKAGENAME_CASTLE = "com.castle.live.wallpaper.background.pattern.lockscreen";
    private static final String APP_PACKAGENAME_HUMAN = "com.human.live.wallpaper.background.pattern.lockscreen";
    private static final String APP_PACKAGENAME_GOLFT = "com.golft.live.wallpaper.background.pattern.lockscreen";
    private static final String APP_PACKAGENAME_RAINY = "com.rainy.live.wallpaper.background.pattern.lockscreen";
    private static final String APP_PACKAGENAME_SPORT = "com.sport.live.wallpaper.background.pattern.lockscreen";
    private static final String APP_PACKAGENAME_ENTERTAINMENT = "com.entertainment.live.wallpaper.background.pattern.lockscreen";


    /**
     * Filled from Context.getPackageName() in initAppConfig; static like mContext, so the last
     * call wins and the value is null before any call.
     */
    public static String packageName;

    /**
     * Entries parsed from the bundled asset by JsonUtils.loadAppUpdateAsset. When this is null,
     * only AppSetting values and string resources feed the ad IDs.
     */
    public List<AppUpdateItem> listAppUpdate;
    private String FACE_ID_BITLOCK = "YOUR_FACEBOOK_ID";
    private String FACE_ID_LOVE = "YOUR_FACEBOOK_ID";
    private String FACE_ID_S8 = "YOUR_FACEBOOK_ID";
    private String FACE_ID_SAKURA = "YOUR_FACEBOOK_ID";
    private String FACE_ID_NEW_YEAR = "YOUR_FACEBOOK_ID";
    private String FACE_ID_XMASS = "YOUR_FACEBOOK_ID";
    private String FACE_ID_UNIVERSE = "YOUR_FACEBOOK_ID";
    private String FACE_ID_SPRING = "YOUR_FACEBOOK_ID";
    private String FACE_ID_SUMMER = "YOUR_FACEBOOK_ID";
    private String FACE_ID_AUTUM = "YOUR_FACEBOOK_ID";
    private String FACE_ID_WINTER = "YOUR_FACEBOOK_ID";
    private String FACE_ID_TIGER = "YOUR_FACEBOOK_ID";
    private String FACE_ID_LION = "YOUR_FACEBOOK_ID";
    private String FACE_ID_4K = "YOUR_FACEBOOK_ID";
    private String FACE_ID_VALENTINE = "YOUR_FACEBOOK_ID";
    private String FACE_ID_3D = "YOUR_FACEBOOK_ID";
    private String FACE_ID_U_ULTRA = "YOUR_FACEBOOK_ID";
    private String FACE_ID_ABSTRACT = "YOUR_FACEBOOK_ID";
    private String FACE_ID_HEART = "YOUR_FACEBOOK_ID";
    private String FACE_ID_WATER_FALL = "YOUR_FACEBOOK_ID";
    private String FACE_ID_BROKEN_SCREEN = "YOUR_FACEBOOK_ID";
    private String FACE_ID_LOTUS = "YOUR_FACEBOOK_ID";
    private String FACE_ID_POLIGON = "YOUR_FACEBOOK_ID";
    private String FACE_ID_ROSE = "YOUR_FACEBOOK_ID";
    private String FACE_ID_FOREST = "YOUR_FACEBOOK_ID";
    private String FACE_ID_PHOTO_KEYBOARD = "YOUR_FACEBOOK_ID";
    private String FACE_ID_BUTTERFLY = "YOUR_FACEBOOK_ID";
    private String FACE_ID_BIRD = "YOUR_FACEBOOK_ID";
    private String FACE_ID_NIGHT_CITY = "YOUR_FACEBOOK_ID";
    private String FACE_ID_OCEAN = "YOUR_FACEBOOK_ID";
    private String FACE_ID_SKY = "YOUR_FACEBOOK_ID";
    private String FACE_ID_DUBAI = "YOUR_FACEBOOK_ID";
    private String FACE_ID_NEWYORK = "YOUR_FACEBOOK_ID";
    private String FACE_ID_J7_SAMSUNG = "YOUR_FACEBOOK_ID";
    private String FACE_ID_IOS = "YOUR_FACEBOOK_ID";
    private String FACE_ID_LG_G6 = "YOUR_FACEBOOK_ID";
    private String FACE_ID_HTC = "YOUR_FACEBOOK_ID";
    private String FACE_ID_OPPO = "YOUR_FACEBOOK_ID";
    private String FACE_ID_SONY = "YOUR_FACEBOOK_ID";

    private String FACE_ID_GIRLY = "YOUR_FACEBOOK_ID";
    private String FACE_ID_HD_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_XIAOMI_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_HUAWEI_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_NOKIA6_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_K6_LENOVO_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_LONDON_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_KEEP_CALM_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_TEEN_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_GOOD_MORNING_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_DOPE_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_BEACH_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_DOLPHIN_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_TULIP_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_YOUNG_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_HORSE_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_STAR_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_NATURAL_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_PARIS_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_APPLE_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_WATER_DROP_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_TROPICAL_BEACH_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_CANDY_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_PINK_FLOWER_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_PINK_RAINBOW_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_IOS11_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_ZEN_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_MOON_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_MAGIC_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_SNOW_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_LIQUIT_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_NOTE8_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_4K_PART2_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_MAX_ASUS_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_M5_NOTE_MEIZU_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_VIVO_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_MEIZU_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_3D_SPACE_WP = "YOUR_FACEBOOK_ID";
    private String FACE_ID_COOL_WP = "YOUR_FACEBOOK_ID";

    /**
     * These start empty and are filled by initAppConfig in three layers: the matching asset entry,
     * then saved AppSetting values, then string resources for the banner and interstitial. AD_ID
     * has no resource fallback, so it stays empty when neither the asset nor the settings supply
     * one, or takes whatever the asset entry returned.
     */
    public String AD_ID = "";
    public String AD_BANNER_ID = "";
    public String AD_INTERSTITIAL_ID = "";

    /**
     * Built once per instance at construction by joining what BitService.getgitHub() returns with
     * the project and separator constants, so an existing AppConfig does not see later changes to
     * those values.
     */
    public String gitUrl = BitService.getgitHub() + BitService.GIT_PROJECT + BitService.Slash;

    /**
     * Returns true on every path that finishes normally, so the result says nothing about whether
     * any ID was found; callers read the fields instead.
     */
    public boolean initAppConfig(Context context) {
        mContext = context;
        // Stored statically before anything else so the package comparison and other code can read
        // it without holding a Context.
        packageName = mContext.getPackageName();
        // Reloaded on every call, replacing any list kept from an earlier call.
        listAppUpdate = JsonUtils.loadAppUpdateAsset(mContext);
        // Published before the loop because the match below compares against
        // MyConstants.MY_PACKAGE_NAME, not the local packageName field.
        MyConstants.MY_PACKAGE_NAME = packageName;

        if (listAppUpdate != null) {
            // Logged whenever the asset list loaded, even if no entry ends up matching.
            LoggerFactory.e("LOAD AD ID FROM ASSET");
            // There is no break after a match. If several entries share the package name (ignoring
            // case), each one overwrites the IDs and the last match wins.
            for (int i = 0; i <
                    listAppUpdate.size(); i++) {
                AppUpdateItem appUpdateItem = listAppUpdate.get(i);
                // Entries with a null or empty package name are skipped. The comparison ignores
                // case, so an entry written as "COM.Example.App" still matches "com.example.app".
                if (appUpdateItem.getAppPackageName() != null && appUpdateItem.getAppPackageName().length() > 0 && appUpdateItem.getAppPackageName()
                        .equalsIgnoreCase(MyConstants.MY_PACKAGE_NAME)) {
                    // All three IDs come from the same matched entry; the banner and interstitial
                    // IDs are read through nested ad objects via getAdId.
                    AD_ID = appUpdateItem.getAppAdmobAppid();
                    AD_BANNER_ID = appUpdateItem.getAppAdmobBanner().getAdId();
                    AD_INTERSTITIAL_ID = appUpdateItem.getAppAdmobInter().getAdId();
                    // Albums are copied only while the stored value is empty, so once albums have
                    // been saved, here or elsewhere, a later asset load never replaces them.
                    if (appUpdateItem.getAlbums() != null && appUpdateItem.getAlbums().length() > 0 && AppSetting.getInstant(mContext).getAlbums()
                            .length() == 0) {
                        AppSetting.getInstant(mContext).setAlbums(appUpdateItem.getAlbums());
                    }
                    // These log lines run once per matching entry, so duplicate matches produce
                    // repeated output.
                    LoggerFactory.e("LOAD AD ID FROM ASSET: " + AD_ID);
                    LoggerFactory.e("LOAD AD ID FROM ASSET: " + AD_BANNER_ID);
                    LoggerFactory.e("LOAD AD ID FROM ASSET: " + AD_INTERSTITIAL_ID);
                }
            }
        }

        // Saved settings take priority over the asset: each of the three IDs is replaced only when
        // its stored value is non-empty. For example, an asset banner "A" with a stored banner "B"
        // ends as "B"; with a stored banner "" it stays "A".
        if (AppSetting.getInstant(mContext).getAdmobAppId().length() > 0) {
            AD_ID = AppSetting.getInstant(mContext).getAdmobAppId();
            LoggerFactory.e("LOAD AD ID FROM AppSetting:" + AD_ID);
        }

        if (AppSetting.getInstant(mContext).getAdsBannerId().length() > 0) {
            AD_BANNER_ID = AppSetting.getInstant(mContext).getAdsBannerId();
            LoggerFactory.e("LOAD AD ID FROM AppSetting:" + AD_BANNER_ID);
        }

        if (AppSetting.getInstant(mContext).getAdsInterId().length() > 0) {
            AD_INTERSTITIAL_ID = AppSetting.getInstant(mContext).getAdsInterId();
            LoggerFactory.e("LOAD AD ID FROM AppSetting:" + AD_INTERSTITIAL_ID);
        }

        // Last fallback, checked after both earlier layers. Null is tested in case the asset entry
        // supplied null. For example, no matching asset entry and an empty saved banner leave "",
        // so R.string.admob_banner_id is used.
        if (AD_BANNER_ID == null || AD_BANNER_ID.isEmpty()) {
            AD_BANNER_ID = mContext.getString(R.string.admob_banner_id);
        }

        // Same fallback for the interstitial, using R.string.admob_intern_id when neither the
        // asset nor the settings gave a non-empty value.
        if (AD_INTERSTITIAL_ID == null || AD_INTERSTITIAL_ID.isEmpty()) {
            AD_INTERSTITIAL_ID = mContext.getString(R.string.admob_intern_id);
        }
        return true;
    }
}
