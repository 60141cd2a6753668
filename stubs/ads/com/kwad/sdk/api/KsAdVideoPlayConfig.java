// Stand-in for Kuaishou's feed video settings (com.kwad.sdk.api.KsAdVideoPlayConfig).
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    public static class Builder {
        /**
         * The settings are dropped here and build gives a config with no state, while the real
         * builder keeps them.
         */
        public Builder videoSoundEnable(boolean enable) { return this; }

        public Builder dataFlowAutoStart(boolean start) { return this; }

        public KsAdVideoPlayConfig build() { return new KsAdVideoPlayConfig(); }
    }
}
