// Stand-in for the Google Mobile Ads SDK's AdRequest (ad services are not rebuilt here):
// a request carries nothing; only its Builder and the network error code are given.
package com.google.android.gms.ads;

public class AdRequest {
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
