/*
 * Shows an InMobi native ad as a splash inside a container supplied by the caller, with a
 * countdown skip button laid over it. startLoad builds the skip views, starts the native load and
 * then starts a timeout timer. The first ready ad to reach onCached cancels the timeout, fills the
 * container and starts a five-second countdown. That countdown closes the splash when it ends, and
 * so does a tap on skip. Every listener from bindListener shares the controller's fields, and
 * canLoad and isClosed make a late ad and a second close do nothing.
 */
package com.brabevel.yesdk.comm.platform.imb

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.inmobi.ads.InMobiNative
import com.brabevel.yesdk.R
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYSplashProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.utils.UELogger

internal class IMSplashController : YYSplashProxy() {

    /**
     * Runs for mPlacement.adTimeOut milliseconds from just after load(). A ready ad, an error, a
     * close or destroy cancels it.
     */
    private var executeTimer: CountDownTimer? = null
    private var skipTimer: CountDownTimer? = null

    private var container: ViewGroup? = null
    private var skipView: View? = null
    private var tvSkip: TextView? = null
    private var splashClickView: View? = null
    private var isClosed: Boolean = false
    /**
     * Each startLoad resets this to true and only the timeout clears it, so onCached adds views
     * only within the timeout window.
     */
    private var canLoad = true
    private var imbNativeAd: InMobiNative? = null
    private var nativeAdListener: IMNativeAdListener? = null

    override fun startLoad(id: String?, container: ViewGroup) {
        // A null or empty id reports 8100 to the ad listener and starts nothing. A non-numeric id
        // passes this check and throws NumberFormatException at toLong below.
        if (id == null || id.isEmpty()) {
            UELogger.e("Fetch Ad Failed")
            mAdListener.onError(8100, "Internal Error")
            return
        }
        this.container = container
        canLoad = true

        nativeAdListener = IMNativeAdListener(bindListener())

        executeTimer = initExecutionTimer()

        // 加载自渲染布局在开始加载之前进行初始化
        initView()

        imbNativeAd = InMobiNative(context, id.toLong(), nativeAdListener)
        imbNativeAd?.setDownloaderEnabled(true)
        imbNativeAd?.load()
        // Started after load() is issued, so the timeout counts from the request.
        executeTimer?.start()
    }

    /**
     * 超时计时器
     */
    private fun initExecutionTimer(): CountDownTimer? {
        return object : CountDownTimer(mPlacement.adTimeOut.toLong(), 500) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // Set before reporting so an ad arriving after the timeout is not shown.
                canLoad = false
                bindListener().onError("\u8bf7\u6c42\u8d85\u65f6")
            }
        }
    }

    private fun initView() {
        // Counts 5 s in 1 s ticks. It starts only once the ad is in the container, and reaching
        // zero closes the splash the same way a skip tap does.
        skipTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvSkip?.also {
                    val format = context.resources.getString(R.string.yy_str_skip)
                    // Shows whole seconds left, truncated: 4999 ms shows 4.
                    it.text = String.format(format, millisUntilFinished / 1000)
                }
            }

            override fun onFinish() {
                bindListener().onClosed()
            }
        }
        skipView =
                LayoutInflater.from(context).inflate(R.layout.yy_btn_skip_view, null)
        tvSkip = skipView?.findViewById(R.id.yy_tv_skip)
        tvSkip?.setOnClickListener {
            bindListener().onClosed()
        }

        // Only click type 2 adds the extra jump view. For other values splashClickView stays null
        // and onCached skips it.
        if (mPlacement.setSplashClickType == 2)
            splashClickView =
                    LayoutInflater.from(context).inflate(R.layout.yy_btn_splash_jump, null)
    }

    /**
     * Builds a new listener object on each call. These objects hold no state of their own, so the
     * timeout, the skip button, the countdown and the native ad callbacks all act on the same
     * controller fields.
     */
    private fun bindListener(): IMBAdListenerProxy {
        return object : IMBAdListenerProxy {
            override fun onLoaded() {
                super.onLoaded()
            }

            override fun onShow() {
                UELogger.shownPlatform(tag, Constants.IMB_PLATFORM)
                mAdListener.onAdShow()
            }

            override fun onCached(inMobiNative: InMobiNative?) {
                // An ad that is not ready is ignored, and the timeout timer keeps running. It will
                // report a timeout unless a ready ad arrives; one arriving after the timeout is
                // ignored too.
                if (inMobiNative == null || !(inMobiNative.isReady) || !canLoad) {
                    return
                }
                executeTimer?.cancel()

                container?.apply {
                    // Views are added in the order ad, skip button, jump view, so each later one
                    // draws above the ad. The ad view is sized to the container's current width
                    // and height, which are 0 if the container has not been laid out yet.
                    addView(
                            inMobiNative.getPrimaryViewOfWidthAndHeight(
                                    context, container,
                                    container, this.width, this.height))
                    addView(skipView)
                    splashClickView?.also { addView(splashClickView!!) }
                }

                skipTimer?.start()
            }

            override fun onClick() {
                mAdListener.onAdClicked()
            }

            override fun onClosed() {
                // Only the first close, from a skip tap or the countdown's end, cancels the timers
                // and reports onAdCanceled; later closes return here.
                if (isClosed) return
                executeTimer?.cancel()
                skipTimer?.cancel()
                mAdListener.onAdCanceled()
                isClosed = true
            }

            override fun onError(msg: String?) {
                // Reached from the timeout's onFinish among others. It stops the timeout and
                // reports to mEvent rather than straight to mAdListener.
                executeTimer?.cancel()
                UELogger.w("$tag Module-IMB:${getErrorCode(YYError.SP_IMB_AD_FAILED)} msg: $msg")
                mEvent.onError(Constants.IMB_PLATFORM, getErrorCode(YYError.SP_IMB_AD_FAILED), msg)
            }
        }
    }

    /**
     * Cancels the timeout and releases the listener and the native ad. A later load goes through
     * startLoad again, which recreates both.
     */
    override fun destroy() {
        executeTimer?.cancel()
        nativeAdListener = null
        imbNativeAd?.destroy()
        imbNativeAd = null
    }

}
