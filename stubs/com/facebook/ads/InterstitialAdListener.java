// Stand-in for the ad SDK, which is not served: no ad is ever loaded or shown here.
package com.facebook.ads;

/** Told what happens to a full-screen ad. */
public interface InterstitialAdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
