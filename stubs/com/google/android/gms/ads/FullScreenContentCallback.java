// Stand-in for Google Mobile Ads' FullScreenContentCallback; a = onAdDismissedFullScreenContent,
// d = onAdShowedFullScreenContent.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void a() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void d() {
    }
}
