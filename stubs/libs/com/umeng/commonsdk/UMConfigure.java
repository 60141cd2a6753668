// Stand-in for Umeng's UMConfigure (analytics service, not served by Maven Central): no-ops that
// record and send nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    /** Empty: no device id is issued without the service. */
    public static String getUMIDString(Context context) {
        return "";
    }
}
