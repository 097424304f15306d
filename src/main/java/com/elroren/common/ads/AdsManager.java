/*
 * Sets up and fronts the app's ad system. The static initialize starts the Google Mobile Ads SDK,
 * applies its request settings, prepares AppOpenManager and the test-mode flag, and starts MoPub
 * and the StartApp SDK only when their ids are given. The singleton forwards banner, native and
 * interstitial requests to three loaders, each of which reads placement settings from its own
 * AdConfigStore. Interstitials are preloaded and cached per placement first, then shown by
 * showInterstitial, which otherwise just runs the caller's runnable. App-open ads are switched on
 * and off through AppOpenManager's observer.
 */
package com.elroren.common.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.elroren.common.ads.admob.AppOpenManager;
import com.elroren.common.ads.interf.nativetemplates.TemplateView;

import common.ads.setup.AdInitOptions;
import app.base.core.AppEnvironment;
import app.base.core.ResultCallback;

public class AdsManager {
    /**
     * Set by the first getInstance call and reused after that.
     */
    private static AdsManager instance;
    private final BannerAdLoader bannerAdLoader;
    private final FullScreenAdLoader fullScreenAdLoader;
    private final InterstitialPreloader interstitialAdLoader;
    private final NativeAdLoader nativeAdLoader;
    private final AppOpenManager appOpenManager;

    /**
     * Only the first call's context is used to build the loaders; contexts passed to later calls
     * are ignored.
     */
    public static AdsManager getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new AdsManager(context);
        }
        return instance;
    }

    private AdsManager(@NonNull Context context) {
        this.fullScreenAdLoader = new FullScreenAdLoader(context);
        this.bannerAdLoader = new BannerAdLoader(context);
        this.interstitialAdLoader = new InterstitialPreloader(context);
        this.nativeAdLoader = new NativeAdLoader(context);
        // The app-open manager is captured once here for loadAppOpenAd, while enableAppOpenAd and
        // disableAppOpenAd look it up again on each call.
        appOpenManager = AppOpenManager.getInstance();
    }

    /**
     * The options must be non-null; the MoPub and StartApp ids may be null or empty, which just
     * skips that network.
     */
    public static void initialize(@NonNull Application application, @NonNull AdInitOptions adInitializeOption) {
        // The completion callback only logs; initialize returns before the SDK has finished
        // starting.
        MobileAds.initialize(application, initializationStatus -> {
            Log.d("THCommonSDK", "initialize: successful "); // log completed init
        });
        // Applies the maximum ad content rating from the options to later AdMob requests.
        RequestConfiguration.Builder requestConfiguration = new RequestConfiguration.Builder()
                .setMaxAdContentRating(adInitializeOption.getAdMobRequestOption());
        MobileAds.setRequestConfiguration(requestConfiguration.build());
        AppOpenManager.init(application);
        AppEnvironment.Companion.setTestMode(adInitializeOption.debug);
        if (adInitializeOption.getMoPubAdUnitId() != null && !adInitializeOption.getMoPubAdUnitId().isEmpty()) {
            SdkConfiguration.Builder builder = new SdkConfiguration.Builder(adInitializeOption.moPubAdUnitId);
            // Debug options log at DEBUG and others at INFO; the same debug flag also drives test
            // mode above and StartApp test ads below.
            if (adInitializeOption.debug) {
                builder.withLogLevel(MoPubLog.LogLevel.DEBUG);
            } else {
                builder.withLogLevel(MoPubLog.LogLevel.INFO);
            }
            // No completion listener is passed, so nothing here waits for MoPub to finish
            // initializing.
            MoPub.initializeSdk(application, builder.build(), null);
        }
        if (adInitializeOption.getStartAppId() != null && !adInitializeOption.getStartAppId().isEmpty()) {
            // Consent is recorded before init, with the current time as its timestamp.
            StartAppSDK.setUserConsent(application,
                    "pas",
                    System.currentTimeMillis(),
                    true);
            StartAppSDK.setTestAdsEnabled(adInitializeOption.debug);
            StartAppSDK.init(application, adInitializeOption.startAppId, false);
            // Turns off the SDK's own splash and automatic interstitials, so that showing ads is
            // left to the loaders.
            StartAppAd.disableSplash();
            StartAppAd.disableAutoInterstitial();
        }
    }

    public boolean isInterstitialShowing() {
        return interstitialAdLoader.isAdShowing();
    }

    public void showBanner(@NonNull Activity activity, @NonNull ViewGroup viewGroup,
                           @NonNull String placement) {
        bannerAdLoader.showBanner(activity, viewGroup, placement);
    }

    public void showNativeAd(@NonNull Activity activity, @NonNull TemplateView templateView,
                             @NonNull String placement) {
        nativeAdLoader.showNativeAd(activity, templateView, placement);
    }

    public void preloadInterstitial(@NonNull Activity activity, @NonNull String placement) {
        interstitialAdLoader.preloadAd(activity, placement);
    }

    /**
     * Preloads each placement in the given order, and an empty array does nothing. Each call still
     * counts toward that placement's load-frequency rule in InterstitialPreloader.shouldLoad.
     */
    public void loadInterstitial(@NonNull Activity activity, @NonNull
            String... placements) {
        for (String placement : placements) {
            interstitialAdLoader.preloadAd(activity, placement);
        }
    }

    public void enableAppOpenAd() {
        AppOpenManager.getInstance().registerObserver();
    }

    /**
     * The runnable is how the caller carries on. It runs at once when no ad is cached or the
     * interval has not passed, and otherwise after the ad is dismissed or fails to show.
     */
    public void showInterstitial(@NonNull Activity activity, @NonNull String placement,
                                 @NonNull Runnable runnable) {
        interstitialAdLoader.showAd(activity, placement, runnable);
    }

    public void disableAppOpenAd() {
        AppOpenManager.getInstance().unregisterObserver();
    }

    /**
     * The runnable runs on success and on failure alike, so the caller continues either way; it
     * may be null.
     */
    public void loadAppOpenAd(@NonNull String adUnitId, Runnable runnable) {
        appOpenManager.fetchAd(adUnitId, new ResultCallback<com.google.android.gms.ads.appopen.AppOpenAd>() {
            @Override
            public void onError(@NonNull Exception e) {
                // On Load failed
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onSuccess(@Nullable com.google.android.gms.ads.appopen.AppOpenAd loadedAd) {
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }
}
