/*
 * Loads Kuaishou draw ads for one placement and hands them to the caller as StreamAdExpress
 * wrappers. load asks KSAdManagerHolder for mPlacement.adCount ads, wraps each returned KsDrawAd
 * and passes the whole list to onAdLoaded in one call. Each wrapper keeps its own interaction and
 * video listeners. bindKsInteractionListener turns the platform's click, show and video playback
 * events into calls on those listeners.
 */
package com.brabevel.yesdk.comm.platform.ks

import android.view.View

import com.kwad.sdk.api.KsDrawAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYDrawStreamProxy
import com.brabevel.yesdk.comm.holder.KSAdManagerHolder
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.listener.DislikeListener
import com.brabevel.yesdk.listener.StreamAdExpress
import com.brabevel.yesdk.listener.StreamAdInteractionListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.listener.UEVideoListener
import com.brabevel.yesdk.utils.UELogger

internal class KuaiSDrawStreamLoader : YYDrawStreamProxy() {

    /**
     * New for each load; that load's ads go to onAdLoaded.
     */
    private var mAdList = arrayListOf<StreamAdExpress>()

    override fun load(id: String) {
        // A fresh list is used rather than clear(), so a list already handed to onAdLoaded is not
        // emptied or appended to by the next load.
        mAdList = arrayListOf()
        // A non-numeric id throws NumberFormatException at toLong before any request is made.
        val scene = KsScene.Builder(id.toLong())
            .adNum(mPlacement.adCount)
            .build()

        KSAdManagerHolder.get().loadDrawAd(scene, object : KsLoadManager.DrawAdListener {

            // Request failures go to mEvent with the platform's own code. Only the empty result
            // below reports through mAdListener, using this module's code.
            override fun onError(code: Int, msg: String?) {
                UELogger.platformErrorMsg(tag, Constants.KS_PLATFORM, code, msg)
                mEvent.onError(Constants.KS_PLATFORM, code, msg)
            }

            override fun onDrawAdLoad(adList: MutableList<KsDrawAd>?) {
                if (null == adList || adList.isEmpty()) {
                    mAdListener.onError(getErrorCode(YYError.D_STM_KS_NO_DATA), "\u6ca1\u6709\u5e7f\u544a\u6570\u636e")
                    return
                }
                // Keeps the order of the returned ads, with one wrapper for each.
                for (ksDraw in adList) {
                    mAdList += bindShellDrawStreamAd(ksDraw)
                }
                mAdListener.onAdLoaded(mAdList)
            }
        })
    }

    private fun bindShellDrawStreamAd(ksDraw: KsDrawAd): StreamAdExpress {
        return object : StreamAdExpress {

            /**
             * Held per wrapped ad, so each ad reports to the listeners set on it.
             */
            private var mInteractionListener: StreamAdInteractionListener? = null
            private var mVideoListener: UEVideoListener? = null

            /**
             * Each call asks the platform ad for its view again, using the current context.
             */
            override fun getStreamView(): View {
                return ksDraw.getDrawView(context)
            }

            /**
             * Passes the platform's material type through unchanged.
             */
            override fun getImgMode(): Int {
                return ksDraw.materialType
            }

            override fun destroy() {}

            override fun setStreamAdDislikeCallback(listener: DislikeListener) {
                super.setStreamAdDislikeCallback(listener)
            }

            override fun setStreamAdInteractionListener(listener: StreamAdInteractionListener) {
                mInteractionListener = listener
                // The video listener is passed as a lambda that reads mVideoListener on every
                // event. Because of this, setStreamVideoAdListener works whether it is called
                // before or after this method.
                ksDraw.setAdInteractionListener(bindKsInteractionListener(listener) { mVideoListener })
            }

            @Deprecated(message = "")
            override fun setDownloadConfirmListener(listener: UEDownloadConfirmListener) {
                super.setDownloadConfirmListener(listener)
            }

            override fun setStreamVideoAdListener(videoListener: UEVideoListener) {
                mVideoListener = videoListener
            }

            /**
             * Renders nothing itself. It reports success straight away, but only when an
             * interaction listener was set first; otherwise it just logs.
             */
            override fun render() {
                if (null == mInteractionListener) {
                    UELogger.e("Unregistered StreamAdInteractionListener, Unable to give callback")
                }
                mInteractionListener?.onRenderSuccess()
            }
        }
    }

    /**
     * Resume reports onVideoAdStartPlay just as start does, so the listener cannot tell the two
     * apart. With a null interaction listener, click and show are dropped, but the show is still
     * logged.
     */
    internal fun bindKsInteractionListener(interactionListener: StreamAdInteractionListener?, videoListener: () -> UEVideoListener?): KsDrawAd.AdInteractionListener {
        return object : KsDrawAd.AdInteractionListener {

            override fun onAdClicked() {
                interactionListener?.onAdClicked()
            }

            override fun onAdShow() {
                interactionListener?.onAdShow()
                UELogger.shownPlatform(tag, Constants.KS_PLATFORM)
            }

            override fun onVideoPlayStart() {
                videoListener()?.onVideoAdStartPlay()
            }

            override fun onVideoPlayPause() {
                videoListener()?.onVideoAdPaused()
            }

            override fun onVideoPlayResume() {
                videoListener()?.onVideoAdStartPlay()
            }

            override fun onVideoPlayEnd() {
                videoListener()?.onVideoAdComplete()
            }

            override fun onVideoPlayError() {
                // Platform play errors carry no detail here, so the listener always gets this
                // module's KS video error code with 0 as the extra value.
                videoListener()?.onVideoAdError(getErrorCode(YYError.D_STM_KS_VIDEO_ERROR), 0)
            }
        }
    }

}
