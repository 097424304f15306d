/*
 * Fills a container with a banner for a named placement, trying that placement's enabled ad units
 * one after another until one loads. showBanner reads the ad settings and hides the container when
 * ads are off, the placement is unknown or no unit is enabled. Otherwise it makes the container
 * visible and hands the unit list to loadBanner. loadBanner builds a banner for the first enabled
 * unit through createBannerAd and adds its view at once. When that banner fails, it drops the unit
 * from the list and recurses.
 */
package com.elroren.common.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elroren.common.ads.admob.AdmobBannerAd;
import com.elroren.common.ads.i.BannerAd;
import com.elroren.common.ads.i.BannerAdListener;
import com.elroren.common.ads.j.MopubBannerFactory;
import com.elroren.common.ads.k.StartIoBannerAdFactory;
import com.elroren.common.data.AdConfigStore;
import com.elroren.common.data.AdManagement;
import com.elroren.common.data.AdUnitCollection;
import com.elroren.common.data.AdUnitItem;

import java.util.List;
import java.util.Map;

public class BannerAdLoader {

    private final AdConfigStore adConfigStore;

    public BannerAdLoader(@NonNull Context context) {
        adConfigStore = new AdConfigStore(context);
    }

    /**
     * Returns null when ads are disabled, the placement is null or empty, or the map has no entry
     * for the placement; a key mapped to null also yields null.
     */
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

    /**
     * Config list order is the priority order: [A off, B on, C on] gives B, and C only after B has
     * been removed.
     */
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
     * Lets showBanner hide the container up front, instead of showing it only for loadBanner to
     * find no unit to try.
     */
    private boolean hasEnabledItem(List<AdUnitItem> units) {
        if (units == null || units.size() == 0) return false;
        for (AdUnitItem item : units) {
            if (item.isEnable()) return true;
        }
        return false;
    }

    private void loadBanner(Activity activity, List<AdUnitItem> units, ViewGroup container) {
        AdUnitItem item = firstEnabledItem(units);
        // Every enabled unit has failed: the container is hidden so it takes no space.
        if (item == null) {
            container.setVisibility(View.GONE);
            return;
        }
        // Units from networks not recognised yield null and are skipped like a failed unit.
        BannerAd bannerAd = createBannerAd(item);
        if (bannerAd == null) {
            // Removing the unit is what moves the loop on; without it firstEnabledItem would
            // return the same unit and the recursion would never end.
            units.remove(item);
            loadBanner(activity, units, container);
            return;
        }
        View bannerView = bannerAd.createView(activity, new BannerAdListener() {

            @Override
            public void onAdLoaded(BannerAd view) {
            }

            @Override
            public void onAdFailed(String errorMessage) {
                // Removes the failed unit from the shared config list so the retry picks the next
                // enabled one; the list is mutated for later calls too. The failed view goes.
                container.removeAllViews();
                units.remove(item);
                loadBanner(activity, units, container);
            }
        });
        // The view is added right away, before the load result arrives; onAdLoaded adds nothing
        // further.
        container.addView(bannerView);
    }

    private BannerAd createBannerAd(AdUnitItem item) {
        if (item == null) return null;
        // The unit's network name is matched to AdMob, MoPub or StartApp, and the StartApp banner
        // takes no unit id.
        AdNetwork network = AdNetwork.fromName(item.getAdNetwork());
        if (network == AdNetwork.ADMOB) {
            return AdmobBannerAd.create(item.getAdUnit());
        }
        if (network == AdNetwork.MOPUB) {
            return MopubBannerFactory.create(item.getAdUnit());
        }
        if (network == AdNetwork.STARTIO) {
            return StartIoBannerAdFactory.create();
        }
        return null;
    }

    public void showBanner(@NonNull Activity activity, @NonNull ViewGroup viewGroup,
                           @NonNull String placement) {
        // Each early exit hides the container so that an empty ad slot takes no space.
        AdManagement management = adConfigStore.getAdManagement();
        if (management == null) {
            viewGroup.setVisibility(View.GONE);
            return;
        }
        if (!management.isEnable()) {
            viewGroup.setVisibility(View.GONE);
            return;
        }
        AdUnitCollection collection = findCollection(management, placement);
        if (collection == null) {
            viewGroup.setVisibility(View.GONE);
            return;
        }
        List<AdUnitItem> units = collection.getUnits();
        if (units == null || units.isEmpty() || !hasEnabledItem(units)) {
            viewGroup.setVisibility(View.GONE);
            return;
        }
        // Visible is set explicitly in case an earlier call hid this same container.
        viewGroup.setVisibility(View.VISIBLE);
        loadBanner(activity, units, viewGroup);
    }
}
