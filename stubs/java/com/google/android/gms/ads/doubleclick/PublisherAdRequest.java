package com.google.android.gms.ads.doubleclick;

/**
 * Stand-in for Google Play services ads: a request with nothing in it.
 */
public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
