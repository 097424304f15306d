// Stand-in for Start.io's full-screen StartAppAd: loads answer on the main thread; a shown ad
// displays nothing and reports displayed, then hidden, on the main thread.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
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
     * Returns whether a loaded ad was shown; an ad that was not loaded is reported not displayed.
     */
    public boolean showAd(AdDisplayListener listener) {
        boolean shown = loaded;
        loaded = false;
        Handler handler = new Handler(Looper.getMainLooper());
        if (!shown) {
            handler.post(() -> listener.adNotDisplayed(this));
        } else {
            handler.post(() -> listener.adDisplayed(this));
            handler.post(() -> listener.adHidden(this));
        }
        return shown;
    }
}
