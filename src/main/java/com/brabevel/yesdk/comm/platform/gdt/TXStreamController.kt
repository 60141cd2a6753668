/*
 * Loads template-rendered native feed ads through NativeExpressAD and exposes each returned view
 * as a StreamAdExpress. load builds the ad from the placement size and video options and requests
 * adCount ads. onADLoaded wraps every view with bindStreamAdData and passes the list to
 * mAdListener. The SDK keys its later per-ad callbacks by view and routes them through
 * mAdInteractionListener, which a wrapper fills only when the caller sets its interaction
 * listener, so views without one get no callbacks. Video events go through bindVideoListener,
 * which is attached to each view separately.
 */
package com.brabevel.yesdk.comm.platform.gdt

import com.qq.e.ads.cfg.BrowserType
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.util.AdError
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYStreamProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.listener.StreamAdExpress
import com.brabevel.yesdk.listener.StreamAdInteractionListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.listener.UEVideoListener
import com.brabevel.yesdk.utils.UELogger

internal class TXStreamController : YYStreamProxy() {
    private var mNativeAD: NativeExpressAD? = null
    /**
     * A key is added only by setStreamAdInteractionListener, and setting a listener again for the
     * same view replaces the earlier one.
     */
    private val mAdInteractionListener = HashMap<NativeExpressADView?, StreamAdInteractionListener>()
    /**
     * Each successful onADLoaded assigns a fresh list, so a later load replaces the earlier
     * wrappers.
     */
    private lateinit var mAdList:ArrayList<StreamAdExpress>

    override fun load(id: String) {
        // toInt truncates, so a width of 340.9 becomes 340.
        val adSize = ADSize(mPlacement.width.toInt(), mPlacement.height.toInt())
        // Each load replaces mNativeAD with a new instance bound to a new listener.
        mNativeAD = NativeExpressAD(context, adSize, id, bindADListener())
        mNativeAD?.setVideoOption(
            VideoOption.Builder()
                .setAutoPlayMuted(true) // 默认静音播放
                .setAutoPlayPolicy(0)
                .setDetailPageMuted(false) // 默认详情页不静音播放
                .build()
        )
        mNativeAD?.setBrowserType(BrowserType.Inner)
        // The SDK answers through onADLoaded or onNoAD on the listener built above.
        mNativeAD?.loadAD(mPlacement.adCount)
    }

    private fun bindADListener() = object : NativeExpressAD.NativeExpressADListener {
        override fun onNoAD(error: AdError?) {
            UELogger.w("$tag Module-Gdt:${error?.errorCode} msg: ${error?.errorMsg}")
            // A request failure goes to mEvent, while a null list in onADLoaded goes to
            // mAdListener.onError instead.
            mEvent.onError(Constants.G_PLATFORM, error?.errorCode, error?.errorMsg)
        }

        override fun onADLoaded(adViews: MutableList<NativeExpressADView>?) {
            // Only a null list is treated as an error; an empty list reaches onAdLoaded as an
            // empty mAdList.
            if (adViews == null) {
                UELogger.e("$tag Module-Gdt:${getErrorCode(YYError.STM_TX_NO_DATA)} msg: 无广告数据返回")
                mAdListener.onError(
                    getErrorCode(YYError.STM_TX_NO_DATA),
                    "无广告数据返回"
                )
                return
            }
            // One wrapper is made per view, in the order the SDK returned them.
            mAdList = ArrayList()
            for (item in adViews) {
                mAdList.add(bindStreamAdData(item))
            }
            mAdListener.onAdLoaded(mAdList)
        }

        override fun onADClosed(view: NativeExpressADView?) {
            // Every interaction callback goes to the listener set on that view's ad.
            mAdInteractionListener[view]?.onAdClosed()
        }

        override fun onRenderFail(adView: NativeExpressADView?) {
            // The failure is logged even when no listener is registered for that view.
            UELogger.e("$tag Module-Gdt:${getErrorCode(YYError.STM_TX_RENDER_FAILED)} msg: 广告渲染失败")
            mAdInteractionListener[adView]?.onRenderFailed(
                getErrorCode(YYError.STM_TX_RENDER_FAILED),
                "广告渲染失败"
            )
        }

        override fun onRenderSuccess(adView: NativeExpressADView?) {
            mAdInteractionListener[adView]?.onRenderSuccess()
        }

        override fun onADClicked(adView: NativeExpressADView?) {
            mAdInteractionListener[adView]?.onAdClicked()
        }

        override fun onADCloseOverlay(adView: NativeExpressADView?) {
        }

        override fun onADExposure(adView: NativeExpressADView?) {
            // The exposure is logged as the platform shown before onAdShow is forwarded.
            UELogger.shownPlatform(tag, Constants.G_PLATFORM)
            mAdInteractionListener[adView]?.onAdShow()
        }

        override fun onADLeftApplication(adView: NativeExpressADView?) {
        }

        override fun onADOpenOverlay(adView: NativeExpressADView?) {
        }
    }

    /**
     * Each wrapper keeps its interaction and video listener for its own ad.
     */
    private fun bindStreamAdData(adView: NativeExpressADView):StreamAdExpress  = object : StreamAdExpress {
        // The SDK view itself is returned so the caller can place it; render must be called before
        // onRenderSuccess or onRenderFail can arrive.
        override fun getStreamView(): NativeExpressADView = adView

        override fun setStreamAdInteractionListener(listener: StreamAdInteractionListener) {
            mAdInteractionListener[adView] = listener
        }

        override fun setStreamVideoAdListener(videoListener: UEVideoListener) {
            // A new media listener is built on each call and replaces the one the SDK holds for
            // this view.
            adView.setMediaListener(bindVideoListener(videoListener))
        }

        // Every ad returns -1 here.
        override fun getImgMode(): Int = -1

        override fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener) {
            adView.setDownloadConfirmListener { _, _, _, _ -> }
        }

        // Download confirmation goes through setDownloadDialog, the same route the splash
        // controller uses.
        override fun setDownloadConfirmListener() {
            adView.setDownloadConfirmListener { activity, _, infoUrl, callback ->
                setDownloadDialog(activity, infoUrl, callback)
            }
        }

        override fun render() {
            adView.render()
        }

        // Only the SDK view is destroyed here.
        override fun destroy() {
            adView.destroy()
        }
    }

    /**
     * Only start, pause, error, completion and ready are forwarded to UEVideoListener; init,
     * loading, page open and close, and cached are dropped.
     */
    fun bindVideoListener(videoListener: UEVideoListener) = object : NativeExpressMediaListener {
        override fun onVideoInit(p0: NativeExpressADView?) {
        }

        override fun onVideoStart(p0: NativeExpressADView?) {
            videoListener.onVideoAdStartPlay()
        }

        override fun onVideoLoading(p0: NativeExpressADView?) {
        }

        override fun onVideoPageOpen(p0: NativeExpressADView?) {
        }

        override fun onVideoPause(p0: NativeExpressADView?) {
            videoListener.onVideoAdPaused()
        }

        override fun onVideoError(p0: NativeExpressADView?, adError: AdError?) {
            // When adError or its code is null, 2403 is sent as the code; the second argument is
            // always 2403.
            videoListener.onVideoAdError(adError?.errorCode ?: 2403, 2403)
        }

        override fun onVideoPageClose(p0: NativeExpressADView?) {
        }

        override fun onVideoCached(view: NativeExpressADView?) {
        }

        override fun onVideoComplete(p0: NativeExpressADView?) {
            videoListener.onVideoAdComplete()
        }

        override fun onVideoReady(view: NativeExpressADView?, duration: Long) {
            // The duration is not passed on, only the ready signal.
            videoListener.onVideoAdLoad()
        }
    }
}
