package com.raldelix.iceageball;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Android entry point that hosts the libGDX game and drives one interstitial ad from the shared
 * MyGdxGame.adstate counter.
 */
public class AndroidLauncher extends AndroidApplication  {

    PublisherInterstitialAd interads;
    Timer timer;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        interads = new PublisherInterstitialAd(this);
        interads.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interads.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // Resets the counter after the ad closes, so the game has to count restarts up
                // again before another ad.
                MyGdxGame.adstate = 0 ;
            }
        });


		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		initialize(new MyGdxGame(), config);


        // Starts at once and repeats every 1 ms until onDestroy. The check itself runs on the UI
        // thread, because the ad object is used only from there.
        timer = new Timer();

        // Polls the game's ad state: 2 = load an ad, 4 = show it
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(MyGdxGame.adstate == 2) {
                            requestNewInterstitial();
                        }

                        if(interads.isLoaded() && MyGdxGame.adstate==4) {
                            interads.show();
                        } else if(!interads.isLoaded() &&  MyGdxGame.adstate==4){
                            // The ad should show but is not loaded yet. Dropping back to 2 makes
                            // the next tick request a load.
                            MyGdxGame.adstate = 2;
                        }
                    }
                });
            }
        }, 0, 1);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    private void requestNewInterstitial() {
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();

        interads.loadAd(adRequest);
    }
}
