// Stand-in for MoPub's native ad loader: a request answers on the main thread; an empty unit id
// or an uninitialised SDK fails.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPub;

public class MoPubNative {
    private final String adUnitId;
    private final MoPubNativeNetworkListener listener;
    private MoPubStaticNativeAdRenderer renderer;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
        this.renderer = renderer;
    }

    public void makeRequest(RequestParameters requestParameters) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Gives a made-up ad from the unit id and ignores requestParameters; MoPub requests a
            // real ad from its servers.
            if (!MoPub.isInitialized() || adUnitId == null || adUnitId.isEmpty()) listener.onNativeFail(NativeErrorCode.INVALID_REQUEST_URL);
            else listener.onNativeLoad(new NativeAd("Test Ad", "Ad unit " + adUnitId, "Open"));
        });
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
