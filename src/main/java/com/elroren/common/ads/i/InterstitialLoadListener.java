package com.elroren.common.ads.i;

/**
 * Result of an interstitial load.
 */
public interface InterstitialLoadListener {
    /**
     * Hands back the loaded ad, the object to call show on.
     */
    void onAdLoaded( InterstitialAd interstitialAd );

    void onAdFailed( String errorMessage );
}
