/*
 * Lazily created singleton that maps ad keys to MoPub unit id strings for test-ad mode. Each
 * getter returns a fixed string chosen by the testMode flag. testMode starts true and nothing
 * shown changes it, so the first branch is the one taken.
 */
package com.elroren.common.ads.j;

import com.elroren.common.ads.AdKeyMapper;

public class MopubAdKeyMapper implements AdKeyMapper {

    private static MopubAdKeyMapper instance;
    private boolean testMode = true;

    private MopubAdKeyMapper(){}

    public static MopubAdKeyMapper getInstance(){
        if( instance == null ){
            instance = new MopubAdKeyMapper();
        }

        return instance;
    }

    @Override
    public String getNativeUnitId( String key ) {
        if( testMode ){
            return "YOUR_NATIVE_AD_UNIT_ID";
        }

        return "YOUR_AD_UNIT_ID";
    }

    @Override
    public String getBannerUnitId( String key ) {
        if( testMode ){
            return "YOUR_BANNER_AD_UNIT_ID";
        }

        return "YOUR_AD_UNIT_ID";
    }

    @Override
    public String getInterstitialUnitId( String key ) {
        if( testMode ){
            return "YOUR_INTERSTITIAL_AD_UNIT_ID";
        }

        return "YOUR_AD_UNIT_ID";
    }
}
