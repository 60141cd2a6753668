// Stand-in for the InMobi SDK setup (com.inmobi.sdk.InMobiSdk). Slot rule for every InMobi load here: a placement
// id <= 0 answers onAdLoadFailed with status NO_FILL.
package com.inmobi.sdk;

import android.content.Context;

public class InMobiSdk {
    public enum LogLevel { DEBUG }

    public static void init(Context context, String accountId) {}

    public static void setLogLevel(LogLevel level) {}
}
