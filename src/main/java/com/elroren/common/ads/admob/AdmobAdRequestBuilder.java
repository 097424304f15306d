/*
 * Builds ad requests that always carry two mediation extras bundles: one turning on Facebook
 * native-banner mode and one setting the MoPub privacy icon size to 15.
 */
package com.elroren.common.ads.admob;

import android.os.Bundle;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdRequest;
import com.mopub.mobileads.dfp.adapters.MoPubAdapter;

public class AdmobAdRequestBuilder extends AdRequest.Builder {

    public AdmobAdRequestBuilder() {
        Bundle extras = new FacebookExtras()
                .setNativeBanner(true)
                .build();


        Bundle bundle = new MoPubAdapter.BundleBuilder()
                .setPrivacyIconSize(15).build();

        // Each bundle is keyed by its adapter class, so the mediation layer hands it only to that
        // network's adapter.
        addNetworkExtrasBundle(FacebookAdapter.class, extras);
        addNetworkExtrasBundle(MoPubAdapter.class, bundle);
    }
}
