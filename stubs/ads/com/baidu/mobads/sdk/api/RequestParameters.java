// Stand-in for Baidu's request extras (com.baidu.mobads.sdk.api.RequestParameters).
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    final Map<String, String> extras = new HashMap<>();

    public static class Builder {
        private final RequestParameters p = new RequestParameters();

        public Builder addExtra(String key, String value) { p.extras.put(key, value); return this; }

        public RequestParameters build() { return p; }
    }
}
