/*
 * Callback contract for native ad loads: success hands back the provider, and failure hands back a
 * message.
 */
package com.elroren.common.ads.i;

public interface AdLoadListener {
    void onAdLoaded( NativeAdProvider nativeAd );

    void onAdFailed( String error );
}
