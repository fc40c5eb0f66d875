// Stand-in for the Google Mobile Ads SDK's InterstitialAd (ad services are not rebuilt here).
// loadAd answers a second later on the main looper: an ad is loaded when the device has a
// connected network, else onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR). show() consumes the
// loaded ad and, having no screen to show it on, closes it at once through onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private static final long ANSWER_DELAY_MS = 1000;
	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		// No ad server to send it to.
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		mainHandler.postDelayed(() -> {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = connectivity.getActiveNetworkInfo();
			// Only connectivity decides the answer here. A load never fails for lack of an ad,
			// unlike the real SDK, which can answer with a no-fill error.
			if (network != null && network.isConnected()) {
				loaded = true;
			} else {
				listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
			}
		}, ANSWER_DELAY_MS);
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			listener.onAdClosed();
		}
	}
}
