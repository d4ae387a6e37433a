// Stand-in for Google Mobile Ads' ad request (not served by Maven Central): nothing is ever requested.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * The device is ignored, unlike the SDK's builder.
         */
        public Builder addTestDevice(String device) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
