/*
 * Loads and shows one Kuaishou full-screen video ad. load builds the request and a play config
 * fixed at load time. The first ad returned is kept, wired to the listener and reported as loaded
 * and cached. show plays it only while the platform marks it enabled. Play start, skip, end,
 * close, click and play errors are all relayed to mAdListener.
 */
package com.brabevel.yesdk.comm.platform.ks

import android.content.res.Configuration
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYFullScreenVideoProxy
import com.brabevel.yesdk.comm.holder.KSAdManagerHolder
import com.brabevel.yesdk.utils.UELogger

internal class KuaiSFullscreenVideoLoader : YYFullScreenVideoProxy() {

    private var mFullScreenVideoAd: KsFullScreenVideoAd? = null
    /**
     * Built in load and reused by show, so the orientation follows mPlacement at load time, not at
     * show time.
     */
    private var videoConfig: KsVideoPlayConfig? = null

    override fun load(id: String) {
        val scene = KsScene.Builder(id.toLong()).build()

        val configBuilder = KsVideoPlayConfig.Builder()
        // Only ORIENTATION_PORTRAIT plays in portrait; every other value plays in landscape.
        if (mPlacement.orientation == Configuration.ORIENTATION_PORTRAIT)
            configBuilder.showLandscape(false)
        else configBuilder.showLandscape(true)

        videoConfig = configBuilder.build()

        KSAdManagerHolder.get().loadFullScreenVideoAd(scene, object : KsLoadManager.FullScreenVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                UELogger.platformErrorMsg(tag, Constants.KS_PLATFORM, code, msg)
                mEvent.onError(Constants.KS_PLATFORM, code, msg)
            }

            // onAdLoaded waits for the ad object, so it and onAdCached both come from
            // onFullScreenVideoAdLoad.
            override fun onRequestResult(result: Int) {
            }

            override fun onFullScreenVideoAdLoad(ads: List<KsFullScreenVideoAd>?) {
                // A null or empty result only writes a debug log; no load or error callback
                // reaches mAdListener.
                if (null == ads || ads.isEmpty()) {
                    UELogger.d("load invalid")
                    return
                }
                // Only the first ad is kept and any others are dropped. A later load replaces this
                // one.
                mFullScreenVideoAd = ads[0]
                // Wired before the load callbacks, so a show triggered from onAdLoaded or
                // onAdCached already reports its events.
                setAdInteractionListener()
                mAdListener.onAdLoaded()
                mAdListener.onAdCached()
            }
        })
    }

    private fun setAdInteractionListener() {
        mFullScreenVideoAd?.setFullScreenVideoAdInteractionListener(object : KsFullScreenVideoAd
        .FullScreenVideoAdInteractionListener {
            override fun onAdClicked() {
                mAdListener.onAdClicked()
            }

            override fun onPageDismiss() {
                mAdListener.onAdClosed()
            }

            override fun onVideoPlayError(code: Int, extra: Int) {
                mAdListener.onError(code, "Video Play Error, $extra")
            }

            override fun onVideoPlayEnd() {
                mAdListener.onAdComplete()
            }

            // The show is counted when the video starts playing, not when the page opens.
            override fun onVideoPlayStart() {
                mAdListener.onAdShow()
                UELogger.shownPlatform(tag, Constants.KS_PLATFORM)
            }

            override fun onSkippedVideo() {
                mAdListener.onAdSkipped()
            }
        })
    }


    override fun show() {
        // With no ad, or with one the platform marks disabled, show does nothing and reports
        // nothing.
        mFullScreenVideoAd?.let {
            if (mFullScreenVideoAd?.isAdEnable!!)
                mFullScreenVideoAd?.showFullScreenVideoAd(context, videoConfig)
        }
    }

    override fun destroy() {
        // Only drops the reference; no platform release is called.
        mFullScreenVideoAd = null
    }

}
