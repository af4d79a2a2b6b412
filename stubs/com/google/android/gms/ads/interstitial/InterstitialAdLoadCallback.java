package com.google.android.gms.ads.interstitial;

/** Stand-in for the load callback of an interstitial ad. */
public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
