// Stand-in for the ad service's listener (the ad service is not rebuilt here): the callbacks the app overrides, each doing nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
