package com.elroren.common.data;

/**
 * One unit on one network; the network is named as AdNetwork.getAdName gives it.
 */
public class AdUnitItem {
    /**
     * A name that no network has gives null from AdNetwork.fromName.
     */
    private final String adNetwork;
    private final String adUnit;
    /**
     * Per-unit switch; read as true when the config leaves it out.
     */
    private final boolean enable;

    public AdUnitItem(String adNetwork, String adUnit, boolean enable) {
        this.adNetwork = adNetwork;
        this.adUnit = adUnit;
        this.enable = enable;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public boolean isEnable() {
        return enable;
    }
}
