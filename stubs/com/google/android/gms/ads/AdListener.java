/*
 * Stand-in for AdMob's AdListener (com.google.android.gms.ads): the callbacks an interstitial
 * reports to, each empty unless the code overrides it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
