// Stand-in for Start.io's Ad base class: a load answers on the main thread.
package com.startapp.sdk.adsbase;

import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public abstract class Ad {
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Answers the listener on the main thread: received when the SDK has an app id, otherwise
     * failed. onReceived runs first on success.
     */
    protected void answer(AdEventListener listener, Runnable onReceived) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (StartAppSDK.isInitialized()) {
                errorMessage = null;
                onReceived.run();
                if (listener != null) listener.onReceiveAd(this);
            } else {
                errorMessage = "StartAppSDK is not initialized with an app id";
                if (listener != null) listener.onFailedToReceiveAd(this);
            }
        });
    }
}
