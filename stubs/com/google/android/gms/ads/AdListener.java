// Stand-in for Google Mobile Ads' ad listener (not served by Maven Central).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
