// Stand-in for Google Mobile Ads' NativeAd under its short name (the assets TemplateView reads):
// a = getAdvertiser, g = getStore.
package com.google.android.gms.ads.nativead;

public abstract class b_2 {
    public abstract String a();

    public abstract String g();
}
