package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services ads, which no registry serves: the banner size the app asks
 * for.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
