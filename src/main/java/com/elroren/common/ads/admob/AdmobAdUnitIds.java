/*
 * Maps placements to ad unit ids for the native, banner, interstitial and app-open formats,
 * through one shared lazily created instance. Every getter ignores its placement argument and
 * returns one fixed string per format, chosen by the testMode flag.
 */
package com.elroren.common.ads.admob;

import com.elroren.common.ads.AdKeyMapper;

public class AdmobAdUnitIds implements AdKeyMapper {


    private static AdmobAdUnitIds instance;

    /**
     * Starts true and nothing shown here changes it, so each getter returns its test-mode branch.
     */
    private boolean testMode = true;

    private AdmobAdUnitIds() {}

    public static AdmobAdUnitIds getInstance() {
        if (instance == null) {
            instance = new AdmobAdUnitIds();
        }
        return instance;
    }

    @Override
    public String getNativeUnitId(String placement) {
        if (testMode) {
            return "ca-app-pub-3940256099942544/2247696110";
        }
        return "123 12 3123 123 123 1 24534e1901884e39";
    }

    @Override
    public String getBannerUnitId(String placement) {
        if (testMode) {
            return "ca-app-pub-3940256099942544/6300978111";
        }
        return "123 12 3123 123 123 1 24534e1901884e39";
    }

    @Override
    public String getInterstitialUnitId(String placement) {
        if (testMode) {
            return "ca-app-pub-3940256099942544/1033173712";
        }
        return "123 12 3123 123 123 1 24534e1901884e39";
    }

    /**
     * Not one of the AdKeyMapper overrides, so callers must hold the concrete type to reach it, as
     * AppOpenManager does through getInstance.
     */
    public String getAppOpenUnitId(String placement) {
        if (testMode) {
            return "ca-app-pub-3940256099942544/3419835294";
        }
        return "12312 3123 123 12 ca-app-pub-3940256099942544/3419835294";
    }
}
