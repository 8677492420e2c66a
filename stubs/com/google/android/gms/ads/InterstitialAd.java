// Stand-in for the ad service's class of this name (no ad SDK is served here): called members only.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. There is no network behind it: a request loads at once, and showing a loaded
 * ad closes it at once through the listener, as a user dismissing it would.
 */
public class InterstitialAd {

	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Loads without an ad unit ID, where the real ad throws.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			if (listener != null) {
				listener.onAdClosed();
			}
		}
	}
}
