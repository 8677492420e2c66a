// Stand-in for the ad service's class of this name (no ad SDK is served here): called members only.
package com.google.android.gms.ads;

/** One request for an ad. */
public class AdRequest {

	public static class Builder {

		/**
		 * Ignores the flag, which the real builder records.
		 */
		public Builder tagForChildDirectedTreatment(boolean childDirected) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
