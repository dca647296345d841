/*
 * Registers a screen-off receiver for as long as the service lives and starts LockScreenActivity
 * each time it fires. The receiver is added in onCreate and removed in onDestroy, so the lock only
 * appears while the service is running.
 */
package com.telvero.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.telvero.activity.LockScreenActivity;

/**
 * While it runs, the screen turning off brings up the lock screen.
 */
public class LockScreenService extends Service {

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                Intent lock = new Intent(context, LockScreenActivity.class);
                // NEW_TASK is required to start an activity from a service context; CLEAR_TOP
                // brings an existing lock activity forward and closes any activities above it
                // instead of stacking another.
                lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(lock);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed, which registers the receiver
        // again in onCreate.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
