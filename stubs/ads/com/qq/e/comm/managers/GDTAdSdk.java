// Stand-in for the GDT (Tencent Youlianghui) SDK entry point com.qq.e.comm.managers.GDTAdSdk. Slot rule for every
// GDT load here: a blank or all-zero position id answers onNoAD / onError with AdError(5004) (adstub.StubAd.noFill).
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    /**
     * The stub ignores both arguments, while the real SDK is initialised here with this app id.
     */
    public static void init(Context context, String appId) {}
}
