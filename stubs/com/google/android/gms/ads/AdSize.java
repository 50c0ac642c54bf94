package com.google.android.gms.ads;

/** Stand-in for AdMob's ad sizes, which are not rebuilt here. */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
