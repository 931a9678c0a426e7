// Stand-in for the Tencent GDT SDK's InterstitialADListener (stubs/): ad services are not rebuilt
// here.
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public interface InterstitialADListener {
    void onADReceive();

    void onNoAD(AdError adError);

    void onADClicked();

    void onADOpened();

    void onADLeftApplication();

    void onADExposure();

    void onADClosed();
}
