/*
 * Loads a splash ad through the com.kwad.sdk load manager and places its view in the caller's
 * container. startLoad rejects a missing id, builds a scene with the mini window turned off and
 * sends the request. On load, addSplashView creates the ad view with a fresh interaction listener
 * and makes that view the container's only child. Load failures are reported through mEvent, while
 * errors during display go to mAdListener.
 */
package com.brabevel.yesdk.comm.platform.ks

import android.view.ViewGroup
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYSplashProxy
import com.brabevel.yesdk.comm.holder.KSAdManagerHolder
import com.brabevel.yesdk.utils.UELogger

class KuaiSSplashLoader : YYSplashProxy() {

    override fun startLoad(id: String?, container: ViewGroup) {
        // A null or blank id is reported as error 8100.
        if (id.isNullOrBlank()) {
            mEvent.onError(Constants.KS_PLATFORM, 8100, "Internal Error")
            return
        }

        // After the blank check, the id must still parse as a Long, or toLong throws.
        val scene = KsScene.Builder(id.toLong())
            .needShowMiniWindow(false)
            .build()
        KSAdManagerHolder.get().loadSplashScreenAd(scene, object : KsLoadManager.SplashScreenAdListener {
            override fun onRequestResult(result: Int) {
            }

            override fun onError(code: Int, msg: String?) {
                UELogger.platformErrorMsg(tag, Constants.KS_PLATFORM, code, msg)
                mEvent.onError(Constants.KS_PLATFORM, code, msg)
            }

            override fun onSplashScreenAdLoad(ksSplashScreenAd: KsSplashScreenAd?) {
                // A null ad ends the load with no callback to either listener.
                if (ksSplashScreenAd == null) return
                addSplashView(container, ksSplashScreenAd)
            }
        })
    }

    private fun addSplashView(container: ViewGroup, ksSplashScreenAd: KsSplashScreenAd) {
        // The listener is bound when the view is created, so every event from this view reaches
        // mAdListener.
        val splashView = ksSplashScreenAd.getView(context, bindAdInteractionListener())
        // Removing the existing children first leaves the ad view as the container's only child.
        container.removeAllViews()
        container.addView(splashView)
    }

    private fun bindAdInteractionListener(): KsSplashScreenAd.SplashScreenAdInteractionListener {
        return object : KsSplashScreenAd.SplashScreenAdInteractionListener {
            override fun onAdClicked() {
                mAdListener.onAdClicked()
            }

            /**
             * The three download tips dialog events are received but not forwarded.
             */
            override fun onDownloadTipsDialogShow() {

            }

            override fun onAdShowError(code: Int, msg: String?) {
                UELogger.platformErrorMsg(tag, Constants.KS_PLATFORM, code, msg)
                mAdListener.onError(code, msg)
            }

            override fun onDownloadTipsDialogCancel() {

            }

            /**
             * Both normal end and skip map to onAdCanceled, so the listener cannot tell them
             * apart.
             */
            override fun onAdShowEnd() {
                mAdListener.onAdCanceled()
            }

            override fun onAdShowStart() {
                mAdListener.onAdShow()
                // The shown event is logged after the listener has been notified.
                UELogger.shownPlatform(tag, Constants.KS_PLATFORM)
            }

            override fun onDownloadTipsDialogDismiss() {

            }

            override fun onSkippedAd() {
                mAdListener.onAdCanceled()
            }

        }
    }

    override fun destroy() {
    }
}
