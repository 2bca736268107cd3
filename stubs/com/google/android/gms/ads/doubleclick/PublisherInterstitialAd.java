package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the ad SDK's full-screen ad. A load succeeds at once. show() displays nothing and
 * tells the listener at once that the ad closed, as a user closing it would; the ad is then used
 * up until the next load.
 */
public class PublisherInterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            adListener.onAdClosed();
        }
    }
}
