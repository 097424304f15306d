/*
 * Loads a native ad for a named placement and renders it into a TemplateView, trying the
 * placement's enabled units one after another. showNativeAd hides the template when ads are off,
 * the placement is unknown or it has no units. Otherwise it makes the template visible and starts
 * loadNative. loadNative builds a provider for the first enabled unit and renders it into the
 * template when it loads. On failure it drops that unit from the list and recurses until no
 * enabled unit remains.
 */
package com.elroren.common.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.elroren.common.ads.admob.AdmobNativeAd;
import com.elroren.common.ads.i.AdLoadListener;
import com.elroren.common.ads.i.NativeAdProvider;
import com.elroren.common.ads.interf.nativetemplates.TemplateView;
import com.elroren.common.ads.j.MopubNativeFactory;
import com.elroren.common.ads.k.StartIoNativeAdFactory;
import com.elroren.common.data.AdConfigStore;
import com.elroren.common.data.AdManagement;
import com.elroren.common.data.AdUnitCollection;
import com.elroren.common.data.AdUnitItem;

import java.util.List;
import java.util.Map;

public class NativeAdLoader {

    private final AdConfigStore adConfigStore;

    public NativeAdLoader(@NonNull Context context) {
        adConfigStore = new AdConfigStore(context);
    }

    /**
     * Returns null when ads are disabled, the placement is null or empty, or the map has no entry
     * for it.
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
     * Config list order is the priority order, so the earliest enabled unit is tried first.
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

    private void loadNative(Activity activity, List<AdUnitItem> units, TemplateView templateView) {
        AdUnitItem item = firstEnabledItem(units);
        if (item == null) {
            return;
        }
        // Units from networks not recognised are skipped like a failed unit.
        NativeAdProvider nativeAdProvider = createNativeAd(item);
        if (nativeAdProvider == null) {
            // Removing the unit is what lets the recursion reach the next one; otherwise the same
            // unit would be returned again forever.
            units.remove(item);
            loadNative(activity, units, templateView);
            return;
        }
        nativeAdProvider.loadAd(activity, new AdLoadListener() {
            @Override
            public void onAdLoaded(NativeAdProvider nativeAdProvider) {
                // The loaded provider renders itself into the template that showNativeAd passed
                // in.
                nativeAdProvider.renderAd(templateView);
            }

            @Override
            public void onAdFailed(String errorMessage) {
                // Drops the failed unit and retries; once no enabled unit is left, loadNative
                // returns with nothing rendered.
                units.remove(item);
                loadNative(activity, units, templateView);
            }
        });

    }

    private NativeAdProvider createNativeAd(AdUnitItem item) {
        if (item == null) return null;
        // The network name is matched to AdMob, MoPub or StartApp, and the StartApp provider takes
        // no unit id; any other name gives null.
        AdNetwork network = AdNetwork.fromName(item.getAdNetwork());
        if (network == AdNetwork.ADMOB) {
            return AdmobNativeAd.create(item.getAdUnit());
        }
        if (network == AdNetwork.MOPUB) {
            return MopubNativeFactory.create(item.getAdUnit());
        }
        if (network == AdNetwork.STARTIO) {
            return StartIoNativeAdFactory.create();
        }
        return null;
    }

    public void showNativeAd(@NonNull Activity activity, @NonNull TemplateView templateView,
                             @NonNull String placement) {
        // Each early exit hides the template so that an empty ad slot takes no space.
        AdManagement management = adConfigStore.getAdManagement();
        if (management == null) {
            templateView.setVisibility(View.GONE);
            return;
        }
        if (!management.isEnable()) {
            templateView.setVisibility(View.GONE);
            return;
        }
        AdUnitCollection collection = findCollection(management, placement);
        if (collection == null) {
            templateView.setVisibility(View.GONE);
            return;
        }
        List<AdUnitItem> units = collection.getUnits();
        if (units == null || units.isEmpty()) {
            templateView.setVisibility(View.GONE);
            return;
        }
        templateView.setVisibility(View.VISIBLE);
        loadNative(activity, units, templateView);
    }
}
