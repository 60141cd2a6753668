/*
 * Loads feed ads through the com.kwad.sdk load manager and hands them to the caller wrapped as
 * StreamAdExpress objects. load starts a new list and requests the placement's adCount. On
 * success, it gives each ad one shared video config, wraps it, and passes the whole list to
 * onAdLoaded. Each wrapper stores the listener it is given and binds an SDK interaction listener
 * that forwards to it. render only reports success to that stored listener, so
 * setStreamAdInteractionListener must be called before render for the callback to arrive.
 */
package com.brabevel.yesdk.comm.platform.ks

import android.view.View
import com.kwad.sdk.api.KsAdVideoPlayConfig
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYStreamProxy
import com.brabevel.yesdk.comm.holder.KSAdManagerHolder
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.listener.StreamAdExpress
import com.brabevel.yesdk.listener.StreamAdInteractionListener
import com.brabevel.yesdk.utils.UELogger

class KuaiSStreamLoader : YYStreamProxy() {

    /**
     * New for each load, so onAdLoaded receives only that load's ads.
     */
    private var mAdList: MutableList<StreamAdExpress> = ArrayList()

    override fun load(id: String) {
        // Replacing the list rather than clearing it leaves a list already passed to an earlier
        // onAdLoaded untouched.
        mAdList = ArrayList()
        val scene = KsScene.Builder(id.toLong())
            .adNum(mPlacement.adCount)
            .build()
        KSAdManagerHolder.get().loadFeedAd(scene, object : KsLoadManager.FeedAdListener {
            override fun onError(code: Int, msg: String?) {
                UELogger.platformErrorMsg(tag, Constants.KS_PLATFORM, code, msg)
                // Request failures go to mEvent, but an empty result goes to mAdListener.onError
                // with the STM_KS_NO_DATA code.
                mEvent.onError(Constants.KS_PLATFORM, code, msg)
            }

            override fun onFeedAdLoad(adList: List<KsFeedAd>?) {
                if (adList.isNullOrEmpty()) {
                    mAdListener.onError(
                        getErrorCode(YYError.STM_KS_NO_DATA),
                        "没有广告数据"
                    )
                    return
                }

                // One config object is shared by all ads in this result, with sound off and
                // dataFlowAutoStart on.
                val config = KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(false)
                    .dataFlowAutoStart(true)
                    .build()

                adList.forEach { ksFeedAd ->
                    ksFeedAd.setVideoPlayConfig(config)
                    mAdList.add(bindShellStreamAd(ksFeedAd))
                }

                // onAdLoaded receives the same list object held in mAdList.
                mAdListener.onAdLoaded(mAdList)
            }
        })
    }

    private fun bindShellStreamAd(ad: KsFeedAd): StreamAdExpress {

        return object : StreamAdExpress {
            /**
             * Kept per wrapped ad, so each ad reports to the listener set on it.
             */
            private var interactionListener: StreamAdInteractionListener? = null

            override fun getStreamView(): View {
                // Each call asks the SDK ad for its view using the loader's context.
                return ad.getFeedView(context)
            }

            override fun getImgMode(): Int {
                // The SDK material type is passed through as-is.
                return ad.materialType
            }

            override fun setStreamAdInteractionListener(listener: StreamAdInteractionListener) {
                interactionListener = listener
                // Calling this again replaces both the stored listener and the SDK-side binding.
                ad.setAdInteractionListener(bindKsAdInteractionListener(listener))
            }

            override fun render() {
                // render does no SDK work and reports success at once. Without a listener it only
                // logs.
                if (interactionListener == null) {
                    UELogger.e("Unregistered StreamAdInteractionListener, Unable to give callback")
                }
                interactionListener?.onRenderSuccess()
            }

            override fun destroy() {
            }
        }
    }

    /**
     * A null listener is allowed. Events are then dropped, but onAdShow still logs the shown
     * platform.
     */
    internal fun bindKsAdInteractionListener(interactionListener: StreamAdInteractionListener?): KsFeedAd.AdInteractionListener {
        return object : KsFeedAd.AdInteractionListener {
            override fun onAdShow() {
                interactionListener?.onAdShow()
                UELogger.shownPlatform(tag, Constants.KS_PLATFORM)
            }

            override fun onDislikeClicked() {
                //广告被关闭的回调
                interactionListener?.onAdClosed()
            }

            override fun onAdClicked() {
                interactionListener?.onAdClicked()
            }

        }
    }
}
