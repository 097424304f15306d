/*
 * Loads one native ad through AdLoader and binds it into a TemplateView. loadAd builds a loader
 * with a success hook, a failure listener and default options, and sends a request that carries
 * the mediation extras; on success setAdAndNotify stores the ad in nativeAd. renderAd does nothing
 * until hasAd is true, so it must run after a load has succeeded. renderAd also chooses whether
 * the store, the advertiser or a star rating fills the body line.
 */
package com.elroren.common.ads.admob;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.base.core.AppEnvironment;
import app.base.core.ViewIds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.elroren.common.ads.AdKeyMapper;
import com.elroren.common.ads.i.AdLoadListener;
import com.elroren.common.ads.i.NativeAdProvider;
import com.elroren.common.ads.interf.nativetemplates.TemplateView;

public class AdmobNativeAd implements NativeAdProvider {
    public static final AdKeyMapper unitIds = AdmobAdUnitIds.getInstance();

    public final String adUnitId;

    /**
     * Public and null until the first load succeeds; it holds the newest ad once one has been
     * loaded.
     */
    public NativeAd nativeAd;

    public AdmobNativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    private void setAdAndNotify(AdLoadListener listener, NativeAd nativeAd) {
        // The ad an earlier load gave is released before it is replaced.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.nativeAd = nativeAd;

        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /**
     * In test mode the unit comes from getNativeUnitId. Otherwise the placement string is used as the
     * unit id.
     */
    public static AdmobNativeAd create(String placement) {
        if (AppEnvironment.Companion.isTestMode()) {
            return new AdmobNativeAd(unitIds.getNativeUnitId(placement));
        }
        else {
            return new AdmobNativeAd(placement);
        }
    }

    @Override
    public NativeAdProvider loadAd(Activity activity, AdLoadListener listener) {
        AdLoader.Builder builder = new AdLoader.Builder(
                activity,
                adUnitId);

        // Every loaded ad goes through setAdAndNotify, so repeated loadAd calls on one instance
        // keep only the newest ad.
        builder.forNativeAd((nativeAd) -> setAdAndNotify(listener, nativeAd));
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (listener != null) {
                    listener.onAdFailed(error.getMessage());
                }
            }
        });
        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());


        AdLoader adLoader = builder.build();
        AdRequest request = new AdmobAdRequestBuilder().build();

        adLoader.loadAd(request);
        return this;
    }

    @Override
    public void renderAd(TemplateView view) {
        if (!hasAd()) {
            return;
        }

        // Reached only when an ad is held, so a template without an ad is left as it was.
        view.showAdView();

        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String primaryText = nativeAd.getStore();
        String subText = nativeAd.getAdvertiser();
        String action = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image iconDrawable = nativeAd.getIcon();

        NativeAdView nativeAdView = view.findViewById(ViewIds.native_ad_view);

        MediaView mediaView =  view.findViewById(ViewIds.media_view);

        nativeAdView.setCallToActionView(view.callToActionView);
        nativeAdView.setHeadlineView(view.headlineView);
        nativeAdView.setMediaView(mediaView);


        // Starts visible; the rating branch below may hide it again.
        view.bodyView.setVisibility(View.VISIBLE);

        // Decides what the body line will show: the store when adHasOnlyStore says so, otherwise a
        // non-empty advertiser, otherwise an empty string. Example: no store-only match and
        // advertiser "X" give body text "X", and bodyView is registered as the advertiser view.
        if (view.adHasOnlyStore(nativeAd)) {
            nativeAdView.setStoreView(view.bodyView);
        }
        else if (! TextUtils.isEmpty(subText)) {
            nativeAdView.setAdvertiserView(view.bodyView);
            // The advertiser is shown in place of the store here.
            primaryText = subText;
        }
        else {
            primaryText = "";
        }


        view.headlineView.setText(headline);
        view.callToActionView.setText(action);


        // A positive rating takes the place of that text: the body is hidden, and a bar with max 5
        // shows the value, for example 4.5. A null rating or a rating of 0 shows the chosen text
        // instead.
        if (starRating != null && starRating > 0) {
            view.bodyView.setVisibility(View.GONE);
            view.ratingBar.setVisibility(View.VISIBLE);
            view.ratingBar.setMax(5);
            view.ratingBar.setRating(starRating.floatValue());
            nativeAdView.setStarRatingView(view.ratingBar);
        }
        else {
            view.bodyView.setText(primaryText);
            view.bodyView.setVisibility(View.VISIBLE);
            view.ratingBar.setVisibility(View.GONE);
        }

        // The icon view is hidden when the ad has no icon, so an icon left from an earlier render
        // does not remain.
        if (iconDrawable != null) {
            view.iconView.setVisibility(View.VISIBLE);
            view.iconView.setImageDrawable(iconDrawable.getDrawable());
        }
        else {
            view.iconView.setVisibility(View.GONE);
        }

        // The view named advertiserView receives the ad's body text and is registered as the body
        // view; templates without it skip the body asset.
        if (view.advertiserView != null) {
            view.advertiserView.setText(body);
            nativeAdView.setBodyView(view.advertiserView);
        }


        // Called last, after every asset view has been set on nativeAdView, so the SDK binds the
        // full set.
        nativeAdView.setNativeAd(nativeAd);
    }

    public boolean hasAd() {
        // True only with both a unit id and a loaded ad; renderAd relies on it as its guard.
        return adUnitId != null && nativeAd != null;
    }
}
