package app.ads.res;

import app.base.core.AppEnvironment;

/**
 * The ads library's settings.
 */
public final class AdsConfig {
    /**
     * The single shared instance; the private constructor keeps it the only one.
     */
    public static final AdsConfig instance = new AdsConfig();

    private AdsConfig() {}

    /**
     * Test ads follow the library's test mode.
     */
    public boolean useTestAds() {
        return AppEnvironment.Companion.isTestMode();
    }
}
