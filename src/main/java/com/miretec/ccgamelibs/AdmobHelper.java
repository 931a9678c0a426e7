/*
 * Wraps the Google Mobile Ads SDK for one interstitial and one rewarded video ad unit, so callers
 * on any thread can load and show ads. Each public method checks the ad object and a volatile
 * ready flag, then posts the real SDK work to the UI thread with runOnUiThread. The first call
 * creates the ad and starts loading it; later calls reload it while it is not ready. Listener
 * callbacks set or clear the ready flags. Closing an ad sends a Handler message that calls the
 * matching load method a second later. A granted reward goes to FFPlatformHandler.rewardAdSuccess
 * on the UI thread.
 */
package com.miretec.ccgamelibs;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdmobHelper {
    private Activity mActivity = null;
    private String mAppId;
    private String mInterstitialAdId;
    private String mRewardAdId;

    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that runs the
     * constructor; that thread must have one, and delayed reload messages are handled there.
     */
    private Handler mHandler;
    private final int TYPE_LOAD_INTERSTITIAL_AD = 1;
    private final int TYPE_LOAD_REWARD_AD = 2;

    /**
     * Null until the first posted init runs on the UI thread, and never reset afterwards, so a
     * non-null value means creation and the first load have already happened.
     */
    private volatile InterstitialAd mInterstitialAd;
    private volatile RewardedVideoAd mRewardAd;

    /**
     * Set true by the loaded callback and cleared on a failed load. They are also cleared as soon
     * as a show is posted, so a second show call made before the next load returns false.
     */
    private volatile boolean isInterstitialReady = false;
    private volatile boolean isRewardAdReady = false;

    public AdmobHelper(final Activity activity, String appId, String interstitialId, final String rewardId) {
        mActivity = activity;
        mAppId = appId;
        mInterstitialAdId = interstitialId;
        mRewardAdId = rewardId;

        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case TYPE_LOAD_INTERSTITIAL_AD:
                        loadInterstitialAd();
                        break;
                    case TYPE_LOAD_REWARD_AD:
                        loadRewardAd();
                        break;
                }
                return true;
            }
        });

        // Called once with the app id before any ad exists; the ad objects are only made later by
        // the posted init methods.
        MobileAds.initialize(mActivity, mAppId);
    }

    /**
     * Queues a reload 1000 ms later through mHandler. For example, onAdClosed sends
     * TYPE_LOAD_INTERSTITIAL_AD; handleMessage then calls loadInterstitialAd, which finds the ad
     * created but not ready and posts a new loadAd.
     */
    private void reloadAd(int nType) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = nType;
            mHandler.sendMessageDelayed(msg, 1000);
        }
    }

    private void initInterstitialAndLoad() {
        // Runs only on the UI thread through runOnUiThread; returns quietly when no activity was
        // given, or when an earlier posted call has already created the ad and started its load.
        if (mActivity == null || mInterstitialAd != null) {
            return;
        }

        mInterstitialAd = new InterstitialAd(mActivity);
        mInterstitialAd.setAdUnitId(mInterstitialAdId);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                reloadAd(TYPE_LOAD_INTERSTITIAL_AD);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                isInterstitialReady = false;
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {
                isInterstitialReady = true;
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdImpression() {

            }
        });

        // Starts the first load; onAdLoaded or onAdFailedToLoad in the listener above later
        // reports the result through the ready flag.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void initRewardAdAndLoad() {
        if (mActivity == null || mRewardAd != null) {
            return;
        }

        mRewardAd = MobileAds.getRewardedVideoAdInstance(mActivity);
        mRewardAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdLoaded() {
                isRewardAdReady = true;
                Log.e("admobhelper", "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                reloadAd(TYPE_LOAD_REWARD_AD);
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

                // The RewardItem's type and amount are not read, so every granted reward leads to
                // the same native callback.
                rewardAdHandle(true);
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                isRewardAdReady = false;
                Log.e("admobhelper", "onRewardVideoAdFailedToLoad");
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.e("admobhelper", "onRewardVideoCompleted");
            }

            @Override
            public void onRewardedVideoStarted() {

            }
        });
        // The rewarded ad takes its unit id on each loadAd call, while the interstitial had its id
        // set once on the ad object.
        mRewardAd.loadAd(mRewardAdId, new AdRequest.Builder().build());
    }

    /**
     * Three cases. With no ad yet, it posts creation, which also loads. With an ad that is not
     * ready, it posts a fresh load. With a ready ad, it does nothing, so a loaded ad is not
     * requested again.
     */
    public void loadInterstitialAd() {
        if (mActivity == null) {
            return;
        }

        if (mInterstitialAd == null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initInterstitialAndLoad();
                }
            });
        } else if (!isInterstitialReady) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }
    }

    /**
     * Returns true only when a show was posted for an ad reported ready; every false result also
     * starts or repeats loading. Trace: the first call creates the ad and returns false,
     * onAdLoaded then sets the flag, and the next call posts show and returns true.
     */
    public boolean showInterstitialAd() {
        if (mActivity == null) {
            return false;
        }
        if (mInterstitialAd == null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initInterstitialAndLoad();
                }
            });
            return false;
        } else if (isInterstitialReady) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread, because the ad's state may change between
                    // the flag test and the moment this runnable runs.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            });
            // Cleared at once on the calling thread rather than after show, so calls made before
            // the next onAdLoaded take the load branch.
            isInterstitialReady = false;
            return true;
        }

        loadInterstitialAd();
        return false;
    }

    /**
     * Runs the native reward hook on the UI thread, whatever thread the listener was called on;
     * the boolean argument is not read.
     */
    private void rewardAdHandle(boolean isSuccess) {
        if (mActivity == null) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                FFPlatformHandler.rewardAdSuccess();
            }
        });
    }

    public void loadRewardAd() {
        Log.e("admobhelper", "loadRewardAd");
        if (mActivity == null) {
            return;
        }

        if (mRewardAd == null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initRewardAdAndLoad();
                }
            });
        } else if (!isRewardAdReady) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRewardAd.loadAd(mRewardAdId, new AdRequest.Builder().build());
                }
            });
        }
    }

    /**
     * Follows the same pattern as showInterstitialAd: true means a show was posted for a ready ad,
     * and false means loading was started or repeated instead.
     */
    public boolean showRewardAd() {
        Log.e("admobhelper", "showRewardAd");
        if (mActivity == null) {
            return false;
        }

        if (mRewardAd == null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initRewardAdAndLoad();
                }
            });
            return false;
        } else if (isRewardAdReady) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mRewardAd.isLoaded()) {
                        mRewardAd.show();
                    }
                }
            });
            isRewardAdReady = false;
            return true;
        }

        loadRewardAd();
        return false;
    }
}
