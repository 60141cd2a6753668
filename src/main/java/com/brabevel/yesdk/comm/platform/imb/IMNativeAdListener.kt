/*
 * Adapts InMobi's NativeAdEventListener to an IMBAdListenerProxy. Five events are forwarded, each
 * after the base implementation runs, and the other callbacks only call super. onClosed is never
 * called from here, so closing comes from the controllers' own dialog or button.
 */
package com.brabevel.yesdk.comm.platform.imb

import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.NativeAdEventListener

/**
 * Forwards InMobi native ad events to an [IMBAdListenerProxy].
 */
class IMNativeAdListener(private val mListenerProxy: IMBAdListenerProxy) : NativeAdEventListener() {

    override fun onAdReceived(inMobiNative: InMobiNative?) {
        super.onAdReceived(inMobiNative)
        // The banner proxy keeps the empty default for onLoaded, so only the interstitial reacts
        // to this event.
        mListenerProxy.onLoaded()
    }

    override fun onAdLoadSucceeded(inMobiNative: InMobiNative?) {
        super.onAdLoadSucceeded(inMobiNative)
        // The receiving controller checks isReady and its timeout flag before using the ad.
        mListenerProxy.onCached(inMobiNative)
    }

    override fun onAdLoadFailed(inMobiNative: InMobiNative?, status: InMobiAdRequestStatus?) {
        super.onAdLoadFailed(inMobiNative, status)
        // Example: a null status gives "IMB-Status: null, null", because Kotlin string templates
        // print null as text.
        mListenerProxy.onError("IMB-Status: ${status?.statusCode}, ${status?.message}")
    }

    override fun onAdImpressed(inMobiNative: InMobiNative?) {
        super.onAdImpressed(inMobiNative)
        mListenerProxy.onShow()
    }

    override fun onAdClicked(inMobiNative: InMobiNative?) {
        super.onAdClicked(inMobiNative)
        mListenerProxy.onClick()
    }

    override fun onAdFullScreenDisplayed(inMobiNative: InMobiNative?) {
        super.onAdFullScreenDisplayed(inMobiNative)
    }

    override fun onUserWillLeaveApplication(inMobiNative: InMobiNative?) {
        super.onUserWillLeaveApplication(inMobiNative)
    }

    override fun onAdFullScreenDismissed(inMobiNative: InMobiNative?) {
        super.onAdFullScreenDismissed(inMobiNative)
    }

    override fun onAdFullScreenWillDisplay(inMobiNative: InMobiNative?) {
        super.onAdFullScreenWillDisplay(inMobiNative)
    }

    override fun onAdStatusChanged(inMobiNative: InMobiNative?) {
        super.onAdStatusChanged(inMobiNative)
    }

    override fun onRequestPayloadCreationFailed(status: InMobiAdRequestStatus?) {
        super.onRequestPayloadCreationFailed(status)
    }

    override fun onRequestPayloadCreated(payload: ByteArray?) {
        super.onRequestPayloadCreated(payload)
    }

}
