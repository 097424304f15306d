package com.elroren.common.data;

import java.util.Map;

/**
 * The whole ad configuration: the master switch, the shared settings and the units per
 * placement.
 */
public class AdManagement {
    /**
     * The master switch, from the top-level enable key.
     */
    private final boolean enable;
    private final AdConfig adConfig;
    private final Map<String, AdUnitCollection> adUnitResponse;

    public AdManagement(boolean enable, AdConfig adConfig, Map<String, AdUnitCollection> adUnitResponse) {
        this.enable = enable;
        this.adConfig = adConfig;
        // The map is held as given, not copied; changes to it show through getAdUnitResponse.
        this.adUnitResponse = adUnitResponse;
    }

    public boolean isEnable() {
        return enable;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    /**
     * Placement name to its units.
     */
    public Map<String, AdUnitCollection> getAdUnitResponse() {
        return adUnitResponse;
    }
}
