/*
 * Adapts a StartApp Banner to the BannerAd interface. createView builds the Banner at once and
 * forwards StartApp's receive and fail callbacks to the given BannerAdListener. Instances come
 * only from create, because the constructor is private.
 */
package com.elroren.common.ads.k;

import android.app.Activity;
import android.view.View;

import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.elroren.common.ads.i.BannerAd;
import com.elroren.common.ads.i.BannerAdListener;

/**
 * StartApp banner; StartApp has no unit ids, the app id given at initialisation is used.
 */
public class StartIoBannerAdFactory implements BannerAd {

    private StartIoBannerAdFactory(){}

    public static StartIoBannerAdFactory create(){
        return new StartIoBannerAdFactory();
    }

    @Override
    public View createView( Activity activity, BannerAdListener listener ) {
        return new Banner( activity, new BannerListener() {
            @Override
            public void onReceiveAd( View banner ) {
                // The loaded callback passes this factory, not the Banner view, so the caller
                // identifies the source by the BannerAd it asked. A null listener means the
                // outcome is simply dropped.
                if( listener != null )
                    listener.onAdLoaded( StartIoBannerAdFactory.this );
            }

            @Override
            public void onFailedToReceiveAd( View banner ) {
                if( listener != null )
                    listener.onAdFailed( "START IO BANNER FAILED" );
            }
        } );
    }
}
