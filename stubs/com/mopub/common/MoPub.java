// Stand-in for the MoPub SDK entry point: no network; initialisation answers on the main thread.
// Loads fail until initializeSdk has run, as the SDK refuses requests before it.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {
    private static SdkConfiguration sdkConfiguration;

    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     SdkInitializationListener listener) {
        // This counts as initialised before the listener runs, unlike the real SDK.
        sdkConfiguration = configuration;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onInitializationFinished();
        });
    }

    /**
     * The stand-ins' check before answering a load.
     */
    public static boolean isInitialized() {
        return sdkConfiguration != null;
    }
}
