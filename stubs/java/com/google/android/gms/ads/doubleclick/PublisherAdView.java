package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdSize;

/**
 * Stand-in for Google Play services ads: a view that takes the ad settings and shows no ad.
 */
public class PublisherAdView extends View {
    public PublisherAdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdSizes(AdSize... adSizes) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(PublisherAdRequest request) {
        // No ad network here: nothing is fetched or shown.
    }

    public void destroy() {
        // No ad was loaded, so there is nothing to release.
    }
}
