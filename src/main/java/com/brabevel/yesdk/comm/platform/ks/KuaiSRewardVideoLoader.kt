/*
 * Adapts the com.kwad.sdk reward video API to the YYRewardVideoProxy contract. loadAd turns the
 * numeric id into a scene and the placement orientation into a play config, then requests through
 * KSAdManagerHolder. When ads arrive it keeps the first one, attaches the interaction listener and
 * reports loaded and cached. show() then plays that stored ad with the stored config, so it must
 * follow a successful load and does nothing before one.
 */
package com.brabevel.yesdk.comm.platform.ks

import android.content.res.Configuration
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYRewardVideoProxy
import com.brabevel.yesdk.comm.holder.KSAdManagerHolder
import com.brabevel.yesdk.utils.UELogger

class KuaiSRewardVideoLoader : YYRewardVideoProxy() {
    /**
     * Holds only the first ad from the latest delivered list. It stays null until then.
     */
    private var mRewardVideoAd: KsRewardVideoAd? = null
    /**
     * Set in loadAd and reused by show(), so playback follows the orientation the placement had at
     * load time.
     */
    private var videoConfig: KsVideoPlayConfig? = null

    override fun loadAd(id: String) {
        // The id must parse as a Long. A non-numeric id throws here, before any request is made.
        val scene = KsScene.Builder(id.toLong())
            .build()

        val configBuilder = KsVideoPlayConfig.Builder()

        // Only portrait keeps portrait playback. Any other orientation value, such as landscape or
        // undefined, requests landscape.
        if (mPlacement.orientation == Configuration.ORIENTATION_PORTRAIT) {
            configBuilder.showLandscape(false)
        } else {
            configBuilder.showLandscape(true)
        }

        videoConfig = configBuilder.build()


        KSAdManagerHolder.get().loadRewardVideoAd(scene, object : KsLoadManager.RewardVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                UELogger.platformErrorMsg(tag, Constants.KS_PLATFORM, code, msg)
                // Load failures go to mEvent with the platform constant, not to mAdListener.
                mEvent.onError(Constants.KS_PLATFORM, code, msg)
            }

            override fun onRequestResult(result: Int) {
                // onADLoaded waits for the ad object in onRewardVideoAdLoad, so show() called
                // from it finds the ad.
            }

            override fun onRewardVideoAdLoad(adList: List<KsRewardVideoAd>?) {
                // A null or empty list ends here with no callback, and any ad from an earlier load
                // stays stored.
                if (adList == null || adList.isEmpty()) return
                mRewardVideoAd = adList[0]
                // The listener is attached before onADLoaded, so a show() made from that callback
                // already reports its events.
                setInteractionListener()
                mAdListener.onADLoaded()
                mAdListener.onVideoCached()
            }
        })
    }


    private fun setInteractionListener() {
        mRewardVideoAd?.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {
            override fun onAdClicked() {
                mAdListener.onVideoBarClick()
            }

            override fun onPageDismiss() {
                mAdListener.onClosed()
            }

            override fun onVideoPlayError(code: Int, extra: Int) {
                // The SDK code passes through and extra goes into the message. For example, code 3
                // with extra 5 gives "onVideoPlayError 5".
                mAdListener.onError(code, "onVideoPlayError $extra")
            }

            override fun onVideoPlayEnd() {
                mAdListener.onADComplete()
            }

            override fun onVideoSkipToEnd(playDuration: Long) {
                mAdListener.onSKipVideo()
            }

            override fun onVideoPlayStart() {
                mAdListener.onADShow()
            }

            override fun onRewardVerify() {
                // The reward is reported as verified, with every detail argument null.
                mAdListener.onReward(true, null, null, null, null, null)
            }
        })
    }

    override fun show() {
        mRewardVideoAd?.let {
            // An ad that reports isAdEnable false is silently not shown.
            if (it.isAdEnable) {
                it.showRewardVideoAd(context, videoConfig)
            }
        }
    }

}
