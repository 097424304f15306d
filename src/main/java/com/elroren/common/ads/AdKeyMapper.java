package com.elroren.common.ads;

/**
 * Maps ad unit, network and placement strings to other strings.
 */
public interface AdKeyMapper {
    String mapAdUnit(String adUnit);

    String mapNetwork(String network);

    String mapPlacement(String placementId);
}
