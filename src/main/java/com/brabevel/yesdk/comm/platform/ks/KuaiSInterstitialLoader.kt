/*
 * Loads and shows one Kuaishou interstitial ad. Loading reports in two steps: onAdLoaded when the
 * platform answers the request, then onAdCached once an ad object arrives and has its listener
 * set. Of the platform's interaction events, click, show, video end, video error and close reach
 * mAdListener. Dismiss, skip and video start are ignored.
 */
package com.brabevel.yesdk.comm.platform.ks

import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYInterstitialProxy
import com.brabevel.yesdk.comm.holder.KSAdManagerHolder
import com.brabevel.yesdk.utils.UELogger

internal class KuaiSInterstitialLoader : YYInterstitialProxy() {

    private var mKsInterstitialAd: KsInterstitialAd? = null

    override fun loadAd(id: String) {
        val scene = KsScene.Builder(id.toLong()).build()

        KSAdManagerHolder.get().loadInterstitialAd(scene, object : KsLoadManager.InterstitialAdListener {

            override fun onError(code: Int, msg: String?) {
                UELogger.platformErrorMsg(tag, Constants.KS_PLATFORM, code, msg)
                mEvent.onError(Constants.KS_PLATFORM, code, msg)
            }

            // Fires on the request result, before any ad object exists, so onAdLoaded alone does
            // not mean that show will work.
            override fun onRequestResult(result: Int) {
                mAdListener.onAdLoaded()
            }

            override fun onInterstitialAdLoad(adList: List<KsInterstitialAd>?) {
                // An empty result returns silently, so the caller may see onAdLoaded with no
                // onAdCached after it.
                if (null == adList || adList.isEmpty()) return
                mKsInterstitialAd = adList[0]

                setAdInteractionListener(mKsInterstitialAd)
                mAdListener.onAdCached()
            }
        })
    }

    private fun setAdInteractionListener(ksInterstitialAd: KsInterstitialAd?) {
        if (null != ksInterstitialAd) {
            ksInterstitialAd.setAdInteractionListener(object : KsInterstitialAd.AdInteractionListener {

                override fun onAdClicked() {
                    mAdListener.onAdClicked()
                }

                override fun onPageDismiss() {}

                override fun onSkippedAd() { }

                override fun onVideoPlayStart() { }

                // Passes the platform code to the listener unchanged and logs it together with the
                // extra value.
                override fun onVideoPlayError(code: Int, extra: Int) {
                    mAdListener.onError(code, "Video Play Error: $extra")
                    UELogger.platformErrorMsg(tag, Constants.KS_PLATFORM, code, "Video Play Error: $extra")
                }

                override fun onVideoPlayEnd() {
                    mAdListener.onVideoComplete()
                }

                override fun onAdShow() {
                    UELogger.shownPlatform(tag, Constants.KS_PLATFORM)
                    mAdListener.onAdShow()
                }

                override fun onAdClosed() {
                    mAdListener.onAdClosed()
                }
            })
        }
    }

    /**
     * Uses a default play config each time. With no ad loaded it does nothing.
     */
    override fun show() {
        mKsInterstitialAd?.showInterstitialAd(context, KsVideoPlayConfig.Builder().build())
    }

    override fun destroy() {
        mKsInterstitialAd = null
    }

}
