// Stand-in for the ad service's view of this name (no ad SDK is served here): called members only.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A plain placeholder for the native ad; its text tells the ad's state. */
public class NativeExpressAdView extends TextView {

	private boolean loaded;

	public NativeExpressAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The real view throws unless its size and unit ID are set first.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
		setText("Ad");
	}

	public void pause() {
		setText(loaded ? "Ad paused" : null);
	}

	public void resume() {
		setText(loaded ? "Ad" : null);
	}

	public void destroy() {
		loaded = false;
		setText(null);
	}
}
