// Stand-in for Google Mobile Ads' AdLoader (native ads): a load answers on the main thread with a
// plain text-only ad; an empty unit id fails.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeAdListener = builder.nativeAdListener;
        adListener = builder.adListener;
    }

    /**
     * The ad arrives on a later main-thread turn with fixed text and no network request, unlike
     * Google Mobile Ads, which fetches it from its servers.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.invalidAdUnit());
            } else if (nativeAdListener != null) {
                nativeAdListener.onNativeAdLoaded(new TextNativeAd(adUnitId));
            }
        });
    }

    /** The ad every successful load gives: a headline, a body and a call to action. */
    private static final class TextNativeAd extends NativeAd {
        private final String adUnitId;

        TextNativeAd(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override public String getAdvertiser() { return null; }
        @Override public String getBody() { return "Ad unit " + adUnitId; }
        @Override public String getCallToAction() { return "Open"; }
        @Override public String getHeadline() { return "Test Ad"; }
        @Override public Image getIcon() { return null; }
        @Override public Double getStarRating() { return null; }
        @Override public String getStore() { return null; }
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are ignored here, unlike Google Mobile Ads, which applies them to the ads it
         * loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
