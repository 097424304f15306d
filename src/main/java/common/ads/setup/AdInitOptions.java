package common.ads.setup;

/**
 * What AdsManager.initialize sets the ad networks up with. An empty MoPub unit id or Start.io
 * app id leaves that network uninitialised.
 */
public class AdInitOptions {
    /**
     * Maximum ad content rating applied to every AdMob request (e.g. "G", "PG", "T", "MA").
     */
    public final String adMobRequestOption;
    /**
     * Together with startAppId, empty skips that network.
     */
    public final String moPubAdUnitId;
    public final String startAppId;
    /**
     * Debug logging, test ads and the library's test mode.
     */
    public final boolean debug;

    /**
     * Stored as given, with no checks or defaults.
     */
    public AdInitOptions(String adMobRequestOption, String moPubAdUnitId, String startAppId,
                         boolean debug) {
        this.adMobRequestOption = adMobRequestOption;
        this.moPubAdUnitId = moPubAdUnitId;
        this.startAppId = startAppId;
        this.debug = debug;
    }

    public String getAdMobRequestOption() {
        return adMobRequestOption;
    }

    public String getMoPubAdUnitId() {
        return moPubAdUnitId;
    }

    public String getStartAppId() {
        return startAppId;
    }
}
