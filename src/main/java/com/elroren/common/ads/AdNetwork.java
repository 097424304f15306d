package com.elroren.common.ads;

/**
 * The ad networks a configured unit can name, with the name used in the ad configuration.
 */
public enum AdNetwork {
    ADMOB("admob"),
    MOPUB("mopub"),
    STARTIO("startio");

    private final String adName;

    AdNetwork(String adName) {
        this.adName = adName;
    }

    public String getAdName() {
        return adName;
    }

    /**
     * Returns null for a name no network has.
     */
    public static AdNetwork fromName(String name) {
        for (AdNetwork network : values()) {
            // Exact, case-sensitive match; a null name matches nothing and gives null rather than
            // throwing.
            if (network.adName.equals(name)) {
                return network;
            }
        }
        return null;
    }
}
