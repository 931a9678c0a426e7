/*
 * Starts the game: onCreate first hands the activity to FFPlatformHandler.init, then builds one
 * AdmobHelper and one GDTHelper from the fixed id constants and asks each to load an interstitial
 * and a rewarded ad.
 */
package com.miretec.halma;

import android.app.Activity;
import android.os.Bundle;

import com.miretec.ccgamelibs.AdmobHelper;
import com.miretec.ccgamelibs.FFPlatformHandler;
import com.miretec.ccgamelibs.GDTHelper;

/**
 * The game's start: hands itself to the platform bridge and starts loading both kinds of ad from
 * each ad helper.
 */
public class AppActivity extends Activity {
    private static final String ADMOB_APP_ID = "admob-app-id";
    private static final String ADMOB_INTERSTITIAL_ID = "admob-interstitial-id";
    private static final String ADMOB_REWARD_ID = "admob-reward-id";
    private static final String GDT_APP_ID = "gdt-app-id";
    private static final String GDT_INTERSTITIAL_ID = "gdt-interstitial-id";
    private static final String GDT_REWARD_ID = "gdt-reward-id";

    /**
     * Package-private so tests in the same package can show ads through these helpers.
     */
    AdmobHelper mAdmobHelper;
    GDTHelper mGDTHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the helpers are built, so the platform bridge has the activity before any ad
        // work begins.
        FFPlatformHandler.init(this);

        mAdmobHelper = new AdmobHelper(this, ADMOB_APP_ID, ADMOB_INTERSTITIAL_ID, ADMOB_REWARD_ID);
        mAdmobHelper.loadInterstitialAd();
        mAdmobHelper.loadRewardAd();

        mGDTHelper = new GDTHelper(this, GDT_APP_ID, GDT_INTERSTITIAL_ID, GDT_REWARD_ID);
        mGDTHelper.loadInterstitialAd();
        mGDTHelper.loadRewardAd();
    }
}
