// Stand-in for the CSJ/Pangle ad SDK entry point (com.bytedance.sdk.openadsdk.TTAdSdk): init answers on the main thread;
// a blank app id fails. Slot rule for every CSJ load here: a blank or all-zero code id answers the load's onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adstub.StubAd;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();
    private static boolean initSuccess;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        StubAd.post(() -> {
            if (config.appId == null || config.appId.trim().isEmpty()) {
                callback.fail(4000, "app id is empty");
                return;
            }
            initSuccess = true;
            callback.success();
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
