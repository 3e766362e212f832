/*
 * Stand-in for Facebook Audience Network's InterstitialAd: no ad service here; loadAd reports
 * a load at once and show shows nothing.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Calls back at once and synchronously; the real ad loads over the network.
        listener.onAdLoaded(this);
    }

    public void show() {
    }
}
