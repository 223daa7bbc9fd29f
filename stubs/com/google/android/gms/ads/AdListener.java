// Stand-in for Google's ads SDK AdListener: told when an InterstitialAd has loaded or closed.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
