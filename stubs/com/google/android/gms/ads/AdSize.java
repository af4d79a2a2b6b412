package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for a banner size. */
public class AdSize {
    private AdSize() {}

    /**
     * Ignores the context and width and returns a size with no dimensions, unlike the library,
     * which sizes the banner to the width.
     */
    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
