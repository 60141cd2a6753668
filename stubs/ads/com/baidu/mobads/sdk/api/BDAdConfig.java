// Stand-in for the Baidu Mobads SDK setup (com.baidu.mobads.sdk.api.BDAdConfig). Slot rule for every Baidu load
// here: a blank or all-zero ad place id answers onAdFailed (adstub.StubAd.noFill).
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    public static class Builder {
        private final BDAdConfig c = new BDAdConfig();

        public Builder setAppsid(String appsid) { return this; }

        public Builder setAppName(String appName) { return this; }

        public BDAdConfig build(Context context) { return c; }
    }

    /**
     * Empty here, unlike the Baidu SDK, whose init starts the ad SDK.
     */
    public void init() {}
}
