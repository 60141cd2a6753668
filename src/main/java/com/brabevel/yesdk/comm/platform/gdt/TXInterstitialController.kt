/*
 * Drives a GDT unified interstitial behind the interstitial proxy. It can load either a picture or
 * a video ad. loadAd creates the ad with an inline listener, sets muted autoplay and the duration
 * limits from the placement, and calls loadAD. On receipt, a media listener is bound only for
 * pattern type 2, isValid is set, and the caller is told the ad loaded. isValid is the state
 * shared with setDownloadConfirmListener, which does nothing unless an ad has been received.
 * Opening the ad counts as the impression and installs the download hook. show plays the ad only
 * if the SDK still reports it valid, and otherwise only logs a warning.
 */
package com.brabevel.yesdk.comm.platform.gdt

import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.qq.e.comm.util.AdError
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYInterstitialProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.listener.InterstitialMediaListener
import com.brabevel.yesdk.utils.UELogger

class TXInterstitialController : YYInterstitialProxy() {

    private var mGDTAd: UnifiedInterstitialAD? = null
    /**
     * Becomes true on receipt and false on no-ad; no other code here changes it.
     */
    private var isValid = false
    /**
     * The caller's media listener is dropped; video events reach the caller only through
     * mAdListener.
     */
    override fun setMediaListener(interstitialMediaListener: InterstitialMediaListener) {
        //ignored
    }


    override fun loadAd(id: String) {
        mGDTAd = UnifiedInterstitialAD(context, id, object : UnifiedInterstitialADListener {
            override fun onADReceive() {
                // pattern type 2: video ad
                if (mGDTAd?.adPatternType == 2) {
                    mGDTAd?.setMediaListener(mediaListener())
                }
                // isValid is set before onAdLoaded, so a caller reacting to the load already
                // passes the download-hook check.
                isValid = true
                mAdListener.onAdLoaded()
            }

            override fun onVideoCached() {
                // ignored
            }

            override fun onNoAD(adError: AdError?) {
                isValid = false
                UELogger.w("$tag Module-Gdt:${adError?.errorCode} msg: ${adError?.errorMsg}")
                // Load failures go to mEvent with the platform constant, while render and video
                // failures further down go to mAdListener.
                mEvent.onError(Constants.G_PLATFORM, adError?.errorCode, adError?.errorMsg)
            }

            // The impression is counted here rather than in onADExposure, which is ignored.
            override fun onADOpened() {
                UELogger.shownPlatform(tag, Constants.G_PLATFORM)
                mAdListener.onAdShow()
                setDownloadConfirmListener()
            }

            override fun onADExposure() {
                // ignored
            }

            override fun onADClicked() {
                mAdListener.onAdClicked()
            }

            override fun onADLeftApplication() {
                //ignored
            }

            override fun onADClosed() {
                mAdListener.onAdClosed()
            }

            override fun onRenderSuccess() {
                mAdListener.onAdCached()
            }

            override fun onRenderFail() {
                // Render failures are mapped through getErrorCode(INTS_TX_RENDER_FAILED).
                mAdListener.onError(
                    getErrorCode(YYError.INTS_TX_RENDER_FAILED),
                    "广告渲染失败,可尝试重新加载"
                )
            }

        })
        // Autoplay policy 0 is passed as given; these options apply to this instance before
        // loadAD.
        val videoOption = VideoOption.Builder()
            .setAutoPlayPolicy(0)
            .setAutoPlayMuted(true) // 自动播放时为静音
            .setDetailPageMuted(false) // 视频详情页播放时为非静音状态
            .build()
        mGDTAd?.setVideoOption(videoOption)
        mGDTAd?.setMinVideoDuration(mPlacement.minVideoDuration)
        mGDTAd?.setMaxVideoDuration(mPlacement.maxVideoDuration)
        // This uses loadAD, the non-full-screen load, so show() below must call show rather than
        // showFullScreenAD.
        mGDTAd?.loadAD()
    }

    private fun mediaListener(): UnifiedInterstitialMediaListener {
        return object : UnifiedInterstitialMediaListener {
            override fun onVideoInit() {
                // ignored
            }

            override fun onVideoLoading() {
                // ignored
            }

            override fun onVideoReady(p0: Long) {
                // ignored
            }

            override fun onVideoStart() {
                // ignored
            }

            override fun onVideoPause() {
                // ignored
            }

            override fun onVideoComplete() {
                mAdListener.onVideoComplete()
            }

            override fun onVideoError(error: AdError?) {
                // The video error's code and message are forwarded as they are and may be null.
                mAdListener.onError(
                    error?.errorCode,
                    error?.errorMsg
                )
            }

            override fun onVideoPageOpen() {
                // ignored
            }

            override fun onVideoPageClose() {
                // ignored
            }
        }
    }

    override fun setDownloadConfirmListener() {
        // This relies on the local isValid flag, not on the SDK's own validity check.
        if (!isValid) return
        mGDTAd?.setDownloadConfirmListener { activity, _, infoUrl, callback ->
            setDownloadDialog(activity, infoUrl, callback)
        }
    }

    override fun show() {
        // The SDK's isValid is checked here, separately from the local flag.
        if (null != mGDTAd && mGDTAd!!.isValid) {
            mGDTAd?.show()
        } else {
            UELogger.w("${tag} The Interstitial Ad is not ready")
        }
    }

    override fun destroy() {
        mGDTAd?.destroy()
    }

    private fun bindDownloadConfirmCallback(callBack: DownloadConfirmCallBack) = object : DownloadConfirmCallBack {
        override fun onConfirm() {
            callBack.onConfirm()
        }

        override fun onCancel() {
            callBack.onCancel()
        }
    }
}
