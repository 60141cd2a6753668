/*
 * Loads a full-screen video ad sized and oriented from the placement and lets it be shown once.
 * load builds the slot, and bindListener sends the request. On load the ad is stored in mTTAd,
 * given its interaction callbacks, and onAdLoaded fires. show plays the stored ad and clears the
 * field. Request errors go to mEvent, while cache and playback events go to mAdListener.
 */
package com.brabevel.yesdk.comm.platform.csj

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYFullScreenVideoProxy
import com.brabevel.yesdk.comm.holder.TTAdManagerHolder
import com.brabevel.yesdk.utils.UELogger

class TTFullVideoController : YYFullScreenVideoProxy() {
    private lateinit var mTTAdNative: TTAdNative
    /**
     * Non-null only from a load callback until the next show.
     */
    private var mTTAd: TTFullScreenVideoAd? = null

    override fun load(id: String) {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context)
        bindListener(
            AdSlot.Builder()
                .setCodeId(id)
                .setExpressViewAcceptedSize(
                    mPlacement.width, //期望视频的宽
                    mPlacement.height
                )
                .setOrientation(mPlacement.orientation) //方向
                .setSupportDeepLink(true).build()
        )
    }

    override fun show() {
        if (mTTAd != null) {
            mTTAd?.showFullScreenVideoAd(context)
            // Cleared after showing, so a second show without a new load does nothing.
            mTTAd = null
        }
    }

    private fun bindListener(adSlot: AdSlot) {
        mTTAdNative.loadFullScreenVideoAd(
            adSlot,
            object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    UELogger.w("$tag Module-C:$code msg: $message")
                    mEvent.onError(Constants.C_PLATFORM, code, message)
                }

                // Only the overload that receives an ad reports onAdCached; the no-argument
                // overload does nothing.
                override fun onFullScreenVideoCached() {}
                //缓存回调
                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                    mAdListener.onAdCached()
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    // The ad is stored before loaded is reported, so a show called from onAdLoaded
                    // finds it.
                    mTTAd = ad
                    // With a null ad no callbacks are attached, but onAdLoaded still fires and a
                    // later show does nothing.
                    bindInteractionListener(mTTAd)
                    mAdListener.onAdLoaded()
                }
            })
    }

    /**
     * Nothing is released here; any stored ad stays in mTTAd.
     */
    override fun destroy() {

    }

    private fun bindInteractionListener(ttAd: TTFullScreenVideoAd?) {
        if (ttAd != null) {
            ttAd.setFullScreenVideoAdInteractionListener(object :
                TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdShow() {
                    UELogger.shownPlatform(tag, Constants.C_PLATFORM)
                    mAdListener.onAdShow()
                }

                override fun onAdVideoBarClick() {
                    // A tap on the video bar is reported as the ad's click.
                    mAdListener.onAdClicked()
                }

                override fun onAdClose() {
                    mAdListener.onAdClosed()
                }

                override fun onVideoComplete() {
                    mAdListener.onAdComplete()
                }

                override fun onSkippedVideo() {
                    // Skipping is reported separately from onAdComplete, so a listener can tell a
                    // skipped video from one that finished.
                    mAdListener.onAdSkipped()
                }
            })
        }
    }
}
