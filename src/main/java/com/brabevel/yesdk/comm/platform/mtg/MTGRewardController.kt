/*
 * Loads and shows an MBridge reward video and maps its callbacks onto the reward proxy. loadAd
 * builds a handler from the two comma-separated ids, sets the listener and playback options, and
 * then loads. show plays only when the handler is ready and passes the placement's user id.
 * destroy clears the cache and nulls the handler. Load failures are logged and sent to mEvent.
 * Show failures go to mAdListener and are logged through the platform error helper.
 */
package com.brabevel.yesdk.comm.platform.mtg

import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYRewardVideoProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.utils.UELogger

class MTGRewardController : YYRewardVideoProxy() {
    private var mbRewardVideo: MBRewardVideoHandler? = null


    override fun loadAd(id: String) {
        // app Id,广告位id
        val idParts = id.split(",")

        mbRewardVideo = MBRewardVideoHandler(context, idParts[0], idParts[1]).apply {
            setRewardVideoListener(bindListener())
            playVideoMute(2)
            setRewardPlus(true)
            // Load comes after the listener and options so they apply to this request.
            load()
        }
    }

    private fun bindListener(): RewardVideoListener = object : RewardVideoListener {
            override fun onVideoLoadSuccess(ids: MBridgeIds?) {
                mAdListener.onVideoCached()
            }

            override fun onLoadSuccess(ids: MBridgeIds?) {
                mAdListener.onADLoaded()
            }

            override fun onVideoLoadFail(ids: MBridgeIds?, msg: String) {
                UELogger.w(
                    "$tag Module-MTG: " + getErrorCode(YYError.RWD_MTG_LOAD_FAILED) + " msg: " + msg
                )

                mEvent?.onError(
                    Constants.M_PLATFORM, getErrorCode(YYError.RWD_MTG_LOAD_FAILED), msg
                )
            }

            override fun onAdShow(ids: MBridgeIds?) {
                UELogger.shownPlatform(tag, Constants.M_PLATFORM)
                mAdListener.onADShow()
            }

            override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
                // If info is null, every reward field is passed as null; rewardAmount is converted
                // with toInt, and the last two arguments are always null.
                mAdListener.onReward(
                    info?.isCompleteView,
                    info?.rewardAmount?.toInt(),
                    info?.rewardName,
                    info?.rewardAlertStatus,
                    null,
                    null
                )
                // Called after onReward, so listeners learn the reward result before the close.
                mAdListener.onClosed()
            }

            override fun onShowFail(ids: MBridgeIds?, msg: String) {
                mAdListener.onError(getErrorCode(YYError.RWD_MTG_SHOW_FAILED), msg)

                UELogger.platformErrorMsg(
                    tag, Constants.M_PLATFORM, getErrorCode(YYError.RWD_MTG_SHOW_FAILED), msg
                )
            }

            override fun onVideoAdClicked(ids: MBridgeIds?) {
                mAdListener.onVideoBarClick()
            }

            override fun onVideoComplete(ids: MBridgeIds?) {
                mAdListener.onADComplete()
            }

            override fun onEndcardShow(ids: MBridgeIds?) {
            }


        }

    override fun show() {
        // 展示激励视频
        if (mbRewardVideo?.isReady == true) {
            // Skipped silently when the handler is null or not ready.
            mbRewardVideo?.show("1", mPlacement.userID)
        }
    }

    override fun destroy() {
        // Nulling the handler after clearing its cache makes any later show a no-op until loadAd
        // runs again.
        mbRewardVideo?.clearVideoCache()
        mbRewardVideo = null
    }
}
