/*
 * Keeps at most one loaded interstitial per placement and shows it only after a minimum time since
 * the last shown ad. preloadAd reads the placement's settings, applies the load-frequency rule in
 * shouldLoad and skips placements that already have a cached ad. It then starts loadInterstitial,
 * which tries enabled units in list order and caches the first one that loads. showAd shows the
 * cached ad when the interval allows and ends by running the caller's callback, either at once or
 * when the ad is dismissed or fails to show. The cache, load counts, last-shown time and showing
 * flag belong to this instance and are shared by every placement that goes through it.
 */
package com.elroren.common.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.elroren.common.ads.admob.AdmobInterstitialAd;
import com.elroren.common.ads.i.InterstitialAd;
import com.elroren.common.ads.i.InterstitialLoadListener;
import com.elroren.common.ads.i.InterstitialShowListener;
import com.elroren.common.ads.j.MopubInterstitialFactory;
import com.elroren.common.ads.k.StartIoInterstitialAdFactory;
import com.elroren.common.data.AdConfigStore;
import com.elroren.common.data.AdManagement;
import com.elroren.common.data.AdUnitCollection;
import com.elroren.common.data.AdUnitItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterstitialPreloader {

    private final AdConfigStore adConfigStore;
    /**
     * Holds one ad per placement key; an entry is removed only when its ad is shown.
     */
    private final Map<String, InterstitialAd> loadedAds = new HashMap<>();
    /**
     * Zero lets the first show pass the interval check, since the current time minus 0 is far
     * above any interval.
     */
    private long lastShownTime = 0L;
    /**
     * True from onAdShown until the ad is dismissed or fails to show; read through isAdShowing.
     */
    private boolean adShowing = false;

    public InterstitialPreloader(Context context) {
        this.adConfigStore = new AdConfigStore(context);
    }

    private AdUnitCollection findCollection(AdManagement management, String placement) {
        if (!management.isEnable()) {
            return null;
        }
        if (placement == null || placement.isEmpty()) {
            return null;
        }
        Map<String, AdUnitCollection> units = management.getAdUnitResponse();
        if (units != null && units.containsKey(placement)) {
            return units.get(placement);
        }
        return null;
    }

    private AdUnitItem firstEnabledItem(List<AdUnitItem> units) {
        if (units == null || units.isEmpty()) {
            return null;
        }
        for (AdUnitItem adUnit : units) {
            if (adUnit.isEnable()) {
                return adUnit;
            }
        }
        return null;
    }

    /**
     * A later load for the same placement replaces the earlier entry.
     */
    private void cacheAd(String placement, InterstitialAd interstitialAd) {
        Log.d("THPreloadInterstitial", "on Ad loaded" + placement);
        loadedAds.put(placement, interstitialAd);
    }

    private InterstitialAd createInterstitialAd(AdUnitItem item) {
        if (item == null) return null;
        AdNetwork network = AdNetwork.fromName(item.getAdNetwork());
        if (network == AdNetwork.ADMOB) {
            return AdmobInterstitialAd.create(item.getAdUnit());
        }
        if (network == AdNetwork.MOPUB) {
            return MopubInterstitialFactory.create(item.getAdUnit());
        }
        if (network == AdNetwork.STARTIO) {
            return StartIoInterstitialAdFactory.create();
        }
        return null;
    }

    private void loadInterstitial(Activity activity, List<AdUnitItem> units, AdLoadCallback callback) {
        AdUnitItem item = firstEnabledItem(units);
        if (item == null) {
            return;
        }
        InterstitialAd interstitialAd = createInterstitialAd(item);
        // An unrecognised network ends this attempt without trying later units, and nothing is
        // cached.
        if (interstitialAd == null) {
            return;
        }
        Log.d("THPreloadInterstitial", "loadAds: " + item.getAdNetwork());
        interstitialAd.load(activity, new InterstitialLoadListener() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                Log.d("THPreloadInterstitial", "onAdLoaded: " + item.getAdNetwork());
                callback.onAdLoaded(ad);
            }

            @Override
            public void onAdFailed(String errorMessage) {
                Log.d("THPreloadInterstitial", "onAdFailedToLoad: " + item.getAdNetwork() + " " + errorMessage);
                // Removing the failed unit lets firstEnabledItem pick the next one; when none is
                // left the recursion stops without calling the callback.
                units.remove(item);
                loadInterstitial(activity, units, callback);
            }
        });
    }

    /**
     * Counts preloadAd calls per placement for shouldLoad.
     */
    private final Map<String, Integer> loadCounts = new HashMap<>();

    /**
     * Counts this call and decides whether it may load. With first=2 and next=4, calls 1 to 6 give
     * counts 1, 2, 3, 4, 3, 4 and load on calls 2, 4 and 6, because reaching next resets the count
     * to first. So the first load waits for the first-th call, and later loads come every next
     * minus first calls.
     */
    private boolean shouldLoad(String placement, AdUnitCollection collection) {
        int loadCount = loadCounts.get(placement) == null ? 0 : loadCounts.get(placement);
        loadCount++;
        loadCounts.put(placement, loadCount);
        if (loadCount == collection.getFirst()) {
            return true;
        }
        if (loadCount >= collection.getNext()) {
            loadCounts.put(placement, collection.getFirst());
            return true;
        }
        return false;
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    public void preloadAd(Activity activity, String placement) {
        Log.d("THPreloadInterstitial", "load ads: " + placement);

        AdManagement management = adConfigStore.getAdManagement();
        if (management == null) {
            return;
        }
        if (!management.isEnable()) {
            return;
        }
        AdUnitCollection collection = findCollection(management, placement);
        if (collection == null) {
            return;
        }
        List<AdUnitItem> units = collection.getUnits();
        if (units == null || units.isEmpty()) {
            return;
        }
        // The count advances before the cache check, so calls made while an ad is still cached use
        // up their turn.
        if (!shouldLoad(placement, collection)) {
            return;
        }
        // An unshown cached ad is kept rather than replaced.
        if (loadedAds.containsKey(placement)) {
            return;
        }
        loadInterstitial(activity, units, interstitialAd -> cacheAd(placement, interstitialAd));
    }

    public void showAd(Activity activity, final String placement, final Runnable callback) {
        // A missing entry or a null one means there is no ad, and the callback runs at once.
        if (loadedAds.containsKey(placement)) {
            final InterstitialAd interstitialAd = loadedAds.get(placement);
            if (interstitialAd == null) {
                callback.run();
                return;
            }

            AdManagement management = adConfigStore.getAdManagement();
            // The default is 30 s. The config value is in seconds, so adInterval 45 gives 45000
            // ms.
            long interval = 30000L;
            if (management != null && management.getAdConfig() != null)
                interval = management.getAdConfig().getAdInterval() * 1000L;

            // When this is too soon after the last shown ad, the ad stays cached for a later call
            // and the caller goes on.
            if ((System.currentTimeMillis() - lastShownTime)
                    < interval) {
                callback.run();
                return;
            }

            interstitialAd.show(activity, new InterstitialShowListener() {
                @Override
                public void onAdFailedToShow(String errorMessage) {
                    callback.run();
                    adShowing = false;
                }

                @Override
                public void onAdShown() {
                    adShowing = true;
                    loadedAds.remove(placement);
                    lastShownTime = System.currentTimeMillis();
                }

                @Override
                public void onAdDismissed() {
                    callback.run();
                    adShowing = false;
                }
            });
        } else {
            callback.run();
        }
    }

    /**
     * Lets preloadAd bind the placement into the caching step without loadInterstitial having to
     * know the placement.
     */
    interface AdLoadCallback {
        void onAdLoaded(InterstitialAd interstitialAd);
    }
}
