// Stand-in for the InMobi SDK setup (com.inmobi.sdk.InMobiSdk). Slot rule for every InMobi load here: a placement
// id <= 0 answers onAdLoadFailed with status NO_FILL.
package com.inmobi.sdk;

import android.content.Context;

public class InMobiSdk {
    public enum LogLevel { NONE, ERROR, DEBUG }

    private static String accountId;
    private static LogLevel logLevel = LogLevel.NONE;

    public static void init(Context context, String accountId) { InMobiSdk.accountId = accountId; }

    public static void setLogLevel(LogLevel level) { logLevel = level; }
}
