/*
 * Wraps a MoPub interstitial behind the InterstitialAd interface and acts as its own SDK listener.
 * load must run before show: it stores the load listener, then creates and starts the MoPub
 * interstitial, whose callbacks reach the listener fields. show stores the show listener and
 * either displays the ad or, when nothing is ready, reports a dismissal at once. Failure and
 * dismissal reach the listeners 150 ms later on the main thread, while load success and show are
 * reported straight away.
 */
package com.elroren.common.ads.j;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.elroren.common.ads.AdKeyMapper;
import com.elroren.common.ads.i.InterstitialAd;
import com.elroren.common.ads.i.InterstitialLoadListener;
import com.elroren.common.ads.i.InterstitialShowListener;

import app.ads.res.AdsConfig;

public class MopubInterstitialFactory implements InterstitialAd, MoPubInterstitial.InterstitialAdListener {

    public static final AdKeyMapper adUnitIds = MopubAdKeyMapper.getInstance();
    private final String adUnitId;

    private MoPubInterstitial interstitial;
    private InterstitialShowListener showListener;
    private InterstitialLoadListener loadListener;

    public MopubInterstitialFactory( String adUnitId ) {
        this.adUnitId = adUnitId;
    }

    public static MopubInterstitialFactory create( String key ){
        if( AdsConfig.instance.useTestAds() ){
            return new MopubInterstitialFactory( adUnitIds.getInterstitialUnitId( key ) );
        }

        return new MopubInterstitialFactory( key );
    }

    @Override
    public InterstitialAd load( Activity activity, InterstitialLoadListener listener ) {
        // With a null unit id no interstitial is created, so this listener is never called back.
        loadListener = listener;

        if (adUnitId != null) {
            interstitial = new MoPubInterstitial( activity, adUnitId );
            interstitial.setInterstitialAdListener(this);
            interstitial.load(); // Ad request start to load ... trigger onInterstitialLoaded afterwards.
        }

        return this;
    }

    @Override
    public void show( Activity activity, InterstitialShowListener listener ) {
        this.showListener = listener;
        // Any missing piece falls through to the else branch, so a caller waiting on the show
        // listener still gets a dismissal and can carry on.
        if ( adUnitId != null && interstitial != null && isReady() ){
            interstitial.show(); // we're able to show immediately. yay!
        }
        else {
            if( listener != null )
                listener.onAdDismissed();
        }
    }

    public boolean isReady() {
        return interstitial != null
                && interstitial.isReady();
    }

    @Override
    public void onInterstitialLoaded( MoPubInterstitial interstitial ) {
        // Keeps the SDK's instance so that isReady and show use the one that loaded.
        this.interstitial = interstitial;
        if( loadListener != null )
            loadListener.onAdLoaded( MopubInterstitialFactory.this );

    }

    @Override
    public void onInterstitialFailed( MoPubInterstitial interstitial, MoPubErrorCode errorCode ) {
        if( loadListener != null ){
            // The 150 ms main-thread delay keeps onAdFailed out of this SDK callback. notifyFailed
            // reads loadListener only when it fires, so it notifies whichever listener the latest
            // load call stored.
            Handler handler = new Handler( Looper.getMainLooper() );
            handler.postDelayed( () -> notifyFailed( errorCode ), 150 );
        }
    }

    private void notifyFailed( MoPubErrorCode errorCode ) {
        loadListener.onAdFailed( errorCode.name() );
    }

    @Override
    public void onInterstitialShown( MoPubInterstitial interstitial ) {
        if( showListener != null )
            showListener.onAdShown();
    }

    @Override
    public void onInterstitialClicked( MoPubInterstitial interstitial ) {

    }

    @Override
    public void onInterstitialDismissed( MoPubInterstitial interstitial ) {
        if( showListener != null ){
            Handler handler = new Handler( Looper.getMainLooper() );
            // Same delay pattern as failure: onDismissed reads showListener when it runs, 150 ms
            // after the SDK reports the dismissal.
            handler.postDelayed( this::onDismissed, 150 );
        }
    }

    private void onDismissed() {
        showListener.onAdDismissed();
    }
}
