// Stand-in for Google's ads SDK AdListener: told when an InterstitialAd has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
