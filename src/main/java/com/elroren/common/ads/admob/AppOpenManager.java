/*
 * Loads and shows app-open ads for the whole app through one instance. init must run first, since
 * getInstance throws otherwise. The constructor registers for activity callbacks that track
 * currentActivity, and registerObserver ties process start to showAdIfAvailable. fetchAd resolves
 * the placement's unit id from stored ad config and loads an ad, which is reused while it is under
 * four hours old and no interstitial is showing. Showing is delayed 300 ms and guarded by the
 * static showingAd flag; dismissal clears the ad and starts the next load with the last unit id.
 */
package com.elroren.common.ads.admob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.base.core.AppEnvironment;
import app.base.core.ResultCallback;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.elroren.common.ads.AdNetwork;
import com.elroren.common.ads.AdsManager;
import com.elroren.common.data.AdConfigStore;
import com.elroren.common.data.AdManagement;
import com.elroren.common.data.AdUnitCollection;
import com.elroren.common.data.AdUnitItem;

import java.util.Date;
import java.util.Map;

public class AppOpenManager
        implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static final String LOG_TAG = "AppOpenManager";

    private static AppOpenManager instance;
    /**
     * Set by the start, resume and save-state callbacks and cleared on destroy; the ad is shown
     * over it and AdsManager is looked up with it.
     */
    private Activity currentActivity;

    private final Application application;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * The last unit id passed to loadAd, which reloadAd reuses. While it is null no load has been
     * asked for, so showAdIfAvailable does not reload.
     */
    private String adUnitId;
    /**
     * Wall-clock millis of the last successful load; 0 until then, which makes wasLoadedWithin
     * false.
     */
    private long loadTime = 0;

    /**
     * Static, so it is shared with any instance a later init creates.
     */
    private static boolean showingAd = false;

    private AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
    }

    private void reloadAd() {
        // Reloads pass no callback, so their result shows up only in appOpenAd.
        loadAd(adUnitId, null);
    }

    private void loadAd(String adUnitId, ResultCallback<AppOpenAd> callback) {
        Log.d(LOG_TAG, "fetchAd ");
        // Stored even when the early return below is taken, so a later reload uses this unit.
        this.adUnitId = adUnitId;

        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            if (callback != null) {
                callback.onSuccess(appOpenAd);
            }
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                        Log.d(LOG_TAG, "onAdLoaded ");
                        // The caller is notified once the ad is stored, so it can show it at once.
                        if (callback != null) {
                            callback.onSuccess(ad);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(LOG_TAG, "Load ad error " + loadAdError.getMessage());
                        if (callback != null) {
                            // A failure is handed to the callback as a NullPointerException that
                            // carries the SDK message; nothing is thrown.
                            callback.onError(new NullPointerException("Load ad error " + loadAdError.getMessage()));
                        }
                    }
                };

        // A plain request: unlike the banner, interstitial and native formats, no
        // AdmobAdRequestBuilder extras are added.
        AdRequest request = createAdRequest();

        // Load an ad.
        AppOpenAd.load(
                application,
                this.adUnitId,
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Resolves a placement from stored config. The management entry must exist and be enabled, and
     * the placement must be a key with a unit list. The first enabled unit whose network name
     * equals ADMOB's name wins. In test mode that match returns the test-mode app-open id instead
     * of the configured unit. Any step that fails returns null.
     */
    private String getAdUnitId(String placement) {

        AdConfigStore store = new AdConfigStore(application);

        AdManagement management = store.getAdManagement();

        if (management == null || !management.isEnable()) {
            return null;
        }


        Map<String, AdUnitCollection> adUnitResponse = management.getAdUnitResponse();

        if (adUnitResponse == null || !adUnitResponse.containsKey(placement)) {
            return null;
        }

        AdUnitCollection unitCollection = adUnitResponse.get(placement);

        if (unitCollection == null || unitCollection.getUnits() == null) {
            return null;
        }

        for (AdUnitItem item: unitCollection.getUnits()) {
            if (item.getAdNetwork().equals(AdNetwork.ADMOB.getAdName()) && item.isEnable()) {
                if (AppEnvironment.Companion.isTestMode()) {
                    return AdmobAdUnitIds.getInstance().getAppOpenUnitId(placement);
                }
                else {
                    return item.getAdUnit();
                }
            }
        }

        return null;
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {

        // An exception from AdsManager is swallowed and treated as "no interstitial showing".
        boolean isInterstitialShowing = false;

        try {
            isInterstitialShowing = AdsManager.getInstance(currentActivity).isInterstitialShowing();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // An interstitial on screen blocks the app-open ad, so the two full-screen ads do not
        // compete. With loadTime still 0, wasLoadedWithin(4) is false, so appOpenAd being non-null
        // is not enough on its own.
        return appOpenAd != null && wasLoadedWithin(4) && !isInterstitialShowing;
    }

    public static AppOpenManager getInstance() {
        if (instance == null) {
            // Reached whenever init has not run yet.
            throw new RuntimeException("AppOpenManager was not be initial");
        }
        return instance;
    }

    public static void init(Application myApplication) {
        instance = new AppOpenManager(myApplication);
    }

    public void fetchAd(String placement, ResultCallback<AppOpenAd> callback) {
        String adUnit = getAdUnitId(placement);

        // A placement with no usable unit is reported through onError and no load starts, so
        // adUnitId keeps its earlier value.
        if (adUnit == null) {
            if (callback != null) {
                callback.onError(new NullPointerException("Ad open does not config"));
            }
            return;
        }

        loadAd(adUnit, callback);
    }

    /**
     * Show the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // showingAd blocks a second show while one is up; isAdAvailable also turns away a missing
        // ad, a stale ad, or one blocked by an interstitial.
        if (!showingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d(LOG_TAG, "onAdDismissedFullScreenContent ");
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            // Dismissal frees the slot and at once fetches the next ad for the
                            // same unit.
                            showingAd = false;
                            reloadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent " + adError.getMessage());
                            // The ad is kept after a failed show, so a later start can try it
                            // again while it is still fresh.
                            showingAd = false;

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // showingAd is also set by showLoadedAd(), so a second deferred show
                            // of the same ad is skipped.
                            showingAd = true;
                            Log.d(LOG_TAG, "onAdShowedFullScreenContent ");
                        }
                    };
            // Set before the delayed show is posted, so the ad already has its callback when it
            // appears.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);


            // The show is deferred 300 ms on the main thread. By then appOpenAd or currentActivity
            // may have changed, so showLoadedAd() checks them again.
            new Handler(Looper.getMainLooper()).postDelayed(() -> AppOpenManager.this.showLoadedAd(), 300);
        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // With nothing to show, a reload starts only if a unit was set earlier; before the
            // first fetchAd this branch only logs.
            if (adUnitId != null) {
                reloadAd();
            }
        }
    }

    private void showLoadedAd() {
        // The ad may be used up, the activity gone, or an earlier deferred show on screen.
        if (appOpenAd == null || currentActivity == null || showingAd) {
            return;
        }
        // Set before show rather than only in the callback, which closes the gap until the SDK
        // reports the ad as shown.
        showingAd = true;
        appOpenAd.show(currentActivity);
    }

    /**
     * Check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadedWithin(long numHours) {
        // Example: an ad loaded 5 hours ago gives 18,000,000 ms, which is not under 4 × 3,600,000
        // = 14,400,000, so the ad counts as stale.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and resume both record the activity, so the ad appears over whichever one is in
        // front.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the field, even one that was not current, until the next
        // start or resume sets it again.
        currentActivity = null;
    }

    /**
     * Without this call, process start events never reach onStart, and no ad is shown when the app
     * returns to the foreground.
     */
    public void registerObserver() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void unregisterObserver() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
    }

    /**
     * The process lifecycle's ON_START fires when the app as a whole comes to the foreground, so
     * each return tries to show an ad.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d(LOG_TAG, "onStart");
    }
}
