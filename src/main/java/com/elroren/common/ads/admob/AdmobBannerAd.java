/*
 * Wraps a banner that builds and starts loading an AdView on demand. create picks the unit id,
 * then createView makes the view, bridges an optional listener, and sends a request from
 * AdmobAdRequestBuilder so the mediation extras go with it. The view is returned at once, before
 * the load finishes.
 */
package com.elroren.common.ads.admob;

import android.app.Activity;
import android.view.View;

import app.base.core.AppEnvironment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.elroren.common.ads.AdKeyMapper;
import com.elroren.common.ads.i.BannerAdListener;
import com.elroren.common.ads.i.BannerAd;

public class AdmobBannerAd implements BannerAd {
    /**
     * Used only by create, and only in test mode.
     */
    public static final AdKeyMapper unitIds = AdmobAdUnitIds.getInstance();

    public final AdSize adSize;
    public final String adUnitId;

    public AdmobBannerAd(AdSize adSize, String adUnitId) {
        this.adSize = adSize;
        this.adUnitId = adUnitId;
    }

    /**
     * In test mode the placement is ignored and the unit comes from AdmobAdUnitIds.getBannerUnitId.
     * Otherwise the placement string itself is used as the unit id.
     */
    public static AdmobBannerAd create(String placement) {
        if (AppEnvironment.Companion.isTestMode()) {
            return new AdmobBannerAd(AdSize.BANNER, unitIds.getBannerUnitId(placement));
        } else {
            return new AdmobBannerAd(AdSize.BANNER, placement);
        }
    }

    @Override
    public View createView(Activity activity, BannerAdListener listener) {
        // With no unit id no view is made, so the caller gets null and the listener is never
        // called.
        if (adUnitId == null) {
            return null;
        }

        BaseAdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        if (listener != null) {
            // The bridge is attached before loadAd, so both load results reach the listener even
            // though they arrive after the view is returned.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    listener.onAdFailed(error.getMessage());
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Passes this wrapper rather than the AdView, so the listener sees the
                    // BannerAd type.
                    listener.onAdLoaded(AdmobBannerAd.this);
                }
            });
        }
        AdmobAdRequestBuilder builder = new AdmobAdRequestBuilder();
        adView.loadAd(builder.build());
        return adView;
    }
}
