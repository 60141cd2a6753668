// Stand-in for the MSA OAID helper (com.bun.miitmdid.core.MdidSdkHelper). No device vendor's id service exists
// here, so InitSdk answers 1008612 (device not supported) and calls OnSupport(false, null) on the main thread.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import adstub.StubAd;

public class MdidSdkHelper {
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        StubAd.post(() -> listener.OnSupport(false, null));
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
