// Stand-in for Umeng share's PlatformConfig (share service, not served by Maven Central): no-ops.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }
}
