/*
 * Drives a banner ad served by the SDK's own backend. startLoad builds a YYBannerView wired to an
 * event callback, then posts a signed request and passes the returned ad file to that view. The
 * view reports back through the BannerResult object, which forwards load, show, click, overlay,
 * close and error events to mAdListener or mEvent and sends show and click reports through
 * UERepository. adData is set only after a successful response, and the reporting and click
 * handling both read it, so events before then report nothing and a click opens nothing. A click
 * launches the advertised app if it is installed, or otherwise shows a download dialog.
 */
package com.brabevel.yesdk.comm.platform.personalise

import android.view.View

import com.renrilin.lifepartner.activity.ad.others.MyCountDownTimer
import com.brabevel.yesdk.base.utils.YYAppUtils
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.bean.DownloadAdMode
import com.brabevel.yesdk.comm.core.listener.YYCoreEvent
import com.brabevel.yesdk.comm.core.view.YYBannerView
import com.brabevel.yesdk.comm.core.view.YYDownloadDialog
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.comm.event.YYBannerProxy
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.UESpUtils

import java.util.HashMap

internal class YYBannerPersonaliseController : YYBannerProxy() {

    /**
     * Created in startLoad before the request is sent, so the success callback has a view to load
     * into; destroy releases it.
     */
    private var mBannerView: YYBannerView? = null
    /**
     * Null until a response with code 1 and non-null data arrives; read by the show and click
     * reports and by clickEvent.
     */
    private var adData: DownloadAdMode.Data? = null
    /**
     * Once true, later clicks still notify mAdListener and run clickEvent but send no further
     * click report.
     */
    private var isClicked = false


    override fun startLoad(id: String?) {
        // A null or blank id stops here, so no view is built; mEvent receives error 8100.
        if (id.isNullOrBlank()) {
            UELogger.e("${tag} Something happened ,THE ad id is null")
            mEvent?.onError(Constants.PERSONALISE_AD, 8100, "Internal Error")
        } else {
            // The callback object is bound here, before any request, so every event the view
            // raises reaches this controller.
            mBannerView = YYBannerView(
                context,
                mPlacement.width,
                mPlacement.height,
                bindEventResult()
            )
            getBannerAdInfo(id)
        }
    }

    /**
     * Fills a parameter map, signs it and posts it; the local AdDataResult class handles the
     * reply.
     */
    private fun getBannerAdInfo(id: String) {
        class AdDataResult : UENetworkResult<DownloadAdMode>() {
            override fun onSuccess(result: DownloadAdMode?) {
                // Only code 1 with data counts as success; a null result or any other code
                // forwards that code and msg, possibly null, to mEvent.
                if (result?.code == 1 && result.data != null) {
                    mBannerView?.loadResource(result.data!!.ad_file, null, 3)
                    adData = result.data
                } else {
                    UELogger.e("${tag} Module-YYAppStore:${result?.code}, msg: ${result?.msg}")
                    mEvent?.onError(Constants.PERSONALISE_AD, result?.code, result?.msg)
                }
            }

            override fun onFailed(errorCode: Int, e: Exception?) {
                mEvent?.onError(
                    Constants.PERSONALISE_AD,
                    errorCode,
                    "server error, please check your network config"
                )
                e?.printStackTrace()
            }
        }
        val params = HashMap<String, String>()
        // A stored "ye_id" is a precondition; if it is missing, the !! throws before any request
        // is made.
        val appId = UESpUtils.getString(context, "ye_id")!!
        UERepository.ParameterUtils.spliceCommonParams(appId, params)
        UERepository.ParameterUtils.spliceOAID(context, params)
        UERepository.ParameterUtils.hasDeviceIdentifier(context, params)
        UERepository.ParameterUtils.spliceDeviceInfo(context, params)
        params["ad_id"] = id
        params["ad_type"] = "3"
        params["package_name"] = YYAppUtils.getPackageName(context)
        // The sign entry is added after every other entry, so createSignValue is given the full
        // map; a parameter added below this line would not be part of what it receives.
        params["sign"] = UERepository.ParameterUtils.createSignValue(params)
        UERepository.getObject(
            "POST", "ad/apicustom/ad", params, DownloadAdMode::class.java, AdDataResult()
        )
    }

    private fun bindEventResult(): YYCoreEvent.BannerResult {
        // Held outside the returned object so that onAdShow and onAdClosed share it; only the
        // timer from the most recent onAdShow is kept.
        var timer: MyCountDownTimer? = null
        return object : YYCoreEvent.BannerResult {
            override fun onAdLoad(view: View?) {
                mAdListener.onLoaded(view)
            }

            override fun onAdShow(position: String, size: String) {
                mAdListener.onShow()
                UELogger.shownPlatform(tag, Constants.PERSONALISE_AD)
                // No report is scheduled when adData or its tag is null; the tag is what gets
                // passed to reportData, with report code 1 on this path.
                adData?.tag?.let {
                    // Report the impression once the countdown has elapsed
                    timer = MyCountDownTimer(1000) {
                        UELogger.m("Display coordinates: $position")
                        UERepository.reportData(
                            context,
                            mPlacement.adID,
                            it,
                            position,
                            size,
                            1
                        )
                    }
                }
            }

            override fun onAdClick(position: String, size: String) {
                mAdListener.onClicked()
                // The click report, code 2, is sent at most once per controller, and only if a tag
                // exists by then.
                if (!isClicked) {
                    adData?.tag?.let {
                        UELogger.m("click coordinates ,$position")
                        UERepository.reportData(
                            context,
                            mPlacement.adID,
                            it,
                            position,
                            size,
                            2
                        )
                        isClicked = true
                    }
                }
                // This runs on every click, whether or not a report was sent.
                clickEvent()
            }

            override fun onShowAdOverLay() {
                mAdListener.onShowAdOverLay()
            }

            override fun onAdClosed() {
                // Cancels a show report that is still pending when the banner closes.
                timer?.cancel()
                mAdListener.onClosed()
            }

            override fun onLoadError(errorCode: Int?, msg: String?) {
                mEvent?.onError(Constants.PERSONALISE_AD, errorCode ,msg)
                UELogger.w(tag + " Module-YYStore: " + errorCode + " msg: " + msg)
            }
        }
    }

    private fun clickEvent() {
        val packageName = adData?.appInfo?.packageName
        // With no package name in adData, a click does nothing beyond the listener call and the
        // report.
        if (packageName !== null) {
            val intent = context.packageManager.getLaunchIntentForPackage(packageName)
            if (intent == null) {
                // The app is not installed, so a download dialog opens; "3" matches the ad_type
                // sent in the request.
                YYDownloadDialog(context, adData, mPlacement.adID, "3").show()
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun destroy() {
        // Only the view is released; adData and isClicked keep their values.
        mBannerView?.destroy()
    }

}
