package com.facebook.ads;

/**
 * Stand-in for the ad network's interstitial ad, which no registry here serves and which is not
 * rebuilt; the editor only declares a field of this type.
 */
public class InterstitialAd {
}
