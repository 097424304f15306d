// Stand-in for Google Mobile Ads' initialisation status (no adapter states).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
