// Stand-in for the ad service's class of this name (no ad SDK is served here): called members only.
package com.google.android.gms.ads;

/** Told of an interstitial's events; the app overrides what it needs. */
public abstract class AdListener {

	public void onAdClosed() {
	}
}
