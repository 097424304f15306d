/*
 * Loads one MoPub static native ad and renders it into a TemplateView. A single ViewBinder maps
 * the custom layout's ids to ad assets. The renderer registered at load time and the AdapterHelper
 * used at render time share it, so both fill the same views. loadAd stores the ad, or clears it on
 * failure, and tells the listener. renderAd acts only once isAdLoaded is true: it switches the
 * template from shimmer to ad and replaces the contents of native_ad_layout.
 */
package com.elroren.common.ads.j;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.elroren.common.ads.AdKeyMapper;
import com.elroren.common.ads.i.AdLoadListener;
import com.elroren.common.ads.i.NativeAdProvider;
import com.elroren.common.ads.interf.nativetemplates.TemplateView;

import app.ads.res.AdsConfig;
import app.ads.res.R;

import java.util.EnumSet;

public class MopubNativeFactory implements NativeAdProvider {

    public static final AdKeyMapper adUnitIds = MopubAdKeyMapper.getInstance();

    public final String adUnitId;
    private NativeAd nativeAd;
    /**
     * Every id here must exist in moapub_native_custom, because this binder is used both when the
     * renderer is registered and when the view is built.
     */
    private final ViewBinder viewBinder = new ViewBinder.Builder( R.layout.moapub_native_custom )
            .mainImageId( R.id.native_main_image )
            .iconImageId( R.id.native_icon_image )
            .titleId( R.id.native_title )
            .textId( R.id.native_text )
            .callToActionId( R.id.native_cta )
            .privacyInformationIconImageId( R.id.native_privacy_information_icon_image )
            .sponsoredTextId( R.id.native_sponsored_text_view )
            .build();

    public MopubNativeFactory( String adUnitId ) {
        this.adUnitId = adUnitId;
    }

    /**
     * Same rule as the other MoPub factories: the mapped id in test mode, and the key itself
     * otherwise.
     */
    public static MopubNativeFactory create( String key ){
        if( AdsConfig.instance.useTestAds() ){
            return new MopubNativeFactory( adUnitIds.getNativeUnitId( key ) );
        }

        return new MopubNativeFactory( key );
    }

    @Override
    public NativeAdProvider loadAd( Activity activity, AdLoadListener loadListener ) {
        MoPubNative moPubNative = new MoPubNative( activity, adUnitId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad( NativeAd nativeAd ) {
                // Stored so that renderAd can bind it; a later successful load overwrites it.
                MopubNativeFactory.this.nativeAd = nativeAd;
                if( loadListener != null )
                    loadListener.onAdLoaded( MopubNativeFactory.this );
            }

            @Override
            public void onNativeFail( NativeErrorCode errorCode ) {
                // Cleared so that isAdLoaded turns false and renderAd leaves the template in its
                // loading state.
                MopubNativeFactory.this.nativeAd = null;

                if( loadListener != null )
                    loadListener.onAdFailed( errorCode.name() );
            }
        } );

        // The SDK builds the ad view with this renderer, which uses the binder's layout.
        moPubNative.registerAdRenderer(
                new MoPubStaticNativeAdRenderer(
                        viewBinder
                )
        );

        // Requests the assets that the binder's title, text, button, image and sponsored views
        // show.
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.SPONSORED
        );

        moPubNative.makeRequest(new RequestParameters.Builder()
                .desiredAssets(desiredAssets)
                .build());

        return this;
    }

    @Override
    public void renderAd( TemplateView templateView ) {
        if( isAdLoaded() ){
            // Stops the shimmer and reveals native_ad_view before the ad is placed in it.
            templateView.showAdView();

            final AdapterHelper adapterHelper = new AdapterHelper(
                    templateView.getContext(), 0, 3
            );

            FrameLayout frameLayout = templateView.findViewById( R.id.native_ad_layout );

            // No existing view is passed for reuse, so the helper builds a view for this ad from
            // the binder's layout.
            final View adView = adapterHelper.getAdView(
                    null, frameLayout, nativeAd, viewBinder
            );

            // Clearing first means a second render replaces the previous ad instead of stacking
            // another one.
            frameLayout.removeAllViews();
            frameLayout.addView( adView );
        }
    }

    public boolean isAdLoaded(){
        // Both must hold: with a null unit id the ad counts as absent, whatever the field holds.
        return adUnitId != null && nativeAd != null;
    }
}
