package com.elroren.common.ads.i;

/**
 * Events of an interstitial on screen.
 */
public interface InterstitialShowListener {
    /**
     * A failure to show carries only a message, like the load failures.
     */
    void onAdFailedToShow( String errorMessage );

    void onAdShown();

    void onAdDismissed();
}
