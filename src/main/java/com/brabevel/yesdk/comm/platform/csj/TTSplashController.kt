/*
 * Loads a splash ad for the given id, places its view in the caller's container and forwards its
 * events to mAdListener, while load errors go to mEvent. The timeout passed to the SDK is
 * mPlacement.adTimeOut, and a timeout is reported as onTimeOut. The interaction listener is bound
 * only after the view has been added. Both a skip and the natural end of the countdown report
 * onAdCanceled.
 */
package com.brabevel.yesdk.comm.platform.csj

import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYSplashProxy
import com.brabevel.yesdk.comm.holder.TTAdManagerHolder
import com.brabevel.yesdk.utils.UELogger

class TTSplashController : YYSplashProxy() {

    private var mTTAdNative: TTAdNative? = null

    /**
     * A null or blank id ends the load with error 8100 and no timeout callback.
     */
    override fun startLoad(id: String?, container: ViewGroup) {
        loadAd(id, container)
    }

    private fun loadAd(splashPosId: String?, container: ViewGroup) {
        // The TTAdNative is created before the id check, so a blank id still replaces any earlier
        // instance.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this@TTSplashController.context)

        if (splashPosId.isNullOrBlank()) {
            mEvent.onError(Constants.C_PLATFORM, 8100, "Internal Error")
            return
        }

        val adSlot = AdSlot.Builder()
            .setCodeId(splashPosId)
            .apply {
                // Only a value of 2 changes the splash button type; any other value keeps the SDK
                // default.
                if (mPlacement.setSplashClickType == 2) {
                    setSplashButtonType(2)
                }
            }
            .setDownloadType(1)
            .setImageAcceptedSize(1080, 1920)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()

        mTTAdNative?.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            // 广告拉取失败
            override fun onError(code: Int, message: String?) {
                UELogger.w("$tag Module-C:$code msg-$message")
                mEvent.onError(Constants.C_PLATFORM, code, message)
            }

            // 广告拉取超时
            override fun onTimeout() {
                mAdListener.onTimeOut()
            }

            // 广告拉取成功
            override fun onSplashAdLoad(ad: TTSplashAd?) {
                // A null ad, a missing view or a finishing activity ends here without any callback
                // to mAdListener or mEvent.
                if (ad == null) return

                if (ad.splashView == null || context.isFinishing) return

                // Clearing first leaves the splash view as the container's only child.
                container.removeAllViews()
                container.addView(ad.splashView)

                if (mPlacement.isCustomSkip) {
                    // 屏蔽穿山甲sdk自带的跳过按钮，如有需要，应用可以自己绘制一个
                    ad.setNotAllowSdkCountdown()
                }

                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {
                        mAdListener.onAdClicked()
                    }

                    override fun onAdShow(view: View?, type: Int) {
                        UELogger.shownPlatform(tag, Constants.C_PLATFORM)
                        mAdListener.onAdShow()
                    }

                    // Skip and countdown end both map to onAdCanceled, so the listener cannot tell
                    // them apart.
                    override fun onAdSkip() {
                        mAdListener.onAdCanceled()
                    }

                    override fun onAdTimeOver() {
                        mAdListener.onAdCanceled()
                    }
                })
            }
        }, mPlacement.adTimeOut)
    }

    override fun destroy() {
        // Only the loader reference is dropped; the splash view stays in the container.
        mTTAdNative = null
    }
}
