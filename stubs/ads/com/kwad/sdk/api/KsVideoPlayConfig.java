// Stand-in for Kuaishou's full-screen play settings (com.kwad.sdk.api.KsVideoPlayConfig).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public static class Builder {
        /**
         * Ignored in this stub; the real config sets landscape playback.
         */
        public Builder showLandscape(boolean landscape) { return this; }

        public KsVideoPlayConfig build() { return new KsVideoPlayConfig(); }
    }
}
