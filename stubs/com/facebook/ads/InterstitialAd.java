// Stand-in for the Audience Network ad SDK, which is not rebuilt here: loading an ad hands the listener a placeholder ad at once.
package com.facebook.ads;

import android.content.Context;

/** A placeholder full-screen ad: showing it only tells the listener that it was displayed. */
public class InterstitialAd implements Ad {
    public InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        listener = config.listener;
        listener.onAdLoaded(this);
    }

    public boolean show() {
        listener.onInterstitialDisplayed(this);
        return true;
    }

    public void destroy() {
    }
}
