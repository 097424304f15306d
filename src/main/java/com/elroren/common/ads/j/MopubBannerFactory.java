/*
 * Builds MoPub height-50 banner views and relays their load results to a BannerAdListener. create
 * picks the unit id. createView builds the view, starts the request and returns the view before
 * any result arrives. The SDK callbacks then report success or failure to the listener.
 */
package com.elroren.common.ads.j;

import android.app.Activity;
import android.view.View;

import com.mopub.mobileads.DefaultBannerAdListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.elroren.common.ads.AdKeyMapper;
import com.elroren.common.ads.i.BannerAd;
import com.elroren.common.ads.i.BannerAdListener;

import app.ads.res.AdsConfig;

public class MopubBannerFactory implements BannerAd {

    public static final AdKeyMapper adUnitIds = MopubAdKeyMapper.getInstance();

    public final String adUnitId;

    public MopubBannerFactory( String adUnitId ) {
        this.adUnitId = adUnitId;
    }

    public static MopubBannerFactory create( String key ){
        // With test ads on, the key goes through the mapper; otherwise the key itself is used as
        // the MoPub unit id.
        if( AdsConfig.instance.useTestAds() ){
            return new MopubBannerFactory( adUnitIds.getBannerUnitId( key ) );
        }

        return new MopubBannerFactory( key );
    }

    @Override
    public View createView( Activity activity, BannerAdListener listener ) {
        // With no unit id no view is built and the listener is never called, so callers must
        // handle a null return.
        if (adUnitId == null) {
            return null;
        }

        MoPubView moPubView = new MoPubView( activity );
        moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
        moPubView.setAdUnitId(adUnitId);
        moPubView.setBannerAdListener( new DefaultBannerAdListener() {
            @Override
            public void onBannerFailed(MoPubView moPubView, MoPubErrorCode errorCode) {
                super.onBannerFailed(moPubView, errorCode);
                // Failure is reported as the enum name of the error code.
                if( listener != null )
                    listener.onAdFailed( errorCode.name() );
            }

            @Override
            public void onBannerLoaded(MoPubView moPubView) {
                super.onBannerLoaded(moPubView);
                if( listener != null )
                    listener.onAdLoaded( MopubBannerFactory.this );
            }
        });

        // The returned view is not loaded yet; it fills in when onBannerLoaded fires.
        moPubView.loadAd(MoPubView.MoPubAdSize.HEIGHT_50);

        return moPubView;
    }
}
