// Stand-in for Kuaishou's init settings (com.kwad.sdk.api.SdkConfig).
package com.kwad.sdk.api;

public class SdkConfig {
    public static class Builder {
        private final SdkConfig c = new SdkConfig();

        /**
         * Every setter here ignores its argument, unlike the real builder.
         */
        public Builder appId(String appId) { return this; }

        public Builder appName(String appName) { return this; }

        public Builder showNotification(boolean show) { return this; }

        public Builder debug(boolean debug) { return this; }

        public Builder customController(KsCustomController controller) { return this; }

        public SdkConfig build() { return c; }
    }
}
