/*
 * Stand-in for the Google Mobile Ads SDK: there is no SDK to initialise.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
