// Stand-in for the Tencent GDT SDK's RewardVideoAD (stubs/): ad services are not rebuilt here. A
// load succeeds unless the placement id is empty; callbacks are posted to the main looper, and
// hasShown stays true after a show until the next load.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPosId;
    private final RewardVideoADListener mListener;
    private boolean mLoaded = false;
    private boolean mShown = false;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        mShown = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLoaded = mPosId != null && !mPosId.isEmpty();
                if (mLoaded) {
                    mListener.onADLoad();
                } else {
                    mListener.onError(new AdError());
                }
            }
        });
    }

    public boolean hasShown() {
        return mShown;
    }

    /**
     * Every callback fires at once here; the SDK spreads them over playback and closing.
     */
    public void showAD() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        mShown = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onADShow();
                mListener.onADExpose();
                mListener.onVideoComplete();
                mListener.onReward();
                mListener.onADClose();
            }
        });
    }
}
