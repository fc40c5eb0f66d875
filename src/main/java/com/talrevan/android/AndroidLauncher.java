/*
 * Starts the libGDX game inside an Android activity and keeps one interstitial ad in play: it
 * requests an ad at creation, requests another each time one is closed or fails to load, and shows
 * it when the activity resumes with an ad ready.
 */
package com.talrevan.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AndroidLauncher extends AndroidApplication {
	protected InterstitialAd interstitial;
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		initialize(new MyGdxGame(), config);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Both callbacks issue a new request, so a loaded ad is usually waiting for the next
		// resume.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				AdRequest richiesta= new  AdRequest.Builder().build();
				interstitial.loadAd(richiesta);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				AdRequest richiesta= new  AdRequest.Builder().build();
				interstitial.loadAd(richiesta);
			}
		});
		AdRequest richiesta= new  AdRequest.Builder().build();
	interstitial.loadAd(richiesta);
	// Shows only if an ad is already loaded here; otherwise onResume is the next chance.
	if (interstitial.isLoaded()){
		interstitial.show();
	}}
	
	@Override
	protected void onResume(){
		super.onResume();
		if (interstitial.isLoaded()){
			interstitial.show();
		}
	}
}
