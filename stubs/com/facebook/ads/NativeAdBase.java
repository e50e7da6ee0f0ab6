// Stand-in for the Audience Network ad SDK, which is not rebuilt here: loading an ad hands the listener a placeholder ad at once.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** A placeholder native ad, the same whatever the placement. */
public abstract class NativeAdBase implements Ad {
    public NativeAdListener listener;

    public NativeAdBase(Context context, String placementId) {
    }

    public LoadAdConfig<NativeAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<NativeAdListener> config) {
        listener = config.listener;
        listener.onAdLoaded(this);
    }

    public void unregisterView() {
    }

    /** Lets go of the listener, and so of the screen that it binds. */
    public void destroy() {
        listener = null;
    }

    public String getAdvertiserName() {
        return "Placeholder ad";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    /** A click on one of the views is reported to the listener. */
    protected void registerClicks(List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
    }
}
