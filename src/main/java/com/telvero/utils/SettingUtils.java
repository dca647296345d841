/*
 * Shows the donation dialog and opens store pages. Both paths build a view intent from STORE_URL
 * plus a package name.
 */
package com.telvero.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;

public class SettingUtils {

    /**
     * A package name is appended directly, so "id=" is followed by names such as com.example.app.
     */
    public static final String STORE_URL = "http://play.google.com/store/apps/details?id=";

    /**
     * Offers a donation; OK hands the user to the app's store page.
     */
    public static void showDonationDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.donate)
                .setMessage(R.string.donate_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the running app's own package, so OK opens this app's own store
                        // page.
                        openStore(activity, activity.getPackageName());
                    }
                })
                .show();
    }

    public static void openStore(android.content.Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + packageName));
        // NEW_TASK allows a non-activity context, such as a service, to start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
