// Stand-in for Google Mobile Ads' NativeAd; b = getBody, c = getCallToAction, d = getHeadline,
// e = getIcon, f = getStarRating (a and g in b_2).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public abstract class NativeAd extends b_2 {
    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract Image e();

    public abstract Double f();

    /** Releases the ad; a stand-in ad holds nothing. */
    public void destroy() {
    }

    public abstract static class Image {
        /** getDrawable */
        public abstract Drawable a();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
