// Stand-in for Start.io's BannerListener.
package com.startapp.sdk.ads.banner;

import android.view.View;

/**
 * Start.io's listener also has onImpression and onClick.
 */
public interface BannerListener {
    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);
}
