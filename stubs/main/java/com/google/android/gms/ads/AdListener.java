// Stand-in for the Google Mobile Ads SDK's AdListener (ad services are not rebuilt here):
// only the callbacks that AndroidLauncher overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
