package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener: the stand-in interstitial tells it when its ad closes.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
