package com.elroren.common.ads;

/**
 * Gives the ad unit id of each ad format for a placement.
 */
public interface AdKeyMapper {
    String getBannerUnitId(String placement);

    String getInterstitialUnitId(String placement);

    String getNativeUnitId(String placement);
}
