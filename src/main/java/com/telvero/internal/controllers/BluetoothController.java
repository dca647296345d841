/*
 * Drives a two-image button from the default Bluetooth adapter's state. The constructor builds a
 * receiver that calls handleResult on every adapter state broadcast. init then picks the icons,
 * registers that receiver, wires clicks to setState(!mEnabled) and draws the current state.
 * setState asks the adapter to enable or disable, records the requested value, and rechecks 300 ms
 * later, when handleResult overwrites mEnabled and the icon from the real adapter state. onDestroy
 * unregisters the receiver and drops the view, after which handleResult skips the icon.
 */
package com.telvero.internal.controllers;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.internal.widget.KImageButton;
import com.telvero.utils.BitFacebookEventLogger;
import com.telvero.utils.LoggerFactory;

public class BluetoothController extends AbstractController {
    public static final int[] states = {0, 1};
    BroadcastReceiver blueStateBroadcastReceiver;
    private boolean mEnabled;

    public BluetoothController(Context context, KImageButton imageView) {
        super(context, imageView);
        this.blueStateBroadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                LoggerFactory.d("BLUETOOTH CHANGE");
                handleResult();
            }
        };
        BitFacebookEventLogger.getLogger(context);
        init();
    }

    private void init() {
        // Index 0 is the off icon and index 1 the on icon; handleResult depends on that order.
        this.bgIds = new int[]{R.drawable.ic_bluetooth_normal, R.drawable.ic_bluetooth_checked};
        this.mContext.registerReceiver(this.blueStateBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        this.mView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BitFacebookEventLogger.logEvent("WIDGET_BLUETOOTH");
                // mEnabled holds the last value seen by handleResult or requested by setState, so
                // a click flips whichever came last.
                setState(!mEnabled);
            }
        });
        handleResult();
    }

    private Runnable delayDetectBluetooth() {
        return new Runnable() {
            public void run() {
                handleResult();
            }
        };
    }

    public void setState(boolean enabled) {
        // On a device with no adapter nothing happens and mEnabled keeps its value.
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        if (ba != null) {
            if (enabled) {
                ba.enable();
                this.mEnabled = true;
            } else {
                ba.disable();
                this.mEnabled = false;
            }
            // The delayed recheck corrects the icon and mEnabled if the adapter has not reached
            // the requested state by then; state broadcasts also update them later.
            new Handler().postDelayed(delayDetectBluetooth(), 300);
        }
    }

    private void handleResult() {
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            int state = BluetoothAdapter.getDefaultAdapter().getState();
            // Turning on counts as enabled too, so the icon shows on while the adapter is
            // still coming up.
            if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_TURNING_ON) {
                this.mEnabled = true;
                LoggerFactory.d("BLUETOOTH ENABLE");
                if (this.mView != null) {
                    this.mView.setImageResource(this.bgIds[1]);
                }
                return;
            }
            this.mEnabled = false;
            if (this.mView != null) {
                this.mView.setImageResource(this.bgIds[0]);
            }
        }
    }

    /**
     * Call this only once, since unregistering the same receiver a second time throws
     * IllegalArgumentException.
     */
    public void onDestroy() {
        unRegister();
        this.mView = null;
    }

    private void unRegister() {
        this.mContext.unregisterReceiver(this.blueStateBroadcastReceiver);
    }
}
