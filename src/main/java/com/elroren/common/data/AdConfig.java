package com.elroren.common.data;

/**
 * Settings shared by all placements.
 */
public class AdConfig {
    /**
     * Seconds, taken as is from ad_config.ad_interval; no range is checked.
     */
    private final long adInterval;

    public AdConfig(long adInterval) {
        this.adInterval = adInterval;
    }

    /**
     * Minimum gap between two interstitials, in seconds.
     */
    public long getAdInterval() {
        return adInterval;
    }
}
