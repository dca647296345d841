/*
 * Polls the foreground app on the main thread's handler. Each check stops the service if app lock
 * is off. Otherwise it reads usage events and takes the package of the last MOVE_TO_FOREGROUND
 * event, and acts only when that differs from the last one seen. For a locked package, the pattern
 * screen is started unless that package is the one just unlocked. The check then re-posts itself
 * after a randomised delay that starts at MIN_APP_LOCK_SLEEP. lastTime, the start of the query
 * window, begins one minute before the service starts and can be moved by a broadcast.
 */
package com.telvero.activity.applock.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.telvero.activity.applock.AppLockActivity;
import com.telvero.activity.applock.MyConstants;
import com.telvero.activity.applock.utils.SharedPreferenceUtil;
import com.telvero.utils.AppSetting;
import com.telvero.utils.RandomUtil;
import com.telvero.utils.TKConstants;

/**
 * While app lock is on, watches the app in front and asks the app-lock pattern over each locked
 * app that comes to the front. An app the user was let into is not asked again until another app
 * has been in front.
 */
public class LockService extends Service {

    /**
     * The locked app the user last passed into; cleared when another app comes to the front.
     */
    public static String unlockedPackage;

    private final Handler handler = new Handler();
    /**
     * Only a change of foreground package triggers onForeground. The same app staying in front
     * causes no repeat prompt.
     */
    private String lastForeground;
    private long lastTime;

    private final BroadcastReceiver lastTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra leaves lastTime unchanged.
            lastTime = intent.getLongExtra("LOCK_SERVICE_LASTTIME", lastTime);
        }
    };

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (!AppSetting.getInstant(LockService.this).isAppLockEnable()) {
                stopSelf();
                return;
            }
            String foreground = foregroundPackage();
            if (foreground != null && !foreground.equals(lastForeground)) {
                lastForeground = foreground;
                onForeground(foreground);
            }
            handler.postDelayed(this, TKConstants.MIN_APP_LOCK_SLEEP
                    + RandomUtil.randomNumber(TKConstants.MAX_APP_LOCK_SLEEP - TKConstants.MIN_APP_LOCK_SLEEP + 1));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The first query therefore covers at least the last minute of events.
        lastTime = System.currentTimeMillis() - 60 * 1000;
        registerReceiver(lastTimeReceiver, new IntentFilter("LOCK_SERVICE_LASTTIME"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing any pending check first keeps a single polling loop, however many start
        // commands arrive.
        handler.removeCallbacks(check);
        handler.post(check);
        // START_STICKY asks the system to recreate the service after it is killed. The loop then
        // restarts here.
        return START_STICKY;
    }

    private String foregroundPackage() {
        UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // The window reaches back at least ten seconds, and further when lastTime is older. For
        // example, five minutes after start with no broadcast, it covers six minutes.
        UsageEvents events = usm.queryEvents(Math.min(lastTime, now - 10 * 1000), now);
        UsageEvents.Event event = new UsageEvents.Event();
        String foreground = null;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            // The last MOVE_TO_FOREGROUND event returned wins. With none in the window, the result
            // is null and the check keeps its previous state.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foreground = event.getPackageName();
            }
        }
        return foreground;
    }

    private void onForeground(String packageName) {
        // This app itself is never locked, and bringing it to the front does not clear
        // unlockedPackage.
        if (packageName.equals(getPackageName())) {
            return;
        }
        SharedPreferenceUtil.editEnterFlag(false);
        // The app just unlocked is let through. Any other package clears that pass, and it is
        // locked only if its name maps to true in the APP_LOCK_PREFS preferences.
        if (!packageName.equals(unlockedPackage)) {
            unlockedPackage = null;
            if (getSharedPreferences(MyConstants.APP_LOCK_PREFS, MODE_PRIVATE).getBoolean(packageName, false)) {
                Intent intent = new Intent(this, AppLockActivity.class)
                        .putExtra(MyConstants.EXTRA_LOCKED_PACKAGE, packageName)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        unregisterReceiver(lastTimeReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
