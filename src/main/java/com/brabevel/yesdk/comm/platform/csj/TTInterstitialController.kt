/*
 * Loads a full-screen video ad through TTAdManagerHolder and plays it when asked, passing its
 * lifecycle to mAdListener and load errors to mEvent. loadAd builds the slot and starts the
 * request. The load callback stores the ad and binds its interaction listener, and the cache
 * callback then sets isValid. show() plays only after that cache step and then drops the ad.
 * Completion, skip or close clear isValid again, so each load is shown at most once.
 */
package com.brabevel.yesdk.comm.platform.csj

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYInterstitialProxy
import com.brabevel.yesdk.comm.holder.TTAdManagerHolder
import com.brabevel.yesdk.utils.UELogger

class TTInterstitialController : YYInterstitialProxy() {
    private lateinit var adSlot: AdSlot
    private lateinit var mTTAdNative: TTAdNative

    private var mTTAd: TTFullScreenVideoAd? = null

    /**
     * Gate for show(): true only from the cache callback until playback ends or a load error
     * arrives.
     */
    private var isValid: Boolean = false

    override fun loadAd(id: String) {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this@TTInterstitialController.context)

        adSlot = AdSlot.Builder()
            .setCodeId(id)
            .setExpressViewAcceptedSize(500f, 500f)
            .setSupportDeepLink(true)
            .apply {
                // If mPlacement.vertical is true this selects TTAdConstant.VERTICAL; if false,
                // HORIZONTAL.
                setOrientation(if (mPlacement.vertical) TTAdConstant.VERTICAL else TTAdConstant.HORIZONTAL)
            }
            .build()

        bindAdListener(mTTAdNative)
    }

    override fun show() {
        // Before caching this does nothing and mTTAd is kept, so a later call after the cache
        // callback can still play it.
        if (isValid) {
            mTTAd?.showFullScreenVideoAd(context)
            // Dropping the ad makes a second show() before a new load do nothing, even while
            // isValid is still true.
            mTTAd = null
        }
    }

    // 绑定广告加载回调
    private fun bindAdListener(ttAdNative: TTAdNative) {
        ttAdNative.loadFullScreenVideoAd(
            adSlot,
            object : TTAdNative.FullScreenVideoAdListener {

                override fun onError(code: Int, message: String?) {
                    isValid = false
                    UELogger.w("$tag Module-C:$code msg: $message")
                    // Load failures go to mEvent with the platform constant, not to mAdListener.
                    mEvent.onError(Constants.C_PLATFORM, code, message)
                }

                // 广告物料加载到本地的回调
                // 此回调里无任何实现代码
                override fun onFullScreenVideoCached() {}

                // 广告物料加载到本地的回调
                // 在此回调里把成员变量的状态更新
                override fun onFullScreenVideoCached(ttFullScreenVideoAd: TTFullScreenVideoAd?) {
                    // Only this overload marks the ad as ready. Its argument is unused, and show()
                    // plays the ad stored in onFullScreenVideoAdLoad.
                    this@TTInterstitialController.isValid = true
                    mAdListener.onAdCached()
                }

                // 视频广告加载成功的回调
                override fun onFullScreenVideoAdLoad(ttFullScreenVideoAd: TTFullScreenVideoAd?) {
                    // The ad is stored on load, before caching, so mTTAd can be set while isValid
                    // is still false.
                    mTTAd = ttFullScreenVideoAd
                    mAdListener.onAdLoaded()

                    // 绑定一些广告行为
                    bindInteractionListener(mTTAd)
                }

            }
        )
    }

    /**
     * 绑定一些广告行为
     */
    private fun bindInteractionListener(ttAd: TTFullScreenVideoAd?) {
        ttAd?.setFullScreenVideoAdInteractionListener(object :
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

            // 视频广告的渲染展示出来的回调
            override fun onAdShow() {
                UELogger.shownPlatform(tag, Constants.C_PLATFORM)
                mAdListener.onAdShow()
            }

            // 视频广告 bar 栏点击的回调
            override fun onAdVideoBarClick() {
                mAdListener.onAdClicked()
            }

            // 视频广告播放完成的回调
            override fun onVideoComplete() {
                // Ending playback clears isValid, so show() stays idle until another load is
                // cached; skip and close do the same.
                isValid = false
                mAdListener.onVideoComplete()
            }

            // 视频广告的跳过按钮点击的回调
            override fun onSkippedVideo() {
                isValid = false
            }

            // 视频广告手动被用户关闭的回调
            override fun onAdClose() {
                isValid = false
                mAdListener.onAdClosed()
            }
        })
    }

    override fun destroy() {
        // Only the reference is dropped; isValid is left unchanged.
        mTTAd?.let {
            mTTAd = null
        }
    }
}
