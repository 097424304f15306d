// Stand-in for MoPub's banner view: a load answers on the main thread; an empty unit id or an
// uninitialised SDK fails.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.mopub.common.MoPub;

public class MoPubView extends FrameLayout {
    private String adUnitId;
    private MoPubAdSize adSize;
    private BannerAdListener bannerAdListener;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdSize(MoPubAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        bannerAdListener = listener;
    }

    public void loadAd(MoPubAdSize adSize) {
        this.adSize = adSize;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bannerAdListener == null) return;
            // Any non-empty unit id loads once the SDK is initialised; MoPub instead requests an
            // ad from its servers and may get none.
            if (!MoPub.isInitialized() || adUnitId == null || adUnitId.isEmpty()) bannerAdListener.onBannerFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
            else bannerAdListener.onBannerLoaded(this);
        });
    }

    public enum MoPubAdSize {
        HEIGHT_50
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
    }
}
