// Stand-in for the Facebook mediation adapter's FacebookExtrasBundleBuilder (short name a);
// b = setNativeBanner, a() = build.
package com.google.ads.mediation.facebook;

import android.os.Bundle;

public class a {
    private boolean nativeBanner;

    public a b(boolean nativeBanner) {
        this.nativeBanner = nativeBanner;
        return this;
    }

    public Bundle a() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("native_banner", nativeBanner);
        return bundle;
    }
}
