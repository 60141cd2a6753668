package com.brabevel.yesdk.comm.platform.imb

import com.inmobi.ads.InMobiNative

/**
 * Callbacks forwarded from [IMNativeAdListener] to the ad controllers.
 */
interface IMBAdListenerProxy {
    fun onShow()
    fun onCached(inMobiNative: InMobiNative?)
    fun onClick()
    fun onClosed()
    fun onError(msg: String?)
    /**
     * Empty default so implementers that don't need the received event can skip it.
     */
    fun onLoaded() {}
}
