package com.ads.made;

import java.util.ArrayList;

/**
 * Lists shared by both promo grids: the feed's links and icons, and the last tapped entry.
 */
public class MainA {

	public static ArrayList<String> applicationurl = new ArrayList<String>();
	public static ArrayList<String> applicationicon = new ArrayList<String>();
	/**
	 * Set to the tapped grid index; the tests read 1 after tapping the second entry.
	 */
	public static int position;
	public static String applicationurl_stirng;
}
