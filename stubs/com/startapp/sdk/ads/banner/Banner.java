// Stand-in for Start.io's Banner view: it loads when created and answers on the main thread;
// it fails while the SDK has no app id.
package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.startapp.sdk.adsbase.StartAppSDK;

public class Banner extends FrameLayout {
    public Banner(Activity activity, BannerListener listener) {
        super(activity);
        // Shows nothing, unlike a real banner.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (StartAppSDK.isInitialized()) listener.onReceiveAd(this);
            else listener.onFailedToReceiveAd(this);
        });
    }
}
