/*
 * Adapts a Oneway rewarded video ad to the YYRewardVideoProxy contract. loadAd creates the ad with
 * a listener and starts loading, show plays it once it is ready, and destroy releases it. The
 * listener forwards playback events to mAdListener and grants the reward only on a completed play.
 * SDK errors are routed to mEvent with a numeric code from getOWSdkError. owRewardedAd is the
 * shared state, so loadAd must come first.
 */
package com.brabevel.yesdk.comm.platform.ow

import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYRewardVideoProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.utils.UELogger
import mobi.oneway.export.Ad.OWRewardedAd
import mobi.oneway.export.AdListener.OWRewardedAdListener
import mobi.oneway.export.enums.OnewayAdCloseType
import mobi.oneway.export.enums.OnewaySdkError

class OWRewardVideoController : YYRewardVideoProxy() {
    private var owRewardedAd: OWRewardedAd? = null


    override fun loadAd(id: String) {
        owRewardedAd = OWRewardedAd(context, id, bindAdListener())
        owRewardedAd?.loadAd()
    }

    private fun bindAdListener(): OWRewardedAdListener {
        return object : OWRewardedAdListener {
            override fun onAdReady() {
                // The single Oneway ready signal is reported as both loaded and cached.
                mAdListener.onADLoaded()
                mAdListener.onVideoCached()
            }

            override fun onAdShow(owTag: String?) {
                UELogger.shownPlatform(tag, Constants.OW_PLATFORM)
                mAdListener.onADShow()
            }

            override fun onAdClick(owTag: String?) {
                mAdListener.onVideoBarClick()
            }

            override fun onAdClose(owTag: String?, closeType: OnewayAdCloseType?) {
                mAdListener.onClosed()
            }

            override fun onAdFinish(owTag: String?, finishType: OnewayAdCloseType?, s: String?) {
                when (finishType) {
                    OnewayAdCloseType.SKIPPED -> {
                        mAdListener.onSKipVideo()
                    }
                    OnewayAdCloseType.COMPLETED -> {
                        // Reward is granted only for COMPLETED; the extra reward details are not
                        // supplied by Oneway here, so they are passed as null.
                        mAdListener.onReward(true, null, null, null, null, null)
                        mAdListener.onADComplete()
                    }
                    OnewayAdCloseType.ERROR -> {
                        mAdListener.onError(
                            getErrorCode(YYError.RWD_OW_VIDEO_ERROR), "视频播放失败"
                        )
                    }
                    else -> {
                        // A null or unrecognised finish type counts as completed but, unlike
                        // COMPLETED, grants no reward.
                        mAdListener.onADComplete()
                    }
                }
            }

            /**
             * A null error maps to code 7000 and its text becomes "null-msg".
             */
            override fun onSdkError(error: OnewaySdkError?, msg: String?) {
                UELogger.w("$tag Module-OW:" + getOWSdkError(error) + " msg: " + error.toString() + "-" + msg)
                mEvent.onError(
                    Constants.OW_PLATFORM, getOWSdkError(error), error.toString() + "-" + msg
                )
            }
        }
    }

    override fun show() {
        // If the ad is not ready, or loadAd was never called, nothing is shown and no callback
        // fires.
        if (owRewardedAd?.isReady == true) {
            UELogger.i("$tag Module-OW is ready, prepare to show")
            owRewardedAd?.show(context) //显示广告
        }
    }

    override fun destroy() {
        owRewardedAd?.destory()
    }

}
