// Stand-in for the ad service's SDK, which is not rebuilt here: the callbacks every ad reports.
package com.facebook.ads;

/** What an ad's loadAd() reports back. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
