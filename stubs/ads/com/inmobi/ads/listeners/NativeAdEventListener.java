// Stand-in for InMobi's native ad callbacks (com.inmobi.ads.listeners.NativeAdEventListener), an abstract class
// whose methods do nothing unless overridden.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;

public abstract class NativeAdEventListener {
    public void onAdReceived(InMobiNative ad) {}

    public void onAdLoadSucceeded(InMobiNative ad) {}

    public void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status) {}

    public void onAdImpressed(InMobiNative ad) {}

    public void onAdClicked(InMobiNative ad) {}

    public void onAdFullScreenDisplayed(InMobiNative ad) {}

    public void onUserWillLeaveApplication(InMobiNative ad) {}

    public void onAdFullScreenDismissed(InMobiNative ad) {}

    public void onAdFullScreenWillDisplay(InMobiNative ad) {}

    public void onAdStatusChanged(InMobiNative ad) {}

    public void onRequestPayloadCreationFailed(InMobiAdRequestStatus status) {}

    public void onRequestPayloadCreated(byte[] payload) {}
}
