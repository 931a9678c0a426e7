// Stand-in for the Google Mobile Ads SDK's MobileAds (stubs/): ad services are not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Map;
import java.util.WeakHashMap;

public class MobileAds {
    private static final Map<Context, RewardedVideoAd> sRewardedVideoAds = new WeakHashMap<>();

    /**
     * Does nothing here, unlike the SDK.
     */
    public static void initialize(Context context, String appId) {
    }

    /** One rewarded video ad per context, as the SDK hands out. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        RewardedVideoAd ad = sRewardedVideoAds.get(context);
        if (ad == null) {
            ad = new RewardedVideoAd();
            sRewardedVideoAds.put(context, ad);
        }
        return ad;
    }
}
