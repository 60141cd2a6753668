/*
 * Loads native express feed ads through the bytedance open ad SDK and adapts them to this SDK's
 * own stream ad types. load builds an AdSlot from the base class's mPlacement and starts an
 * asynchronous request, and the result listener wraps each returned ad and passes the whole list
 * to mAdListener in one call. Each wrapper forwards its calls to one platform ad. The internal
 * bind helpers turn the caller's video, interaction and dislike listeners into the platform's
 * callback types. The context, tag, mEvent, mAdListener and mPlacement used here all come from
 * YYStreamProxy.
 */
package com.brabevel.yesdk.comm.platform.csj

import android.view.View

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYStreamProxy
import com.brabevel.yesdk.comm.holder.TTAdManagerHolder
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.listener.DislikeListener
import com.brabevel.yesdk.listener.StreamAdExpress
import com.brabevel.yesdk.listener.StreamAdInteractionListener
import com.brabevel.yesdk.listener.UEVideoListener
import com.brabevel.yesdk.utils.UELogger

class TTStreamController : YYStreamProxy() {


    //请求信息流的API
    private lateinit var mTTAdNative: TTAdNative

    //广告列表
    private var mAdList = ArrayList<StreamAdExpress>()


    override fun load(id: String) {
        // The list is replaced rather than cleared, so a list that an earlier load already passed
        // to onAdLoaded is not changed by this one.
        mAdList = ArrayList()

        // A new TTAdNative is made for every load from the shared holder; because the field is
        // lateinit, it must be assigned before the request below uses it.
        mTTAdNative = TTAdManagerHolder
                .get()
                .createAdNative(context)

        // The ad count and the express view size come from the placement. For example, with
        // adCount 3 and three ads returned, mAdList ends up holding three wrappers.
        val slot = AdSlot.Builder()
                .setCodeId(id)
                .setAdCount(mPlacement.adCount)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(mPlacement.width, mPlacement.height)
                .build()

        // Results come back later through a listener object made for this request only.
        mTTAdNative.loadNativeExpressAd(slot, bindTTAdListener())
    }

    private fun bindTTAdListener() = object : TTAdNative.NativeExpressAdListener {

        // A load failure is logged as a warning, then reported through mEvent tagged with the
        // platform constant and the SDK's own error code and message.
        override fun onError(errorCode: Int, msg: String?) {
            UELogger.w(tag + " Module-C" + ":" + errorCode + " msg--" + msg)
            mEvent.onError(Constants.C_PLATFORM, errorCode, msg)
        }

        override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
            // A null list is reported through mAdListener as STM_TT_NO_DATA, and the return stops
            // onAdLoaded from firing. A non-null empty list skips the loop and is delivered as an
            // empty mAdList.
            if (null == ads) {
                mAdListener.onError(
                        getErrorCode(YYError.STM_TT_NO_DATA),
                        "没有广告数据"
                )
                return
            }
            // mAdList is new for each load, so a second load on the same controller returns only
            // its own ads.
            for (ad in ads) {
                //把TTNativeExpressAd包一层
                mAdList.add(bindShellAdStreamView(ad))
            }
            // The listener gets the field itself, which the next load replaces.
            mAdListener.onAdLoaded(mAdList)
        }

    }

    /**
     * Wraps one TTNativeExpressAd as a StreamAdExpress; every call is forwarded to that ad, and
     * each listener set on it reaches only that ad.
     */
    private fun bindShellAdStreamView(ad: TTNativeExpressAd) = object : StreamAdExpress {
        override fun getStreamView(): View = ad.expressAdView

        override fun getImgMode(): Int = ad.imageMode

        override fun setStreamAdInteractionListener(listener: StreamAdInteractionListener) {
            ad.setExpressInteractionListener(bindTTAdInteractionListener(listener))
        }

        override fun setStreamAdDislikeCallback(dislikeListener: DislikeListener) {
            // The dislike dialog is bound with the controller's context.
            ad.setDislikeCallback(context, bindTTAdDislikeListener(dislikeListener))
        }

        override fun setStreamVideoAdListener(videoListener: UEVideoListener) {
            ad.setVideoAdListener(bindVideoListener(videoListener))
        }

        override fun render() {
            ad.render()
        }

        override fun destroy() {
            ad.destroy()
        }

    }

    internal fun bindVideoListener(videoListener: UEVideoListener) = object : TTNativeExpressAd.ExpressVideoAdListener {

        override fun onVideoLoad() {
            videoListener.onVideoAdLoad()
        }

        override fun onVideoError(error: Int, extraCode: Int) {
            videoListener.onVideoAdError(error, extraCode)
        }

        override fun onVideoAdStartPlay() {
            videoListener.onVideoAdStartPlay()
        }

        override fun onVideoAdPaused() {
            videoListener.onVideoAdPaused()
        }

        override fun onVideoAdContinuePlay() {
            videoListener.onVideoAdStartPlay()
        }

        override fun onProgressUpdate(current: Long, duration: Long) {
            videoListener.onProgressUpdate(current, duration)
        }

        override fun onVideoAdComplete() {
            videoListener.onVideoAdComplete()
        }

        override fun onClickRetry() {
            videoListener.onClickRetry()
        }

    }

    /**
     * Only the events pass through; the view, type and render size that the SDK supplies are
     * dropped.
     */
    internal fun bindTTAdInteractionListener(interactionListener: StreamAdInteractionListener) = object : TTNativeExpressAd.ExpressAdInteractionListener {
        override fun onAdClicked(view: View?, type: Int) {
            interactionListener.onAdClicked()
        }

        override fun onAdShow(view: View?, type: Int) {
            // Every show is logged with the platform constant before it is forwarded.
            UELogger.shownPlatform(tag, Constants.C_PLATFORM)
            interactionListener.onAdShow()
        }

        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
            interactionListener.onRenderSuccess()
        }

        override fun onRenderFail(view: View?, msg: String?, code: Int) {
            // The SDK gives message then code, while the listener takes code then message, so the
            // order is swapped here.
            interactionListener.onRenderFailed(code,msg)
        }

    }

    /**
     * All three dislike callbacks are forwarded with their arguments unchanged.
     */
    internal fun bindTTAdDislikeListener(dislikeListener: DislikeListener) = object : TTAdDislike.DislikeInteractionCallback {
        override fun onCancel() {
            dislikeListener.onCancel()
        }

        override fun onShow() {
            dislikeListener.onShow()
        }

        override fun onSelected(position: Int, value: String?, enforce: Boolean) {
            dislikeListener.onSelected(position, value, enforce)
        }

    }

}
