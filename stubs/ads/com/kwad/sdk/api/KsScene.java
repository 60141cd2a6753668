// Stand-in for Kuaishou's ad request (com.kwad.sdk.api.KsScene).
package com.kwad.sdk.api;

public class KsScene {
    final long posId;
    int adNum = 1;

    private KsScene(long posId) { this.posId = posId; }

    public static class Builder {
        private final KsScene s;

        public Builder(long posId) { s = new KsScene(posId); }

        /**
         * The argument is ignored here, unlike the real builder.
         */
        public Builder needShowMiniWindow(boolean show) { return this; }

        public Builder adNum(int num) { s.adNum = num; return this; }

        public KsScene build() { return s; }
    }
}
