package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's interstitial ad, which is not rebuilt; the editor only declares a
 * field of this type.
 */
public class InterstitialAd {
}
