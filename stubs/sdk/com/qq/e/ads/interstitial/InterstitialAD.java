// Stand-in for the Tencent GDT SDK's InterstitialAD (stubs/): ad services are not rebuilt here. A
// load succeeds unless the placement id is empty; callbacks are posted to the main looper.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPosId;
    private InterstitialADListener mListener;
    private boolean mLoaded = false;

    public InterstitialAD(Activity activity, String appId, String posId) {
        mPosId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLoaded = mPosId != null && !mPosId.isEmpty();
                if (mLoaded) {
                    mListener.onADReceive();
                } else {
                    mListener.onNoAD(new AdError());
                }
            }
        });
    }

    /**
     * Exposure and close follow at once here; the SDK closes when the user dismisses.
     */
    public void show(Activity activity) {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onADOpened();
                mListener.onADExposure();
                mListener.onADClosed();
            }
        });
    }
}
