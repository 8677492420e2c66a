// Stand-in for the ad service's banner view (no ad SDK is served here): the app only declares a field of it.
package com.google.android.gms.ads;

/**
 * Not a View here, unlike the real banner.
 */
public class AdView {
}
