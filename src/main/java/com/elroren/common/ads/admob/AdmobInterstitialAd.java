/*
 * Wraps an interstitial in two steps: load fetches an ad and keeps it in interstitialAd, then show
 * displays it once and drops it. The load listener lives in a field that the callbacks read when
 * they fire, so a second load call replaces the listener that an earlier pending load will notify.
 * When nothing is ready, show reports a dismissal, so callers can carry on the same way either
 * way.
 */
package com.elroren.common.ads.admob;

import android.app.Activity;

import app.base.core.AppEnvironment;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.elroren.common.ads.AdKeyMapper;
import com.elroren.common.ads.i.InterstitialLoadListener;
import com.elroren.common.ads.i.InterstitialShowListener;

public class AdmobInterstitialAd implements com.elroren.common.ads.i.InterstitialAd {

    /**
     * Set by a successful load, and cleared on a failed load and once the ad has been shown;
     * non-null means an ad is ready.
     */
    private InterstitialAd interstitialAd;

    public static final AdKeyMapper unitIds = AdmobAdUnitIds.getInstance();


    private final String adUnitId;

    public AdmobInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    private InterstitialLoadListener loadListener;

    /**
     * In test mode the unit comes from getInterstitialUnitId. Otherwise the placement string is used as the
     * unit id.
     */
    public static AdmobInterstitialAd create(String placement) {
        if (AppEnvironment.Companion.isTestMode()) {
            return new AdmobInterstitialAd(unitIds.getInterstitialUnitId(placement));
        }
        else {
            return new AdmobInterstitialAd(placement);
        }

    }

    @Override
    public com.elroren.common.ads.i.InterstitialAd load(final Activity activity, InterstitialLoadListener listener) {
        loadListener = listener;
        // With a null unit id nothing is requested and no listener method is called, though load
        // still returns this.
        if (adUnitId != null) {
            AdRequest request = new AdmobAdRequestBuilder().build();

            InterstitialAd.load(activity, adUnitId, request, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load also drops any ad an earlier load left ready, so show will not
                    // display it.
                    interstitialAd = null;
                    if (loadListener != null) {
                        loadListener.onAdFailed(loadAdError.getMessage());
                    }
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;
                    if (loadListener != null) {
                        loadListener.onAdLoaded(AdmobInterstitialAd.this);
                    }
                }
            });
        }
        return this;
    }

    @Override
    public void show(Activity activity, InterstitialShowListener listener) {
        if (adUnitId != null && interstitialAd != null) {
            interstitialAd.show(activity);

            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    if (listener != null) {
                        listener.onAdFailedToShow(adError.getMessage());
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    if (listener != null) {
                        listener.onAdShown();
                    }
                    // Clearing here makes the ad one-shot: a second show call takes the else
                    // branch and reports a dismissal.
                    interstitialAd = null;
                }
            });
        }
        else {
            // No ad is ready, so the listener gets onAdDismissed as if an ad had been closed,
            // letting the caller continue its flow.
            if (listener != null) {
                listener.onAdDismissed();
            }
        }
    }
}
