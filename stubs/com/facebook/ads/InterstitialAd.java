/*
 * Stand-in for Facebook Audience Network's interstitial ad (com.facebook.ads), an ad service that
 * is not rebuilt here. A load completes on the main thread and reports onAdLoaded to the listener
 * the code set; a show of a loaded ad is recorded in shows; destroy drops the loaded ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    public static int shows;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null)
                listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            shows++;
        }
    }

    public void destroy() {
        loaded = false;
    }
}
