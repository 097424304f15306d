// Stand-in for Start.io's AdPreferences.
package com.startapp.sdk.adsbase.model;

public class AdPreferences {
    private boolean testMode;

    /**
     * Ignored here; Start.io then serves test ads.
     */
    public AdPreferences setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }
}
