package com.elroren.common.ads;

import android.content.Context;

/**
 * Full-screen ad loader that AdsManager creates beside its interstitial preloader; nothing is
 * loaded through it.
 */
public class FullScreenAdLoader {

    /**
     * The context is not kept, and construction has no other effect.
     */
    public FullScreenAdLoader(Context context) {
    }
}
