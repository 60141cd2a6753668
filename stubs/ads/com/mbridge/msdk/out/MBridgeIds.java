// Stand-in for Mintegral's ad ids value (com.mbridge.msdk.out.MBridgeIds).
package com.mbridge.msdk.out;

public class MBridgeIds {
    private final String unitId;

    public MBridgeIds(String unitId) { this.unitId = unitId; }

    public String getUnitId() { return unitId; }
}
