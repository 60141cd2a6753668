/*
 * Loads and shows a GDT unified interstitial as a full-screen video behind the full-screen video
 * proxy. load creates the ad with a listener, applies the video options and the duration limits
 * from the placement, then calls loadFullScreenAD. Callbacks report events to mAdListener in this
 * order: receipt (onAdLoaded), render success (onAdCached), exposure and close. Once an ad is
 * received, a second listener is bound for video events. No-ad and video errors go to mEvent with
 * the platform constant, while render failures go to mAdListener with a mapped code. show and
 * destroy act only on the instance held in mGDTAd.
 */
package com.brabevel.yesdk.comm.platform.gdt

import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.util.AdError
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYFullScreenVideoProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.utils.UELogger

class TXFullVideoController : YYFullScreenVideoProxy() {

    /**
     * Replaced on every load; show, destroy and setDownloadListener all act on the latest
     * instance.
     */
    private var mGDTAd: UnifiedInterstitialAD? = null

    override fun load(id: String) {
        mGDTAd = UnifiedInterstitialAD(context, id, bindGDTAdListener())
        // Neither autoplay nor the detail page is muted; autoplay policy 1 is passed to the SDK as
        // given.
        val videoOption = VideoOption.Builder()
            .setAutoPlayMuted(false)
            .setDetailPageMuted(false)
            .setAutoPlayPolicy(1)
            .build()
        mGDTAd?.apply {
            setVideoOption(videoOption)
            // The video length limits come straight from the placement and are applied before
            // loading starts.
            setMinVideoDuration(mPlacement.minVideoDuration)
            setMaxVideoDuration(mPlacement.maxVideoDuration)
            loadFullScreenAD()
        }
    }

    override fun show() {
        // Show is skipped silently when no ad has been created or when the SDK reports it as not
        // valid.
        if (null != mGDTAd && mGDTAd!!.isValid) {
            mGDTAd?.showFullScreenAD(context)
        }
    }

    override fun destroy() {
        mGDTAd?.destroy()
    }

    private fun bindGDTAdListener(): UnifiedInterstitialADListener {
        return object : UnifiedInterstitialADListener {
            override fun onNoAD(adError: AdError?) {
                UELogger.w("G--FullscreenVideo-${adError?.errorCode} msg: ${adError?.errorMsg}")
                mEvent.onError(Constants.G_PLATFORM, adError?.errorCode, adError?.errorMsg)
            }

            override fun onADExposure() {
                UELogger.shownPlatform(tag, Constants.G_PLATFORM)
                // Exposure is logged and reported first, and the download hook is installed
                // afterwards.
                mAdListener.onAdShow()
                setDownloadListener()
            }

            override fun onADClosed() {
                mAdListener.onAdClosed()
            }

            override fun onRenderSuccess() {
                // Render success, not receipt, is what the caller sees as cached.
                mAdListener.onAdCached()
            }

            override fun onRenderFail() {
                // Render failures are mapped through getErrorCode(FCV_TX_RENDER_FAILED) and bypass
                // mEvent.
                mAdListener.onError(
                    getErrorCode(YYError.FCV_TX_RENDER_FAILED),
                    "广告渲染出错,可尝试重新加载广告"
                )
            }

            override fun onADReceive() {
                mAdListener.onAdLoaded()
                // The media listener is bound on each receipt, so video callbacks are forwarded
                // only for an ad that has arrived.
                mGDTAd?.setMediaListener(bindMediaListener())
            }

            override fun onVideoCached() {
                //ignored
            }

            override fun onADClicked() {
                mAdListener.onAdClicked()
            }

            override fun onADOpened() {
                //ignored
            }

            override fun onADLeftApplication() {
                //ignored
            }

        }
    }

    private fun bindMediaListener(): UnifiedInterstitialMediaListener {
        return object : UnifiedInterstitialMediaListener {
            override fun onVideoInit() {
                //ignored
            }

            override fun onVideoLoading() {
                //ignored
            }

            override fun onVideoReady(time: Long) {
                //ignored
            }

            override fun onVideoStart() {
                //ignored
            }

            override fun onVideoPause() {
                //ignored
            }

            override fun onVideoComplete() {
                mAdListener.onAdComplete()
            }

            override fun onVideoError(adError: AdError?) {
                UELogger.w("$tag Module-Gdt:${adError?.errorCode} msg: ${adError?.errorMsg}")
                // Video playback errors take the same mEvent path as onNoAD, with the raw SDK code
                // and message.
                mEvent.onError(Constants.G_PLATFORM, adError?.errorCode, adError?.errorMsg)
            }

            override fun onVideoPageOpen() {
                //ignored
            }

            override fun onVideoPageClose() {
                // Closing the video page is reported to the caller as a skip.
                mAdListener.onAdSkipped()
            }

        }
    }

    override fun setDownloadListener() {
        mGDTAd?.setDownloadConfirmListener { activity, _, infoUrl, callback ->
            setDownloadDialog(activity, infoUrl, callback)
        }
    }
}
