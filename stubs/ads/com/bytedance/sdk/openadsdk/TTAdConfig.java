// Stand-in for CSJ's TTAdConfig (com.bytedance.sdk.openadsdk): holds the app id that TTAdSdk.init checks; the other
// settings are ignored.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) { config.appId = appId; return this; }

        /**
         * The app name and the later settings up to customController are ignored here, while the
         * real builder passes them to the SDK.
         */
        public Builder appName(String appName) { return this; }

        public Builder useTextureView(boolean use) { return this; }

        public Builder allowShowNotify(boolean allow) { return this; }

        public Builder debug(boolean debug) { return this; }

        public Builder directDownloadNetworkType(int... types) { return this; }

        public Builder supportMultiProcess(boolean support) { return this; }

        public Builder needClearTaskReset(String... activities) { return this; }

        public Builder customController(TTCustomController controller) { return this; }

        public TTAdConfig build() { return config; }
    }
}
