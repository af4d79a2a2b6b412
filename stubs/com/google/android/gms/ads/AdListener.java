package com.google.android.gms.ads;

/** Stand-in for a banner's listener. */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
