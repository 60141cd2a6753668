/*
 * Loads an InMobi native ad and shows it as an interstitial inside a fixed-size dialog, reporting
 * progress to the inherited ad listener and errors to mEvent. loadAd builds the dialog, wraps a
 * proxy in IMNativeAdListener and creates the timer, then starts the load and the timer in that
 * order. The timer and onCached race: onCached cancels the timer, and the timer's finish clears
 * canLoad so that a late cache is ignored. show does nothing until onCached has set
 * onAdLoadSucceed.
 */
package com.brabevel.yesdk.comm.platform.imb

import android.os.CountDownTimer

import com.inmobi.ads.InMobiNative
import com.brabevel.yesdk.base.utils.DensityUtil
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.core.view.YYUniversalDialog
import com.brabevel.yesdk.comm.event.YYInterstitialProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.utils.UELogger

class IMBInterstitialController : YYInterstitialProxy() {
    private var imbNativeAd: InMobiNative? = null
    private var nativeAdListener: IMNativeAdListener? = null
    private var onAdLoadSucceed = false
    private var mAdView: YYUniversalDialog? = null
    /**
     * Cleared when the timer finishes, and onCached then refuses any ad that arrives.
     */
    private var canLoad = true
    private var executeTimer: CountDownTimer? = null
    /**
     * Set in initView, and onCached requests the primary view at this pixel size so that the ad
     * fits the dialog.
     */
    private var width: Int = 0
    private var height: Int = 0

    override fun loadAd(id: String) {
        initialize(id)
    }

    override fun show() {
        if (onAdLoadSucceed) {
            mAdView?.show()
        }
    }

    override fun destroy() {
        executeTimer?.cancel()
        imbNativeAd?.destroy()
        imbNativeAd = null
        mAdView?.cancel()
    }

    private fun initialize(id: String) {
        initView()
        nativeAdListener = IMNativeAdListener(bindAdListener())
        executeTimer = initExecutionTimer()
        imbNativeAd = InMobiNative(context, id.toLong(), nativeAdListener)
        imbNativeAd?.setDownloaderEnabled(true)
        imbNativeAd?.load()
        executeTimer?.start()
    }

    private fun initView() {
        // A vertical placement gives 230x345 dp and any other gives 345x230 dp, each converted to
        // pixels.
        if (mPlacement.vertical) {
            width = DensityUtil.dip2px(context, 230f)
            height = DensityUtil.dip2px(context, 345f)
            mAdView = YYUniversalDialog(context, width, height)
        } else {
            width = DensityUtil.dip2px(context, 345f)
            height = DensityUtil.dip2px(context, 230f)
            mAdView = YYUniversalDialog(context, width, height)
        }
        mAdView?.setCloseClickListener(object : YYUniversalDialog.IMBInterstitialListener {
            override fun onCancel() {
                mAdListener.onAdClosed()
            }
        })
    }

    private fun initExecutionTimer(): CountDownTimer {
        return object : CountDownTimer(2000L, 500L) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // Example: with the ad cached at 2300 ms, onFinish at 2000 ms has already reported
                // the error, and this flag makes onCached drop the ad.
                canLoad = false
                bindAdListener().onError("请求超时")
            }
        }
    }

    private fun bindAdListener(): IMBAdListenerProxy {
        return object : IMBAdListenerProxy {
            override fun onShow() {
                UELogger.shownPlatform(tag, Constants.IMB_PLATFORM)
                mAdListener.onAdShow()
            }

            override fun onLoaded() {
                mAdListener.onAdLoaded()
            }

            override fun onCached(inMobiNative: InMobiNative?) {
                // Cancelling the timer here stops a timeout error from following a successful
                // load, for example one cached at 1600 ms.
                if (inMobiNative != null && inMobiNative.isReady && canLoad) {
                    onAdLoadSucceed = true
                    executeTimer?.cancel()
                    mAdListener.onAdCached()
                    mAdView?.setAdView(inMobiNative.getPrimaryViewOfWidthAndHeight(
                        context,
                        mAdView?.getContainer(),
                        mAdView?.getContainer(),
                        width,
                        height))
                }
            }

            override fun onClick() {
                mAdListener.onAdClicked()
            }

            override fun onClosed() {
                mAdListener.onAdClosed()
            }

            override fun onError(msg: String?) {
                // For an InMobi failure this stops a second, timeout error from being reported.
                // When the timer itself calls this method, the timer has already finished.
                executeTimer?.cancel()
                UELogger.w("$tag Moduel-IMB:${getErrorCode(YYError.INTS_IMB_FAILED)} msg: $msg")
                mEvent.onError(Constants.IMB_PLATFORM, getErrorCode(YYError.INTS_IMB_FAILED), msg)
            }
        }
    }
}
