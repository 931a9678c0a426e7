/*
 * Runs each of the four ad kinds, two from each helper, through one show cycle on a started
 * AppActivity. ShadowFFPlatformHandler.sCalls records the calls the game receives, and the tests
 * use it to check that only rewarded shows reach the game. Ad loads and show callbacks wait on the
 * main looper, so each step idles it before asserting. A separate case with empty ids checks that
 * every show fails and asks for a new load.
 */
package com.miretec.halma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miretec.ccgamelibs.AdmobHelper;
import com.miretec.ccgamelibs.GDTHelper;
import com.miretec.ccgamelibs.ShadowFFPlatformHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {
    private AppActivity mActivity;

    @Before
    public void setUp() {
        // sCalls is static, so it is emptied first and reward counts cover only this test.
        ShadowFFPlatformHandler.sCalls.clear();
        mActivity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Runs the queued loads so both ads of each helper are ready before a test shows one.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Shows the ad loaded at the start, shows again before any reload, then shows the ad that the
     * refused show asked for and the one reloaded a second after that show closes; each shown
     * rewarded ad reaches the game once.
     */
    private void assertShowCycle(BooleanSupplier show, int rewardsPerShow) {
        assertTrue(show.getAsBoolean());
        // The first show used up the loaded ad, so this one is refused.
        assertFalse(show.getAsBoolean());
        // Runs the first show's open, reward and close callbacks, plus the load that the refused
        // show asked for.
        ShadowLooper.idleMainLooper();
        assertEquals(rewardsPerShow, Collections.frequency(ShadowFFPlatformHandler.sCalls, "rewardAdSuccess"));

        assertTrue(show.getAsBoolean());
        ShadowLooper.idleMainLooper();
        // The reload after a close waits one second, so the looper clock is advanced before the
        // next show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(show.getAsBoolean());
        ShadowLooper.idleMainLooper();
        // Three shows succeeded, so a rewarded ad gives 3 × 1 = 3 rewardAdSuccess calls and an
        // interstitial gives 0.
        assertEquals(3 * rewardsPerShow, Collections.frequency(ShadowFFPlatformHandler.sCalls, "rewardAdSuccess"));
    }

    @Test
    public void admobInterstitialShowsAndReloadsAfterClose() {
        assertShowCycle(mActivity.mAdmobHelper::showInterstitialAd, 0);
    }

    @Test
    public void admobRewardedShowsRewardsAndReloadsAfterClose() {
        assertShowCycle(mActivity.mAdmobHelper::showRewardAd, 1);
    }

    @Test
    public void gdtInterstitialShowsAndReloadsAfterClose() {
        assertShowCycle(mActivity.mGDTHelper::showInterstitialAd, 0);
    }

    @Test
    public void gdtRewardedShowsRewardsAndReloadsAfterClose() {
        assertShowCycle(mActivity.mGDTHelper::showRewardAd, 1);
    }

    @Test
    public void emptyAdIdsFailToLoadAndEachShowAsksForALoad() {
        AdmobHelper admob = new AdmobHelper(mActivity, "", "", "");
        GDTHelper gdt = new GDTHelper(mActivity, "", "", "");
        BooleanSupplier[] shows = {admob::showInterstitialAd, admob::showRewardAd, gdt::showInterstitialAd, gdt::showRewardAd};
        for (BooleanSupplier show : shows) {
            for (int i = 0; i < 2; i++) {
                assertFalse(show.getAsBoolean());
                // A queued task after each failed show is the new load it asked for; idling runs
                // it, and it fails again.
                assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
                ShadowLooper.idleMainLooper();
            }
        }
        // Failed loads and refused shows never call the game.
        assertTrue(ShadowFFPlatformHandler.sCalls.isEmpty());
    }
}
