// Stand-in for Start.io's full-screen StartAppAd: loads answer on the main thread; showing
// displays nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.model.AdPreferences;

public class StartAppAd extends Ad {
    private static boolean splashEnabled = true;
    private static boolean autoInterstitialEnabled = true;
    private boolean loaded;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
        splashEnabled = false;
    }

    public static void disableAutoInterstitial() {
        autoInterstitialEnabled = false;
    }

    public void loadAd(AdPreferences preferences, AdEventListener listener) {
        answer(listener, () -> loaded = true);
    }

    /**
     * Returns whether a loaded ad was shown.
     */
    public boolean showAd() {
        boolean shown = loaded;
        loaded = false;
        return shown;
    }
}
