// Stand-in for the Audience Network ad SDK, which is not rebuilt here: loading an ad hands the listener a placeholder ad at once.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
