// Stand-in for the Start.io SDK entry point: keeps the app id; Start.io has no unit ids, so its
// loads fail while no app id was given (as an empty unit id fails elsewhere).
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    private static String appId;
    private static boolean testAdsEnabled;

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
    }

    /**
     * Does nothing; the real SDK records the consent.
     */
    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
    }

    public static void setTestAdsEnabled(boolean enabled) {
        testAdsEnabled = enabled;
    }

    /**
     * The stand-ins' check before answering a load.
     */
    public static boolean isInitialized() {
        return appId != null && !appId.isEmpty();
    }
}
