package com.elroren.common.ads.i;

import android.app.Activity;

/**
 * A full-screen ad from one network: loaded first, then shown once.
 */
public interface InterstitialAd {

    InterstitialAd load( Activity activity, InterstitialLoadListener listener );

    /**
     * The listener tells a failed show apart from a dismissal after showing.
     */
    void show( Activity activity, InterstitialShowListener listener );
}
