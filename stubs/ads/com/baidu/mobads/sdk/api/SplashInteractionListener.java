// Stand-in for Baidu's splash callbacks (com.baidu.mobads.sdk.api.SplashInteractionListener).
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onLpClosed();

    void onAdClick();

    void onAdCacheFailed();

    void onAdCacheSuccess();
}
