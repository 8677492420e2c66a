package prank.fingercutter.fake;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * App-wide settings and state shared by the three screens.
 */
public class Global {

	// Store-listing prefix; MainE appends this app's package name.
	public static String sameurl = "market://details?id=";
	// Promo feeds: the feed stand-in in stubs/feed, served on this machine (see README).
	public static String slash = "http://localhost:8089/slash.json";
	/**
	 * The exit screen, MainE, fills its grid from this feed; the tests point it at their own
	 * server.
	 */
	public static String exit = "http://localhost:8089/exit.json";
	// Shown in place of a feed entry that lists this app itself.
	public static String link = "market://details?id=prank.fake.currency.scanner";
	public static String appicon = "http://localhost:8089/featured.png";
	public static String more_url = "market://search?q=prank";
	/**
	 * Screen size in pixels, saved by First_0 when it starts.
	 */
	public static int width, height;

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline; Feed.offline relies on this.
		return info != null && info.isConnected();
	}
}
