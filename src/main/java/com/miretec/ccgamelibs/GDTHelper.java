/*
 * Gives the same load and show methods as AdmobHelper for one interstitial and one rewarded video
 * ad, built on the com.qq.e ad SDK. Public methods check the ad object and a volatile ready flag,
 * then post SDK calls to the UI thread. The first call creates the ad with the app id and unit id,
 * and later calls reload it while it is not ready. Listener callbacks set or clear the ready
 * flags, and a closed ad schedules a reload through a Handler one second later. A granted reward
 * calls FFPlatformHandler.rewardAdSuccess on the UI thread. No SDK-wide start-up call is made;
 * each ad's constructor receives the app id instead.
 */
package com.miretec.ccgamelibs;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GDTHelper {
    private volatile InterstitialAD mInterstitialAd;
    private volatile RewardVideoAD mRewardAd;

    private Activity mActivity;
    private String mAppId;
    private String mInterstitialAdId;
    private String mRewardAdId;

    private volatile boolean isInterstitialReady = false;
    private volatile boolean isRewardAdReady = false;

    /**
     * Bound to the looper of the constructing thread; handleMessage turns the two TYPE codes back
     * into load calls.
     */
    private Handler mHandler;
    private final int TYPE_LOAD_INTERSTITIAL_AD = 1;
    private final int TYPE_LOAD_REWARD_AD = 2;

    public GDTHelper(Activity activity, String appId, String interstitialId, String rewardId) {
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
    }

    /**
     * Queues a reload 1000 ms later. For example, onADClosed sends TYPE_LOAD_INTERSTITIAL_AD;
     * handleMessage then calls loadInterstitialAd, which reloads the existing ad because its flag
     * is false.
     */
    private void reloadAd(int nType) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = nType;
            mHandler.sendMessageDelayed(msg, 1000);
        }
    }

    /**
     * No activity check here; callers check mActivity before posting this to the UI thread. An
     * earlier posted call may already have created the ad and started its load.
     */
    private void initInterstitialAdAndLoad() {
        if (mInterstitialAd != null) {
            return;
        }
        // The app id and unit id go in through the constructor; onADReceive or onNoAD later
        // reports the result of the loadAD call below.
        mInterstitialAd = new InterstitialAD(mActivity, mAppId, mInterstitialAdId);
        mInterstitialAd.setADListener(new InterstitialADListener() {
            @Override
            public void onADReceive() {
                isInterstitialReady = true;
            }

            @Override
            public void onNoAD(AdError adError) {
                isInterstitialReady = false;
            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {
                reloadAd(TYPE_LOAD_INTERSTITIAL_AD);
            }
        });
        mInterstitialAd.loadAD();
    }

    /**
     * Creates the ad on first use, reloads it while it is not ready, and does nothing when an ad
     * is already ready.
     */
    public void loadInterstitialAd() {
        if (mActivity == null) {
            return;
        }

        if (mInterstitialAd == null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initInterstitialAdAndLoad();
                }
            });
        } else if (!isInterstitialReady) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mInterstitialAd.loadAD();
                }
            });
        }
    }

    /**
     * True means a show was posted for an ad reported ready; false means creation or a reload was
     * started instead. Unlike the rewarded path, the posted runnable does not check the ad's state
     * again before show.
     */
    public boolean showInterstitialAd() {
        if (mActivity == null) {
            return false;
        }

        if (mInterstitialAd == null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initInterstitialAdAndLoad();
                }
            });
            return false;
        } else if (isInterstitialReady) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mInterstitialAd.show(mActivity);
                }
            });
            // Cleared at once on the calling thread, so repeated calls before the next onADReceive
            // go to the load branch.
            isInterstitialReady = false;
            return true;
        }

        loadInterstitialAd();
        return false;
    }

    private void initRewardAdAndLoad() {
        if (mRewardAd != null) {
            return;
        }
        // The listener goes in through the constructor, so it is set once, with the ad.
        mRewardAd = new RewardVideoAD(mActivity, mAppId, mRewardAdId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                isRewardAdReady = true;
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {
                // Sends every reward to the native success hook through rewardAdHandle.
                rewardAdHandle();
            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {
                reloadAd(TYPE_LOAD_REWARD_AD);
            }

            @Override
            public void onError(AdError adError) {
                isRewardAdReady = false;
            }
        });

        // Starts the first load; onADLoad sets the ready flag and onError clears it.
        mRewardAd.loadAD();
    }

    public void loadRewardAd() {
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
                    mRewardAd.loadAD();
                }
            });
        }
    }

    public boolean showRewardAd() {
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
                    // Skips showAD when the SDK reports this video was already shown, because the
                    // ready flag was tested earlier on the calling thread.
                    if (!mRewardAd.hasShown()) {
                        mRewardAd.showAD();
                    }
                }
            });

            isRewardAdReady = false;
            return true;
        }

        loadRewardAd();
        return false;
    }

    /**
     * Posts to the UI thread, so the native hook runs there whatever thread onReward was called
     * on.
     */
    private void rewardAdHandle() {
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
}
