/*
 * Reads JSON from the data host over HTTP and turns it into app state. The upgrade check stores ad
 * IDs in AppSetting, may show an update dialog and reports to the listener; the two list loads
 * store the raw JSON in PrefUtils.prefs and announce it with a sticky EventBus event. Every
 * network job goes through later: the handler waits out the delay, a new thread does the blocking
 * read, and anything touching the UI or the listener is posted back to the handler. The static
 * loadAppExchange and loadPopupAds read the stored copies without the network, and PopupAds shows
 * one of those apps.
 */
package com.telvero.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvero.model.AppExchange;
import com.telvero.model.AppUpdateItem;
import com.telvero.model.BusEvent;
import com.telvero.utils.AppSetting;
import com.telvero.utils.JsonUtils;
import com.telvero.utils.LoggerFactory;
import com.telvero.utils.PrefUtils;
import com.telvero.utils.SettingUtils;
import com.telvero.utils.TKConstants;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the data host: the upgrade file (new version, ad IDs), the app-exchange list and the popup
 * list. Each read runs after its delay on a thread of its own; results come back on the handler.
 */
public class BitService {

    public static final String HTTP = "http:";
    public static final String Slash = "/";
    /**
     * The data host, "host:port"; the setting "bit.datahost" points it elsewhere.
     */
    public static String Domain = System.getProperty("bit.datahost", "localhost:8089");
    public static final String TKFolder = "lockscreen";
    public static final String GIT_PROJECT = "wallpapers";
    public static final String JOB_POPUP_ADS = "JOB_POPUP_ADS";
    public static final String JOB_APP_EXCHANGE = "JOB_APP_EXCHANGE";

    public interface OnBitServiceListener {
        void onNewVersion(boolean isNewVersion);

        void onConfigLoaded(boolean success);
    }

    private final Context mContext;
    private OnBitServiceListener listener;

    public BitService(Context context) {
        mContext = context;
    }

    public static String getgitHub() {
        return HTTP + Slash + Slash + Domain + Slash;
    }

    public void setOnBitServiceListener(OnBitServiceListener listener) {
        this.listener = listener;
    }

    /**
     * Blocks, so it must run off the main thread, as later arranges. It waits up to 5 seconds to
     * connect and 5 seconds between reads; any status other than 200, such as 404, becomes an
     * IOException "HTTP 404 for <url>", and the finally releases the connection in every case.
     */
    public static String readUrl(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            return JsonUtils.readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private interface Job {
        void run() throws Exception;
    }

    /**
     * The handler's thread only waits out the delay; the job runs on a new thread so the read
     * never blocks it. Any exception is logged, and then onError, if given, runs on that worker
     * thread rather than on the handler.
     */
    private static void later(Handler handler, long delay, final Job job, final Runnable onError) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            job.run();
                        } catch (Exception e) {
                            LoggerFactory.logStackTrace(e);
                            if (onError != null) {
                                onError.run();
                            }
                        }
                    }
                }).start();
            }
        }, delay);
    }

    /**
     * Compares this package's entry of the upgrade file with the installed version and stores the
     * file's ad IDs.
     */
    public void checkNewVersion(final Handler handler, final String url, long delay) {
        later(handler, delay, new Job() {
            @Override
            public void run() throws Exception {
                List<AppUpdateItem> items = JsonUtils.parseAppUpdate(new JSONObject(readUrl(url)));
                AppUpdateItem mine = null;
                // Package names match ignoring case and the loop does not stop early, so when
                // several entries match, the last one wins.
                for (AppUpdateItem item : items) {
                    if (mContext.getPackageName().equalsIgnoreCase(item.getAppPackageName())) {
                        mine = item;
                    }
                }
                // Integer.parseInt and installedVersion can throw; both go to the error path
                // below. For example, file version "12" against installed 11 gives newer true,
                // while "11" gives false.
                final boolean newer = mine != null && Integer.parseInt(mine.getVersionCode()) > installedVersion();
                final AppUpdateItem found = mine;
                // Posted back so that the settings writes, the dialog and the listener calls all
                // happen on the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The ad IDs are stored whenever this package has an entry, even when it
                        // is not newer; with no entry the old IDs stay.
                        if (found != null) {
                            AppSetting setting = AppSetting.getInstant(mContext);
                            setting.setAdmobAppId(found.getAppAdmobAppid());
                            setting.setAdsBannerId(found.getAppAdmobBanner().getAdId());
                            setting.setAdsInterId(found.getAppAdmobInter().getAdId());
                        }
                        if (newer) {
                            showUpdateDialog();
                        }
                        if (listener != null) {
                            listener.onNewVersion(newer);
                            // This counts as a loaded config even when no entry matched this
                            // package.
                            listener.onConfigLoaded(true);
                        }
                    }
                });
            }
        }, new Runnable() {
            @Override
            public void run() {
                // onError runs on the worker thread, so the failure is posted to the handler just
                // like the success path.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onConfigLoaded(false);
                        }
                    }
                });
            }
        });
    }

    private int installedVersion() throws PackageManager.NameNotFoundException {
        return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
    }

    private void showUpdateDialog() {
        // The dialog is built from mContext, so that context must be able to host a dialog window.
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.str_update)
                .setMessage(R.string.new_version_available)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.str_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SettingUtils.openStore(mContext, mContext.getPackageName());
                    }
                })
                .show();
    }

    public void loadAppExchange(Handler handler, String url, long delay) {
        loadList(handler, url, delay, TKConstants.KEY_LAST_UPDATE_APP_EXCHANGE, JOB_APP_EXCHANGE);
    }

    public void loadPopupAds(Handler handler, String url, long delay) {
        loadList(handler, url, delay, TKConstants.KEY_LAST_UPDATE_POPUP_ADS, JOB_POPUP_ADS);
    }

    /**
     * Keeps the list read from the url and posts a sticky BusEvent named after the job.
     */
    private void loadList(Handler handler, final String url, long delay, final String key, final String job) {
        later(handler, delay, new Job() {
            @Override
            public void run() throws Exception {
                // The parse result is discarded, but because it runs before storing, a reply that
                // makes it throw is only logged: the stored copy stays unchanged and no event is
                // posted.
                String json = readUrl(url);
                JsonUtils.parseAppExchange(json);
                // commit writes synchronously on this worker thread, so the copy is saved before
                // the event goes out and kept reads the new list.
                PrefUtils.prefs(mContext).edit().putString(key, json).commit();
                BusEvent event = new BusEvent();
                event.setUserName(job);
                event.setValue(true);
                // EventBus keeps one sticky event per class, so a later list load replaces the
                // earlier job's event for subscribers that register afterwards.
                EventBus.getDefault().postSticky(event);
            }
        }, null);
    }

    public static List<AppExchange> loadAppExchange(Context context) {
        return kept(context, TKConstants.KEY_LAST_UPDATE_APP_EXCHANGE);
    }

    public static List<AppExchange> loadPopupAds(Context context) {
        return kept(context, TKConstants.KEY_LAST_UPDATE_POPUP_ADS);
    }

    /**
     * With no stored copy it parses "[]"; any exception is logged and yields an empty list, so
     * callers never get null.
     */
    private static List<AppExchange> kept(Context context, String key) {
        SharedPreferences prefs = PrefUtils.prefs(context);
        try {
            return JsonUtils.parseAppExchange(prefs.getString(key, "[]"));
        } catch (Exception e) {
            LoggerFactory.logStackTrace(e);
            return new ArrayList<>();
        }
    }

    /**
     * One app of the popup list: its icon, name and text, and a button to its store page.
     */
    public static class PopupAds extends Dialog {
        public PopupAds(final Context context, final AppExchange app) {
            super(context);
            // Window features must be requested before setContentView, so this order is fixed.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_popup_ads);
            ((TextView) findViewById(R.id.popupName)).setText(app.getName());
            ((TextView) findViewById(R.id.popupText)).setText(app.getDescription());
            ImageLoader.getInstance().displayImage(app.getIcon(), (ImageView) findViewById(R.id.popupIcon));
            findViewById(R.id.popupInstall).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingUtils.openStore(context, app.getPackageName());
                    // Closes the popup once the store page has been requested.
                    dismiss();
                }
            });
        }
    }
}
