/*
 * Adapts a Start.io full-screen ad to the InterstitialAd interface. load creates a fresh
 * StartAppAd for the activity, requests an ad in test mode and reports the result to the load
 * listener. show then displays that same object and forwards the display, hide and not-displayed
 * events to the show listener.
 */
package com.elroren.common.ads.k;

import android.app.Activity;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.model.AdPreferences;
import com.elroren.common.ads.i.InterstitialAd;
import com.elroren.common.ads.i.InterstitialLoadListener;
import com.elroren.common.ads.i.InterstitialShowListener;

public class StartIoInterstitialAdFactory implements InterstitialAd {

    private StartAppAd startAppAd;

    private StartIoInterstitialAdFactory(){}

    public static StartIoInterstitialAdFactory create(){
        return new StartIoInterstitialAdFactory();
    }

    @Override
    public InterstitialAd load( Activity activity, InterstitialLoadListener listener ) {
        // Each load replaces the previous StartAppAd, so show always uses the most recent request.
        startAppAd = new StartAppAd( activity );

        // Test mode is set on every request, and no app setting is consulted.
        startAppAd.loadAd( new AdPreferences().setTestMode( true ), new AdEventListener() {
            @Override
            public void onReceiveAd( Ad ad ) {
                if( listener != null )
                    listener.onAdLoaded( StartIoInterstitialAdFactory.this );
            }

            @Override
            public void onFailedToReceiveAd( Ad ad ) {
                // The error message comes from the ad object that the SDK passes in.
                if( listener != null )
                    listener.onAdFailed( ad.getErrorMessage() );
            }
        } );

        return this;
    }

    @Override
    public void show( Activity activity, InterstitialShowListener listener ) {
        // The show and the dismissal are reported as the SDK reports them; show must not run before
        // load, or startAppAd is still null.
        startAppAd.showAd( new AdDisplayListener() {
            @Override
            public void adHidden( Ad ad ) {
                if( listener != null )
                    listener.onAdDismissed();
            }

            @Override
            public void adDisplayed( Ad ad ) {
                if( listener != null )
                    listener.onAdShown();
            }

            // Clicks are not forwarded to the show listener.
            @Override
            public void adClicked( Ad ad ) {
            }

            @Override
            public void adNotDisplayed( Ad ad ) {
                // Unlike the MoPub interstitial, a failed display goes to onAdFailedToShow instead
                // of being reported as a dismissal.
                if( listener != null )
                    listener.onAdFailedToShow( ad.getErrorMessage() );
            }
        } );
    }
}
