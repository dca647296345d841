/*
 * Shows whether mobile data is on through a two-image button and hands clicks to a listener.
 * refreshView asks getState, which returns 1 only when a SIM is present and getMobileDataEnabled,
 * called on ConnectivityManager by reflection, reports true. Every other case returns 0, including
 * a failed reflective call. The controller never changes the data setting itself: the registered
 * listener handles the click, and the owner calls refreshView to redraw.
 */
package com.telvero.internal.controllers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.internal.widget.KImageButton;

import java.lang.reflect.Method;

public class DataController extends AbstractController {
    DataControllerListener dataControllerListener;
    private boolean mEnabled;

    public interface DataControllerListener {
        void onClickDataChange();
    }

    public void setDataControllerListener(DataControllerListener dataControllerListener) {
        this.dataControllerListener = dataControllerListener;
    }

    public DataController(Context context, KImageButton imageView) {
        super(context, imageView);
        init();
    }

    public void init() {
        this.bgIds = new int[]{R.drawable.data_connection_normal, R.drawable.data_connection_pressed};
        refreshView();
        // setDataControllerListener must be called before the first click, since the handler calls
        // the listener without a null check.
        this.mView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dataControllerListener.onClickDataChange();
            }
        });
    }

    public void refreshView() {
        if (getState() == 1) {
            this.mView.setImageResource(this.bgIds[1]);
        } else {
            this.mView.setImageResource(this.bgIds[0]);
        }
    }

    private boolean hasSimCard() {
        boolean result = false;
        TelephonyManager telephonyManager = (TelephonyManager) this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            result = true;
            // An unknown or absent SIM counts as no card. Any other state counts as a card present.
            switch (telephonyManager.getSimState()) {
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    result = false;
                    break;
                case TelephonyManager.SIM_STATE_ABSENT:
                    result = false;
                    break;
            }
        }
        return result;
    }

    public int getState() {
        if (hasSimCard()) {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                // The method is looked up by name at run time; if it is absent or throws, the
                // exception is printed and the state falls to 0, which shows the off icon.
                Method method = ConnectivityManager.class.getMethod("getMobileDataEnabled");
                method.setAccessible(true);
                // mEnabled is refreshed only on this path, so with no SIM it keeps its earlier
                // value.
                this.mEnabled = (Boolean) method.invoke(connectivityManager);
                if (this.mEnabled) {
                    return 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
