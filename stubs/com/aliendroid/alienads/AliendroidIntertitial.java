/*
 * Stand-in for the ad SDK's interstitial class, which no registry here serves. It shows no ad:
 * each call logs which network was asked with which ids.
 */
package com.aliendroid.alienads;

import android.app.Activity;
import android.util.Log;

public class AliendroidIntertitial {

    public static int counter = 0;
    public static boolean SHOW_ALIEN_VIEW = false;

    private static void show(String network, String selectBackup, String idMain, String idBackup) {
        Log.i("AliendroidIntertitial", "Show " + network + " main=" + idMain + " backup=" + selectBackup + ":" + idBackup);
    }

    /**
     * The library's call shows an interstitial on the given activity. In this stub it shows
     * nothing, ignores the activity, interval and keywords, and only logs the network, selector
     * and ids.
     */
    public static void ShowIntertitialAdmob(Activity activity, String selectBackup, String idIntertitial, String idBackupIntertitial, int interval, String keyword1, String keyword2, String keyword3, String keyword4, String keyword5) {
        show("ADMOB", selectBackup, idIntertitial, idBackupIntertitial);
    }

    public static void ShowIntertitialGoogleAds(Activity activity, String selectBackup, String idIntertitial, String idBackupIntertitial, int interval) {
        show("GOOGLE-ADS", selectBackup, idIntertitial, idBackupIntertitial);
    }

    public static void ShowIntertitialFAN(Activity activity, String selectBackup, String idIntertitial, String idBackupIntertitial, int interval) {
        show("FACEBOOK", selectBackup, idIntertitial, idBackupIntertitial);
    }

    public static void ShowIntertitialMopub(Activity activity, String selectBackup, String idIntertitial, String idBackupIntertitial, int interval) {
        show("MOPUB", selectBackup, idIntertitial, idBackupIntertitial);
    }

    public static void ShowIntertitialUnity(Activity activity, String selectBackup, String idIntertitial, String idBackupIntertitial, int interval) {
        show("UNITY", selectBackup, idIntertitial, idBackupIntertitial);
    }

    public static void ShowIntertitialSartApp(Activity activity, String selectBackup, String idIntertitial, String idBackupIntertitial, int interval) {
        show("STARTAPP", selectBackup, idIntertitial, idBackupIntertitial);
    }

    public static void ShowIntertitialIron(Activity activity, String selectBackup, String idIntertitial, String idBackupIntertitial, int interval) {
        show("IRON", selectBackup, idIntertitial, idBackupIntertitial);
    }

    public static void ShowIntertitialApplovinMax(Activity activity, String selectBackup, String idIntertitial, String idBackupIntertitial, int interval) {
        show("APPLOVIN-M", selectBackup, idIntertitial, idBackupIntertitial);
    }

    public static void ShowIntertitialApplovinDis(Activity activity, String selectBackup, String idIntertitial, String idBackupIntertitial, int interval) {
        show("APPLOVIN-D", selectBackup, idIntertitial, idBackupIntertitial);
    }

    public static void ShowIntertitialAlienMediation(Activity activity, String selectBackup, String idIntertitial, String idBackupIntertitial, int interval) {
        show("ALIEN-M", selectBackup, idIntertitial, idBackupIntertitial);
    }

    public static void ShowIntertitialAlienView(Activity activity, String selectBackup, String idIntertitial, String idBackupIntertitial, int interval) {
        show("ALIEN-V", selectBackup, idIntertitial, idBackupIntertitial);
    }
}
