// Stand-in for the Kuaishou ad SDK entry point (com.kwad.sdk.api.KsAdSDK). Slot rule for every Kuaishou load here:
// a position id <= 0 answers onError(40003) (no fill).
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static void init(Context context, SdkConfig config) {}

    public static KsLoadManager getLoadManager() { return loadManager; }
}
