// Stand-in for Mintegral's ad ids value (com.mbridge.msdk.out.MBridgeIds).
package com.mbridge.msdk.out;

public class MBridgeIds {
    private final String placementId, unitId;

    public MBridgeIds(String placementId, String unitId) { this.placementId = placementId; this.unitId = unitId; }

    public String getPlacementId() { return placementId; }

    public String getUnitId() { return unitId; }
}
