// Stand-in for the Audience Network ad SDK, which is not rebuilt here: loading an ad hands the listener a placeholder ad at once.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
