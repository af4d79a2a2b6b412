package com.google.android.gms.ads;

/** Stand-in for an ad error; the stand-ins never fail. */
public class AdError {
}
