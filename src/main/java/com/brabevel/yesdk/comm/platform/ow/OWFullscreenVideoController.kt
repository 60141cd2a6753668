/*
 * Adapts a Oneway interstitial ad to the YYFullScreenVideoProxy contract. load builds the ad with
 * a listener and starts loading, show puts it on screen, and destroy releases it. The listener
 * turns each Oneway callback into a call on mAdListener. SDK errors instead go to mEvent, tagged
 * with the Oneway platform and a code from getOWSdkError. All three methods act on the single
 * owInterstitial field, so show and destroy do nothing until load has run, and a later load
 * replaces the reference held.
 */
package com.brabevel.yesdk.comm.platform.ow

import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYFullScreenVideoProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.utils.UELogger
import mobi.oneway.export.Ad.OWInterstitialAd
import mobi.oneway.export.AdListener.OWInterstitialAdListener
import mobi.oneway.export.enums.OnewayAdCloseType
import mobi.oneway.export.enums.OnewaySdkError

class OWFullscreenVideoController : YYFullScreenVideoProxy() {
    //全屏广告
    private var owInterstitial: OWInterstitialAd? = null
    override fun load(id: String) {
        // The listener is handed to the constructor, which is the only place the shown code
        // attaches it.
        owInterstitial = OWInterstitialAd(context, id, bindListener())
        owInterstitial?.loadAd()
    }

    private fun bindListener(): OWInterstitialAdListener {
        return object : OWInterstitialAdListener {
            /**
             * Oneway gives one ready signal, so it is reported both as loaded and as cached.
             */
            override fun onAdReady() {
                mAdListener.onAdLoaded()
                mAdListener.onAdCached()
            }

            override fun onAdShow(owTag: String?) {
                UELogger.shownPlatform(tag, Constants.OW_PLATFORM)
                mAdListener.onAdShow()
            }

            override fun onAdClick(owTag: String?) {
                mAdListener.onAdClicked()
            }

            override fun onAdClose(owTag: String?, closeType: OnewayAdCloseType?) {
                mAdListener.onAdClosed()
            }

            override fun onAdFinish(owTag: String?, finishType: OnewayAdCloseType?, s: String?) {
                // Only ERROR produces an error callback; any other finish type, including null,
                // falls to else and counts as a completed play.
                when (finishType) {
                    OnewayAdCloseType.COMPLETED -> {
                        //全屏视频广告播放完成
                        mAdListener.onAdComplete()
                    }
                    OnewayAdCloseType.SKIPPED -> {
                        //全屏视频广告跳过
                        mAdListener.onAdSkipped()
                    }
                    OnewayAdCloseType.ERROR -> {
                        //全屏视频广告播放错误
                        mAdListener.onError(
                            getErrorCode(YYError.FCV_OW_VIDEO_ERROR),
                            "视频播放失败"
                        )
                    }
                    else -> {
                        mAdListener.onAdComplete()
                    }
                }
            }


            /**
             * Errors go to mEvent rather than mAdListener, e.g. NOT_INITIALIZED gives code 7002,
             * and a null error gives 7000 and the text "null--msg".
             */
            override fun onSdkError(sdkError: OnewaySdkError?, errorMsg: String?) {
                UELogger.w("$tag Module-OW:" + getOWSdkError(sdkError) + " msg: $sdkError--" + errorMsg)
                mEvent.onError(
                    Constants.OW_PLATFORM,
                    getOWSdkError(sdkError), sdkError.toString() + "--" + errorMsg
                )
            }
        }
    }

    override fun show() {
        // The readiness check only decides whether the line is logged; show is called in both
        // cases.
        if (owInterstitial?.isReady == true) UELogger.i("$tag is ready, starting show")
        //显示广告
        owInterstitial?.show(context)
    }

    override fun destroy() {
        owInterstitial?.destory()
    }
}
