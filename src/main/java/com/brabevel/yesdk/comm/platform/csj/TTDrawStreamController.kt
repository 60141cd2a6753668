/*
 * Requests a batch of express draw-feed ads sized to the placement and hands them to
 * mAdListener.onAdLoaded as StreamAdExpress wrappers. load resets mAdList, creates a TTAdNative
 * and passes the listener built by bindTTAdListener. The load callback wraps each ad, applies the
 * placement's canPause and collects the wrappers. Wrapper methods delegate to the ad, and
 * bindTTAdInteractionListener and bindTTAdVideoListener translate platform callbacks into the
 * module's listener interfaces. Request errors go to mEvent, while a null result goes to
 * mAdListener.
 */
package com.brabevel.yesdk.comm.platform.csj

import android.view.View

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYDrawStreamProxy
import com.brabevel.yesdk.comm.holder.TTAdManagerHolder
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.listener.StreamAdExpress
import com.brabevel.yesdk.listener.StreamAdInteractionListener
import com.brabevel.yesdk.listener.UEVideoListener
import com.brabevel.yesdk.utils.UELogger

/**
 * Draw-feed adapter that wraps each platform ad in a StreamAdExpress; each wrapper passes its own
 * interaction and video listener to its ad.
 */
class TTDrawStreamController : YYDrawStreamProxy() {

    /**
     * Assigned at the start of each load before the request is sent.
     */
    private lateinit var mTTAdNative: TTAdNative

    /**
     * A new list for each load, so a second load reports only its own ads.
     */
    private var mAdList = ArrayList<StreamAdExpress>()

    override fun load(id: String) {
        mAdList = ArrayList()
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context)
        val slot =
            AdSlot.Builder().setCodeId(id).setAdCount(mPlacement.adCount).setExpressViewAcceptedSize(mPlacement.width, mPlacement.height)
                .setSupportDeepLink(true).build()
        mTTAdNative.loadExpressDrawFeedAd(slot, bindTTAdListener())
    }

    private fun bindTTAdListener(): TTAdNative.NativeExpressAdListener {
        return object : TTAdNative.NativeExpressAdListener {
            override fun onError(errorCode: Int, msg: String?) {
                UELogger.platformErrorMsg(tag, Constants.C_PLATFORM, errorCode, msg)
                // The platform's own code is passed through unchanged, unlike the null-list case,
                // which uses a code mapped by getErrorCode.
                mEvent.onError(Constants.C_PLATFORM, errorCode, msg)
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                if (ads == null) {
                    // Only a null list is reported as no data; an empty list still yields
                    // onAdLoaded with an empty mAdList.
                    mAdListener.onError(getErrorCode(YYError.D_STM_TT_NO_DATA), "没有广告数据")
                    return
                }
                // Wrappers are added in the order the platform returned the ads, so index i in
                // mAdList matches ads[i].
                ads.forEach { ad ->
                    val expressAd = bindShellAdStreamView(ad)
                    // canPause is applied to each ad before the list is handed out, so callers
                    // never see an ad without it.
                    ad.setCanInterruptVideoPlay(mPlacement.canPause)
                    mAdList.add(expressAd)
                }
                // This class never modifies the list passed here after the call; the next load
                // assigns a new list to the field.
                mAdListener.onAdLoaded(mAdList)
            }
        }
    }

    /**
     * Each wrapper captures only its own ad; the controller keeps no other reference to it.
     */
    private fun bindShellAdStreamView(ad: TTNativeExpressAd): StreamAdExpress {
        return object : StreamAdExpress {
            override fun getStreamView(): View = ad.getExpressAdView()

            override fun getImgMode(): Int = ad.getImageMode()

            override fun setStreamAdInteractionListener(listener: StreamAdInteractionListener) {
                // Each call builds a new adapter, so the latest listener replaces any earlier one
                // on that ad.
                ad.setExpressInteractionListener(bindTTAdInteractionListener(listener))
            }

            override fun setStreamVideoAdListener(videoListener: UEVideoListener) {
                ad.setVideoAdListener(bindTTAdVideoListener(videoListener))
            }

            override fun destroy() = ad.destroy()


            /**
             * The controller never calls render itself; the caller starts it here, and the result
             * arrives as onRenderSuccess or onRenderFailed on the interaction listener, if one was
             * set.
             */
            override fun render() = ad.render()
        }
    }

    internal fun bindTTAdInteractionListener(interactionListener: StreamAdInteractionListener): TTNativeExpressAd.ExpressAdInteractionListener {
        return object : TTNativeExpressAd.ExpressAdInteractionListener {
            /**
             * The view and type arguments are dropped; only the event itself is forwarded.
             */
            override fun onAdClicked(view: View?, type: Int) {
                interactionListener.onAdClicked()
            }

            override fun onAdShow(view: View?, type: Int) {
                UELogger.shownPlatform(tag, Constants.C_PLATFORM)
                interactionListener.onAdShow()
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                interactionListener.onRenderSuccess()
            }

            /**
             * The platform gives message then code, and the listener receives them as code then
             * message.
             */
            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                interactionListener.onRenderFailed(code, msg)
            }
        }
    }

    internal fun bindTTAdVideoListener(videoListener: UEVideoListener): TTNativeExpressAd.ExpressVideoAdListener {
        return object : TTNativeExpressAd.ExpressVideoAdListener {

            override fun onVideoAdPaused() {
                videoListener.onVideoAdPaused()
            }

            override fun onProgressUpdate(current: Long, duration: Long) {
                videoListener.onProgressUpdate(current, duration)
            }

            override fun onVideoAdComplete() {
                videoListener.onVideoAdComplete()
            }

            override fun onVideoAdStartPlay() {
                videoListener.onVideoAdStartPlay()
            }

            override fun onVideoError(errorCode: Int, extraCode: Int) {
                // Both platform codes are forwarded to onVideoAdError without mapping.
                videoListener.onVideoAdError(errorCode, extraCode)
            }

            override fun onVideoAdContinuePlay() {
                // Resuming is reported as a start, so the listener cannot tell a first start from
                // a continued play.
                videoListener.onVideoAdStartPlay()
            }

            override fun onVideoLoad() {
                videoListener.onVideoAdLoad()
            }

            override fun onClickRetry() {
                videoListener.onClickRetry()
            }


        }
    }

}
