/*
 * Loads and shows an MBridge interstitial video and maps its callbacks onto the full-screen proxy.
 * load builds a new handler from the two comma-separated ids, attaches the listener and loads.
 * show plays only when the handler reports ready. destroy clears the cache and drops the handler,
 * so later show calls do nothing. Load failures go to mAdListener, while show failures are logged
 * and sent to mEvent with the platform code.
 */
package com.brabevel.yesdk.comm.platform.mtg

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYFullScreenVideoProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.utils.UELogger

class MTGFullScreenVideoController : YYFullScreenVideoProxy() {
    private var mbInterstitial: MBInterstitialVideoHandler? = null

    override fun load(id: String) {
        // app Id,广告位id
        val idParts = id.split(",")

        mbInterstitial = MBInterstitialVideoHandler(context, idParts[0], idParts[1]).apply {
            setInterstitialVideoListener(bindListener())
        }

        // 调用广告加载的API
        mbInterstitial?.load()
    }

    private fun bindListener(): InterstitialVideoListener = object : InterstitialVideoListener {
        override fun onLoadSuccess(ids: MBridgeIds?) {
            mAdListener.onAdLoaded()
        }

        // Reported separately from onLoadSuccess as onAdCached, once the video itself is cached.
        override fun onVideoLoadSuccess(ids: MBridgeIds?) {
            mAdListener.onAdCached()
        }

        override fun onVideoLoadFail(ids: MBridgeIds?, errorMsg: String?) {
            mAdListener.onError(getErrorCode(YYError.FCV_MTG_LOAD_FAILED), errorMsg)
        }

        override fun onAdShow(ids: MBridgeIds?) {
            UELogger.shownPlatform(tag, Constants.M_PLATFORM)
            mAdListener.onAdShow()
        }

        // The reward info is not forwarded; only the close is reported.
        override fun onAdClose(ids: MBridgeIds?, info: RewardInfo) {
            mAdListener.onAdClosed()
        }

        override fun onShowFail(ids: MBridgeIds?, errorMsg: String) {
            UELogger.w(
                "$tag Module-IMG:"
                        + getErrorCode(YYError.FCV_MTG_SHOW_FAILED) + " msg: " + errorMsg
            )

            mEvent?.onError(
                Constants.M_PLATFORM, getErrorCode(YYError.FCV_MTG_SHOW_FAILED), errorMsg
            )
        }

        override fun onVideoAdClicked(ids: MBridgeIds?) {
            mAdListener.onAdClicked()
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            mAdListener.onAdComplete()
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
        }

        override fun onAdCloseWithIVReward(ids: MBridgeIds?, info: RewardInfo?) {
        }

    }


    override fun show() {
        // When the handler is null or not ready, nothing is shown and no callback is sent.
        if (mbInterstitial?.isReady == true) {
            mbInterstitial?.show()
        }
    }

    override fun destroy() {
        // Clearing the cache first and then nulling the field means a later show finds no handler.
        mbInterstitial?.clearVideoCache()
        mbInterstitial = null
    }
}
