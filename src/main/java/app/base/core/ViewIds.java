package app.base.core;

import app.ads.res.R;

/**
 * Ids of the native ad template views the AdMob renderer looks up.
 */
public final class ViewIds {
    /**
     * Read from the ads library's R, so these follow its generated ids.
     */
    public static final int native_ad_view = R.id.native_ad_view;
    public static final int media_view = R.id.media_view;

    private ViewIds() {}
}
