// Stand-in for one Start.io native ad: plain text assets, no images.
package com.startapp.sdk.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

public class NativeAdDetails {
    private final String title;
    private View interactionView;

    NativeAdDetails(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Fixed, like the next three getters; Start.io reads them from the served ad.
     */
    public String getDescription() {
        return "Start.io native ad";
    }

    public String getCallToAction() {
        return "Install";
    }

    public String getCategory() {
        return "Apps";
    }

    public String getInstalls() {
        return "0";
    }

    public Bitmap getImageBitmap() {
        return null;
    }

    public Bitmap getSecondaryImageBitmap() {
        return null;
    }

    public void registerViewForInteraction(View view) {
        interactionView = view;
    }
}
