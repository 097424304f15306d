// Stand-in for a MoPub native ad: plain text assets.
package com.mopub.nativeads;

public class NativeAd {
    final String title;
    final String text;
    final String callToAction;

    NativeAd(String title, String text, String callToAction) {
        this.title = title;
        this.text = text;
        this.callToAction = callToAction;
    }
}
