/*
 * Loads an InMobi native ad as a banner. On success it puts the ad's primary view in a new
 * FrameLayout sized to the placement, places a shared close button on top and hands the layout to
 * mAdListener.onLoaded. startLoad checks the id, wires the close button, resets canLoad and wraps
 * bindAdListener's proxy in IMNativeAdListener, then starts the load and a 2000 ms timer.
 * Whichever comes first wins: the cache callback cancels the timer, or the timer's finish clears
 * canLoad and reports an error. Failures from InMobi and timeouts both reach mEvent with the
 * banner error code.
 */
package com.brabevel.yesdk.comm.platform.imb

import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.NativeAdEventListener
import com.brabevel.yesdk.R
import com.brabevel.yesdk.base.utils.DensityUtil
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYBannerProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.utils.UELogger

/**
 * 超时0~2000ms,检测周期为:500ms;
 * 如当前计时为1600ms时,广告如果成功加载,
 * 计时器将最大程度取消当前的计时;
 * @Description: InMobi模块的控制类
 */
class IMBannerController : YYBannerProxy() {
    /**
     * Inflated once and reused, so every loaded banner gets the same close button view; it moves
     * from the previous container to the newest one.
     */
    private val btnCancel: View by lazy {
        context.layoutInflater.inflate(R.layout.yy_btn_cancel, null)
    }
    /**
     * Holds the IMNativeAdListener built in startLoad, typed as InMobi's base listener class.
     */
    private var nativeAdListener: NativeAdEventListener? = null
    private var imbNativeAd: InMobiNative? = null
    /**
     * A new layout replaces this one on every successful load, and the close button clears
     * whichever layout is current.
     */
    private var container: FrameLayout? = null
    private var executeTimer: CountDownTimer? = null
    private var canLoad = true
    override fun startLoad(id: String?) {
        // A null or empty id reports 8100 through mAdListener and returns before any view, timer
        // or ad is created.
        if (id.isNullOrEmpty()) {
            UELogger.e("Fetch Ad Failed")
            mAdListener.onError(8100, "Internal Error")
            return
        }
        initView()
        // Reset on every load, so a timeout from an earlier request does not block this one.
        canLoad = true
        nativeAdListener = IMNativeAdListener(bindAdListener())
        executeTimer = initExecutionTimer()
        imbNativeAd = InMobiNative(context, id.toLong(), nativeAdListener)
        imbNativeAd?.setDownloaderEnabled(true)
        imbNativeAd?.load()
        executeTimer?.start()
    }

    private fun bindNativeAdListener(): NativeAdEventListener {
        return object : NativeAdEventListener() {
            override fun onAdReceived(inMobiNative: InMobiNative?) {
                super.onAdReceived(inMobiNative)
            }

            override fun onAdImpressed(inMobiNative: InMobiNative?) {
                super.onAdImpressed(inMobiNative)
                mAdListener.onShow()
                UELogger.shownPlatform(tag, Constants.IMB_PLATFORM)
            }

            override fun onAdClicked(inMobiNative: InMobiNative?) {
                super.onAdClicked(inMobiNative)
                mAdListener.onClicked()
            }

            override fun onAdFullScreenDisplayed(inMobiNative: InMobiNative?) {
                super.onAdFullScreenDisplayed(inMobiNative)
            }

            override fun onUserWillLeaveApplication(inMobiNative: InMobiNative?) {
                super.onUserWillLeaveApplication(inMobiNative)
            }

            override fun onAdFullScreenDismissed(inMobiNative: InMobiNative?) {
                super.onAdFullScreenDismissed(inMobiNative)
            }

            override fun onAdLoadSucceeded(inMobiNative: InMobiNative?) {
                super.onAdLoadSucceeded(inMobiNative)
                val width = DensityUtil.dip2px(context, mPlacement.width)
                val height = DensityUtil.dip2px(context, mPlacement.height)
                if (inMobiNative != null && inMobiNative.isReady && canLoad) {
                    executeTimer?.cancel()
                    container = FrameLayout(context)
                    container?.let { layout ->
                        layout.layoutParams = ViewGroup.LayoutParams(width, height)
                        layout.addView(inMobiNative.getPrimaryViewOfWidthAndHeight(
                            layout.context,
                            layout,
                            layout,
                            width,
                            height))
                        (btnCancel.parent as? ViewGroup)?.removeView(btnCancel)
                        layout.addView(btnCancel)
                        mAdListener.onLoaded(layout)
                    }
                }
            }

            override fun onAdFullScreenWillDisplay(inMobiNative: InMobiNative?) {
                super.onAdFullScreenWillDisplay(inMobiNative)
            }

            override fun onAdStatusChanged(inMobiNative: InMobiNative?) {
                super.onAdStatusChanged(inMobiNative)
            }

            override fun onAdLoadFailed(inMobiNative: InMobiNative?, status: InMobiAdRequestStatus?) {
                super.onAdLoadFailed(inMobiNative, status)
                val msg = "IMB-Status: ${status?.statusCode}, ${status?.message}"
                executeTimer?.cancel()
                UELogger.w("$tag Module-IM:${getErrorCode(YYError.BAN_IMB_FAILED)}, msg-$msg")
                mEvent?.onError(Constants.IMB_PLATFORM, getErrorCode(YYError.BAN_IMB_FAILED), msg)
            }

            override fun onRequestPayloadCreationFailed(status: InMobiAdRequestStatus?) {
                super.onRequestPayloadCreationFailed(status)
            }

            override fun onRequestPayloadCreated(payload: ByteArray?) {
                super.onRequestPayloadCreated(payload)
            }

        }
    }

    private fun initView() {
        // Each load sets this listener again on the same lazily inflated button, which replaces
        // the previous listener.
        btnCancel.setOnClickListener {
            // Removes both the ad view and the button from the current layout, then reports the
            // close.
            container?.removeAllViews()
            mAdListener.onClosed()
        }
    }

    private fun initExecutionTimer(): CountDownTimer {
        return object : CountDownTimer(2000L, 500L) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // Cleared before the error is reported, so onCached ignores an ad that is cached
                // after the timeout.
                canLoad = false
                bindAdListener().onError("请求超时")
            }
        }
    }

    /**
     * 绑定横幅广告回调属性
     */
    private fun bindAdListener(): IMBAdListenerProxy {
        // onLoaded is not overridden, so the interface's empty default runs and onAdReceived has
        // no effect for banners.
        return object : IMBAdListenerProxy {
            override fun onShow() {
                mAdListener.onShow()
                UELogger.shownPlatform(tag, Constants.IMB_PLATFORM)
            }

            override fun onCached(inMobiNative: InMobiNative?) {
                // Placement width and height are converted from dp to pixels for both the layout
                // and the ad view.
                val width = DensityUtil.dip2px(context, mPlacement.width)
                val height = DensityUtil.dip2px(context, mPlacement.height)
                if (inMobiNative != null && inMobiNative.isReady && canLoad) {
                    // Cancelling here stops the pending timeout from reporting an error after a
                    // successful load.
                    executeTimer?.cancel()
                    container = FrameLayout(context)
                    container?.let { layout ->
                        layout.layoutParams = ViewGroup.LayoutParams(width, height)
                        layout.addView(inMobiNative.getPrimaryViewOfWidthAndHeight(
                            layout.context,
                            layout,
                            layout,
                            width,
                            height))
                        (btnCancel.parent as? ViewGroup)?.removeView(btnCancel)
                        // Added after the ad view, so the FrameLayout draws the button on top of
                        // it.
                        layout.addView(btnCancel)
                        mAdListener.onLoaded(layout)
                    }
                }
            }

            override fun onClick() {
                mAdListener.onClicked()
            }

            override fun onClosed() {
                mAdListener.onClosed()
            }

            override fun onError(msg: String?) {
                // The cancel matters for InMobi failures. When the timer itself calls this method,
                // the timer has already finished.
                executeTimer?.cancel()
                UELogger.w("$tag Module-IM:${getErrorCode(YYError.BAN_IMB_FAILED)}, msg-$msg")
                mEvent?.onError(Constants.IMB_PLATFORM, getErrorCode(YYError.BAN_IMB_FAILED), msg)
            }
        }
    }

    override fun destroy() {
        // Cancelling first keeps a timeout error from being reported after teardown, then the
        // InMobi ad is released.
        executeTimer?.cancel()
        imbNativeAd?.destroy()
        imbNativeAd = null
    }
}
