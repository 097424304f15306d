/*
 * Loads a single Start.io native ad and builds its view by hand inside a TemplateView. loadAd
 * replaces the StartAppNativeAd and asks for one ad, with bitmaps downloaded by the SDK. The
 * listener hears success only when the returned list is non-empty. renderAd reads the first ad
 * from that same object, inflates startio_native_custom, copies text and bitmaps into it and
 * places it in native_ad_layout. When hasAds is false, renderAd hides the whole template instead.
 */
package com.elroren.common.ads.k;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.elroren.common.ads.i.AdLoadListener;
import com.elroren.common.ads.i.NativeAdProvider;
import com.elroren.common.ads.interf.nativetemplates.TemplateView;

import app.ads.res.R;

import java.util.ArrayList;

public class StartIoNativeAdFactory implements NativeAdProvider {

    private StartAppNativeAd nativeAd;

    private StartIoNativeAdFactory(){}

    public static StartIoNativeAdFactory create(){
        return new StartIoNativeAdFactory();
    }

    @Override
    public NativeAdProvider loadAd( Activity activity, AdLoadListener loadListener ) {
        // onReceiveAd and renderAd both read this field, so the object stored here is the one
        // whose ads get checked and shown.
        nativeAd = new StartAppNativeAd( activity );

        NativeAdPreferences nativePreferences = new NativeAdPreferences()
                .setAdsNumber( 1 )                 // Load a single native ad
                .setAutoBitmapDownload( true )     // Retrieve the image bitmap in SDK level
                .setPrimaryImageSize( 2 );

        AdEventListener adListener = new AdEventListener() {
            @Override
            public void onReceiveAd( Ad ad ) {
                ArrayList<NativeAdDetails> ads = nativeAd.getNativeAds();    // get NativeAds list
                // A successful callback with a null or empty list is still reported as a failure,
                // with a fixed message, so listeners see onAdLoaded only when renderAd will have
                // an ad to show.
                if( ads != null && !ads.isEmpty() ){
                    if( loadListener != null )
                        loadListener.onAdLoaded( StartIoNativeAdFactory.this );
                }
                else{
                    if( loadListener != null )
                        loadListener.onAdFailed( "START IO EMPTY ADS" );
                }
            }

            @Override
            public void onFailedToReceiveAd( Ad ad ) {
                if( loadListener != null )
                    loadListener.onAdFailed( ad.getErrorMessage() );

                // Logged after the listener runs; the SDK's message goes only to the listener.
                Log.e("StartioNative", "Error while loading Ad");
            }
        };

        nativeAd.loadAd( nativePreferences, adListener );

        return this;
    }

    @Override
    public void renderAd( TemplateView templateView ) {
        if( hasAds() ) {
            // show template from startio
            templateView.setVisibility( View.VISIBLE );
            // The template is made visible first, because an earlier render with no ads may have
            // hidden all of it.
            templateView.showAdView();

            // Get an ad from the list
            NativeAdDetails ad = nativeAd.getNativeAds().get( 0 );

            // Inflate the ad view from the layout
            LayoutInflater inflater = LayoutInflater.from(templateView.getContext());
            // attachToRoot is false, so the template only supplies layout params; the view is
            // added into native_ad_layout further down.
            View adView = inflater.inflate( R.layout.startio_native_custom, templateView, false );

            // Get UI elements from ad layout
            ImageView icon = adView.findViewById( R.id.native_icon_image );
            TextView adTitle = adView.findViewById( R.id.native_title );
            TextView adDescription = adView.findViewById( R.id.native_text );
            ImageView image = adView.findViewById( R.id.native_main_image );
            TextView install = adView.findViewById( R.id.native_sponsored_text_view );
            Button cta = adView.findViewById( R.id.native_cta );
            TextView category = adView.findViewById( R.id.native_category );

            // Set UI elements
            icon.setImageBitmap( ad.getSecondaryImageBitmap() );
            // The main bitmap goes into the large image and the secondary bitmap into the icon.
            // Both are available because load turned on automatic bitmap download.
            image.setImageBitmap( ad.getImageBitmap() );
            adTitle.setText( ad.getTitle() );
            adDescription.setText( ad.getDescription() );
            cta.setText( ad.getCallToAction() );
            category.setText( ad.getCategory() );
            // The install count goes into the view whose id names sponsored text.
            install.setText( ad.getInstalls() );

            // Register the ad CTA button so NativeAd events can be detected (clicks, impressions)
            ad.registerViewForInteraction( cta );

            FrameLayout layoutNative = templateView.findViewById( R.id.native_ad_layout );
            // Cleared first so a second render swaps the ad instead of adding another one.
            layoutNative.removeAllViews();
            layoutNative.addView( adView );
        }
        else {
            // hide template
            templateView.setVisibility( View.GONE );
        }
    }

    /**
     * Checks the same object that renderAd reads, so a true result means get(0) there has an
     * element.
     */
    public boolean hasAds(){
        return nativeAd != null
                && nativeAd.getNativeAds() != null
                && !nativeAd.getNativeAds().isEmpty();
    }
}
