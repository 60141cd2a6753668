/*
 * Wraps the com.qq.e splash SDK as a splash proxy. startLoad hands off to loadAd, which builds a
 * SplashAD with a listener and fetches and shows it in the container in one step. The listener
 * forwards SDK callbacks to mAdListener and mEvent and keeps isValid and isFailed up to date.
 * Those two flags decide whether setDownloadConfirmListener may touch splashAD, which is lateinit
 * and assigned only in loadAd.
 */
package com.brabevel.yesdk.comm.platform.gdt

import android.view.View
import android.view.ViewGroup
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYSplashProxy
import com.brabevel.yesdk.utils.UELogger

internal class TXSplashController : YYSplashProxy() {
    private lateinit var splashAD: SplashAD
    /**
     * Set to true by onADLoaded or onADPresent, and set to false by dismissal or onNoAD; it guards
     * the use of splashAD in setDownloadConfirmListener.
     */
    private var isValid = false
    /**
     * Set only by onNoAD and cleared by onADPresent, so setDownloadConfirmListener can tell a
     * failed load from one that is not ready yet.
     */
    private var isFailed = false

    override fun startLoad(id: String?, container: ViewGroup) {
        loadAd(id, container)
    }

    private fun loadAd(id: String?, container: ViewGroup) {
        // A null or blank id is reported as error 8100, and splashAD stays uninitialized.
        if (id.isNullOrBlank()) {
            mEvent.onError(Constants.G_PLATFORM, 8100, "Internal Error")
            return
        }
        // The flag picks between the SplashAD constructor that takes a skip view and the one that
        // does not; both get the same listener and adTimeOut.
        if (mPlacement.isCustomSkip) {
            // With custom skip, a bare View is handed to the SDK as its skip container
            val view = View(context)
            splashAD = SplashAD(
                context,
                view,
                id, bindSplashListener(container), mPlacement.adTimeOut
            )
        } else {
            splashAD = SplashAD(
                context,
                id, bindSplashListener(container), mPlacement.adTimeOut
            )
        }
        // Loading and showing happen in one call; container is also captured by the listener
        // built above.
        splashAD.fetchAndShowIn(container)
    }

    private fun bindSplashListener(container: ViewGroup) =
        object : SplashADListener {
            override fun onADPresent() {
                // The ad is marked ready, and any earlier failure cleared, before the show is
                // reported, so the setDownloadConfirmListener call below passes its guard.
                isValid = true
                isFailed = false
                UELogger.shownPlatform(tag, Constants.G_PLATFORM)
                mAdListener.onAdShow()
                setDownloadConfirmListener()
            }

            override fun onADClicked() {
                mAdListener.onAdClicked()
            }

            override fun onADTick(millisUntilExpire: Long) {
            }

            override fun onADExposure() {
            }

            override fun onADDismissed() {
                // After dismissal, later setDownloadConfirmListener calls only log a warning.
                isValid = false
                mAdListener.onAdCanceled()
            }

            override fun onNoAD(adError: AdError?) {
                isValid = false
                isFailed = true
                UELogger.w("$tag Module-Gdt:${adError?.errorCode} msg--${adError?.errorMsg} ")
                // When adError is null, both the code and the message go on as null.
                mEvent.onError(Constants.G_PLATFORM, adError?.errorCode, adError?.errorMsg)
            }

            override fun onADLoaded(expireTime: Long) {
                isValid = true
            }

        }

    /**
     * There are three outcomes: a failed load returns silently, a not-ready ad logs a warning, and
     * a valid ad gets a handler that passes the SDK's activity, info URL and callback to
     * setDownloadDialog.
     */
    override fun setDownloadConfirmListener() {
        if (!isValid) {
            // A failed load stays silent; only a not-yet-ready ad logs a warning
            if (isFailed) {
                return
            }
            UELogger.w("DownloadConfirmListener is invalid, Please set listener after on Ad Cached or shown")
            return
        }
        splashAD.setDownloadConfirmListener { activity, _, infoUrl, callback ->
            setDownloadDialog(activity, infoUrl, callback)
        }
    }

    /**
     * Nothing is released here, not even splashAD.
     */
    override fun destroy() {
    }

}
