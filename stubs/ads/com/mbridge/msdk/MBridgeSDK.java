// Stand-in for the Mintegral SDK object (com.mbridge.msdk.MBridgeSDK): init answers on the main thread; blank app
// id or key fails. Slot rule for every Mintegral load here: a blank or all-zero unit id fails (adstub.StubAd.noFill).
package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

import adstub.StubAd;

public class MBridgeSDK {
    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> m = new HashMap<>();
        m.put("appId", appId);
        m.put("appKey", appKey);
        return m;
    }

    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        StubAd.post(() -> {
            if (StubAd.noFill(config.get("appId")) || StubAd.noFill(config.get("appKey"))) listener.onInitFail("app id or key is empty");
            else listener.onInitSuccess();
        });
    }
}
