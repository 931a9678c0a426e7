/*
 * Starts AppActivity once and checks both effects of onCreate: getAppVersion reads "1.2.0" once
 * init has run, and all four shows succeed.
 */
package com.miretec.halma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miretec.ccgamelibs.FFPlatformHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startInitsBridgeAndLoadsEveryAd() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Runs the queued loads; until then no ad is loaded and each show would return false.
        ShadowLooper.idleMainLooper();

        assertEquals("1.2.0", FFPlatformHandler.getAppVersion());
        assertTrue(activity.mAdmobHelper.showInterstitialAd());
        assertTrue(activity.mAdmobHelper.showRewardAd());
        assertTrue(activity.mGDTHelper.showInterstitialAd());
        assertTrue(activity.mGDTHelper.showRewardAd());
    }
}
