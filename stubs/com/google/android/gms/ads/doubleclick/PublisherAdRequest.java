package com.google.android.gms.ads.doubleclick;

/**
 * Stand-in for the ad SDK's request: no network is asked, so it carries nothing.
 */
public class PublisherAdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
