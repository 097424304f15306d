/*
 * Contract for native ad sources: loadAd starts a request and returns the provider at once, and
 * renderAd fills a TemplateView after the listener reports success.
 */
package com.elroren.common.ads.i;

import android.app.Activity;

import com.elroren.common.ads.interf.nativetemplates.TemplateView;

public interface NativeAdProvider {

    NativeAdProvider loadAd( Activity activity, AdLoadListener loadListener );

    void renderAd( TemplateView templateView );
}
