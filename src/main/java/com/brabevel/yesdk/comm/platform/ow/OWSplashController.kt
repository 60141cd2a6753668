/*
 * Adapts a Oneway splash ad to the YYSplashProxy contract. startLoad creates the ad with the
 * placement's timeout and a listener that captures the target container. The ad then shows itself
 * in that container as soon as it is ready. Show, click and finish are forwarded to mAdListener,
 * while errors go to mEvent with a code from getOWSdkError.
 */
package com.brabevel.yesdk.comm.platform.ow

import android.view.ViewGroup
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYSplashProxy
import com.brabevel.yesdk.utils.UELogger
import mobi.oneway.export.Ad.OWSplashAd
import mobi.oneway.export.AdListener.OWSplashAdListener
import mobi.oneway.export.enums.OnewaySdkError

class OWSplashController : YYSplashProxy() {
    //开屏广告
    private var owSplashAd: OWSplashAd? = null

    override fun startLoad(id: String?, container: ViewGroup) {
        owSplashAd =
            OWSplashAd(context, id, bindAdListener(container), mPlacement.adTimeOut)
        owSplashAd?.loadSplashAd()
    }

    private fun bindAdListener(container: ViewGroup): OWSplashAdListener {
        return object : OWSplashAdListener {

            override fun onAdReady() {
                // Loading and showing are chained here, so the caller has no separate show step
                // for this ad.
                owSplashAd?.showSplashAd(container) //显示开屏广告
            }

            override fun onAdShow() {
                UELogger.shownPlatform(tag, Constants.OW_PLATFORM)
                mAdListener.onAdShow()
            }

            override fun onAdError(owSdkError: OnewaySdkError?, msg: String?) {
                UELogger.w("$tag Module-OW:" + getOWSdkError(owSdkError) + " msg: " + owSdkError + ": " + msg)
                mEvent.onError(
                    Constants.OW_PLATFORM, getOWSdkError(owSdkError), owSdkError.toString() + ": " + msg
                )
            }

            override fun onAdFinish() {
                // The end of the splash is reported as a cancel; no separate completion callback
                // is sent.
                mAdListener.onAdCanceled()
            }

            override fun onAdClick() {
                mAdListener.onAdClicked()
            }
        }
    }

    override fun destroy() {
        owSplashAd?.destory()
    }
}
