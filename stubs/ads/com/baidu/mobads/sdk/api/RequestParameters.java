// Stand-in for Baidu's request extras (com.baidu.mobads.sdk.api.RequestParameters).
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    public static class Builder {
        private final RequestParameters p = new RequestParameters();

        /**
         * The key and value are dropped here, while the real builder keeps them as request extras.
         */
        public Builder addExtra(String key, String value) { return this; }

        public RequestParameters build() { return p; }
    }
}
