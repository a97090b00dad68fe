/*
 * Stand-in for the ad SDK's own view ads, which no registry here serves. It shows no ad: each
 * call logs which id was loaded and shown.
 */
package com.aliendroid.sdkads.type.view;

import android.app.Activity;
import android.util.Log;

public class AlienViewAds {

    private static String loadedId;

    public static void Interstitial(Activity activity, String idIntertitial) {
        loadedId = idIntertitial;
        Log.i("AlienViewAds", "Load ALIEN-V " + idIntertitial);
    }

    /**
     * Only logs the last loaded id; the SDK shows an ad.
     */
    public static void ShowIntertitial() {
        Log.i("AlienViewAds", "Show ALIEN-V " + loadedId);
    }
}
