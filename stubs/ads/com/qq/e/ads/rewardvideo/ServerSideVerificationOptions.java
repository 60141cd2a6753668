// Stand-in for GDT's reward verification data (com.qq.e.ads.rewardvideo.ServerSideVerificationOptions).
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    String userId, customData;

    public static class Builder {
        private final ServerSideVerificationOptions o = new ServerSideVerificationOptions();

        public Builder setUserId(String userId) { o.userId = userId; return this; }

        public Builder setCustomData(String customData) { o.customData = customData; return this; }

        public ServerSideVerificationOptions build() { return o; }
    }
}
