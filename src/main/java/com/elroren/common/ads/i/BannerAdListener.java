package com.elroren.common.ads.i;

/**
 * Result of a banner load.
 */
public interface BannerAdListener {
    void onAdLoaded( BannerAd bannerAd );

    /**
     * Carries only a message; no banner object is handed back on failure.
     */
    void onAdFailed( String errorMessage );
}
