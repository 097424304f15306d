package com.elroren.common.ads.i;

import android.app.Activity;
import android.view.View;

/**
 * A banner from one network; the view is returned at once and loads in place.
 */
public interface BannerAd {
    /**
     * In StartIoBannerAdFactory each call builds a new view and a null listener is allowed.
     */
    View createView( Activity activity, BannerAdListener listener );
}
