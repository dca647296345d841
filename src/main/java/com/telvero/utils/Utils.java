/*
 * Holds small helpers for colors, dp conversion, network checks, two-button alerts,
 * system-settings and storage permissions, and a short vibration. The permission helpers only
 * start the system screen or request, and each result reaches the caller later, either on return
 * or through onRequestPermissionsResult with REQUEST_STORAGE.
 */
package com.telvero.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

public class Utils {

    /**
     * The request code that an activity's onRequestPermissionsResult compares against to pick out
     * the storage answer.
     */
    public static final int REQUEST_STORAGE = 201;

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static float pxFromDp(Context context, float dp) {
        // For example, at density 2.0, 24 dp becomes 48 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * True when a network is connected; with showToast, says so when it is not.
     */
    public static boolean canAccessInternet(Context context, boolean showToast) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && showToast) {
            // The toast appears only when offline and asked for, and the boolean is returned
            // either way.
            com.telvero.view.TKToast.show(context, "No internet connection");
        }
        return connected;
    }

    /**
     * A rough class of the connection: "wifi", "4g", "3g", "2g", or "none".
     */
    public static String networkSpeed(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Wi-Fi is checked before any mobile subtype, so a Wi-Fi link always reports "wifi".
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Only LTE maps to "4g", and GPRS, EDGE and CDMA map to "2g". Every other subtype,
        // including unknown ones and non-Wi-Fi links such as Ethernet, falls to "3g".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2g";
            default:
                return "3g";
        }
    }

    public static void showAlertDialogWithTwoButtons(final Context context, String title, String message,
                                                     String negativeText, String positiveText,
                                                     final OneButtonAlertClickedListener negativeListener,
                                                     final OneButtonAlertClickedListener positiveListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Either listener may be null, and the dialog still closes on that button.
                        if (negativeListener != null) {
                            negativeListener.onButtonClicked(context);
                        }
                    }
                })
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positiveListener != null) {
                            positiveListener.onButtonClicked(context);
                        }
                    }
                })
                .show();
    }

    /**
     * Opens the write-settings screen for this app when it may not change system settings yet.
     */
    public static boolean checkSystemWritePermission(Context context) {
        // Below Android M there is no such grant, so the method returns true without opening
        // anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // False means the user was sent to the settings screen, and the caller has to check
            // again after the user comes back.
            return false;
        }
        return true;
    }

    /**
     * Asks for the storage-read permission this system needs when it is not granted.
     */
    public static void askStoragePermission(Activity activity) {
        // From Android 13 on, reading images needs READ_MEDIA_IMAGES instead of
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        // When the permission is already granted, nothing is requested and no callback follows.
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_STORAGE);
        }
    }

    public static void setVibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Vibrates for 100 ms, and does nothing when no vibrator service exists.
            vibrator.vibrate(100);
        }
    }
}
