/*
 * Loads and shows an interstitial ad served by the SDK's own backend. loadAd sizes a
 * YYUniversalDialog and a YYInterstitialStoreImg from the placement orientation, attaches a close
 * listener and posts a signed request. A successful response tells mAdListener the ad loaded and
 * gives the ad file to the image view. show must come after that, because it does nothing until
 * the image exists and reports isValid. Image events go to mAdListener and trigger show and click
 * reports, and a load error or a dialog close cancels the shared timer.
 */
package com.brabevel.yesdk.comm.platform.personalise

import com.renrilin.lifepartner.activity.ad.others.MyCountDownTimer
import com.brabevel.yesdk.base.utils.DensityUtil
import com.brabevel.yesdk.base.utils.YYAppUtils
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.bean.DownloadAdMode
import com.brabevel.yesdk.comm.core.listener.YYCoreEvent
import com.brabevel.yesdk.comm.core.view.YYDownloadDialog
import com.brabevel.yesdk.comm.core.view.YYInterstitialStoreImg
import com.brabevel.yesdk.comm.core.view.YYUniversalDialog
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.comm.event.YYInterstitialProxy
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.UESpUtils

import java.util.HashMap

internal class YYInterstitialPersonaliseController : YYInterstitialProxy() {
    /**
     * Created in loadAd and shown by show; its cancel action goes through bindCloseClickListener.
     */
    private var mInterstitialDialog: YYUniversalDialog? = null
    private var mInterstitialImg: YYInterstitialStoreImg? = null
    /**
     * Null until a response with code 1 and data arrives; the reports and clickEvent depend on it.
     */
    private var adData: DownloadAdMode.Data? = null
    /**
     * Limits the click report to one per controller; later clicks still reach the listener and
     * clickEvent.
     */
    private var isClicked = false

    override fun loadAd(id: String) {
        // Sizes are in dp and are converted to pixels: vertical uses 345 x 629.3333 dp, otherwise
        // 354 x 194.0625 dp, and the dialog and image always get the same size.
        if (mPlacement.vertical) {
            val width = DensityUtil.dip2px(context, 345f)
            val height = DensityUtil.dip2px(context, 629.3333f)
            mInterstitialDialog = YYUniversalDialog(context, width, height)
            mInterstitialImg =
                YYInterstitialStoreImg(context, width, height, bindEventResult())
        } else {
            val width = DensityUtil.dip2px(context, 354f)
            val height = DensityUtil.dip2px(context, 194.0625f)
            mInterstitialDialog = YYUniversalDialog(context, width, height)
            mInterstitialImg =
                YYInterstitialStoreImg(context, width, height, bindEventResult())
        }
        // The close listener is attached before the request, so a close always cancels the timer
        // and notifies mAdListener.
        mInterstitialDialog?.setCloseClickListener(bindCloseClickListener())
        getInterstitialInfo(id)
    }

    private fun getInterstitialInfo(id: String) {
        class AdDataResult : UENetworkResult<DownloadAdMode>() {
            override fun onSuccess(result: DownloadAdMode?) {
                // onAdLoaded fires before the image has its resource, so a caller must not assume
                // show will succeed at once; show checks isValid.
                if (result?.code == 1 && result.data != null) {
                    mAdListener.onAdLoaded()
                    mInterstitialImg?.setResource(result.data!!.ad_file, "download")
                    adData = result.data
                } else {
                    UELogger.e(tag + " Module-YYAppStore:${result?.code}, msg: ${result?.msg}")
                    mEvent.onError(Constants.PERSONALISE_AD, result?.code, result?.msg)
                }
            }

            override fun onFailed(errorCode: Int, e: Exception?) {
                mEvent.onError(
                    Constants.PERSONALISE_AD,
                    errorCode,
                    "server error, please check your network config"
                )
                e?.printStackTrace()
            }
        }
        val params = HashMap<String, String>()
        // A stored "ye_id" is required; if it is missing, the !! throws and no request is sent.
        val appId = UESpUtils.getString(context, "ye_id")!!
        UERepository.ParameterUtils.spliceCommonParams(appId, params)
        UERepository.ParameterUtils.spliceOAID(context, params)
        UERepository.ParameterUtils.hasDeviceIdentifier(context, params)
        UERepository.ParameterUtils.spliceDeviceInfo(context, params)
        params["ad_id"] = id
        // "2" is also the code passed to YYDownloadDialog in clickEvent.
        params["ad_type"] = "2"
        params["package_name"] = YYAppUtils.getPackageName(context)
        // The signature is computed last, from the map holding every other entry.
        params["sign"] = UERepository.ParameterUtils.createSignValue(params)
        UERepository.getObject(
            "POST", "ad/apicustom/ad", params, DownloadAdMode::class.java, AdDataResult()
        )
    }

    /**
     * Class-level, so onLoadError, onAdShow and the dialog's onCancel all reach the same timer; a
     * second onAdShow replaces the reference.
     */
    private var timer: MyCountDownTimer? = null
    private fun bindEventResult() = object : YYCoreEvent.InterstitialResult {
        override fun onLoadError(errorCode: Int?, msg: String?) {
            timer?.cancel()
            mEvent.onError(Constants.PERSONALISE_AD, errorCode, msg)
            UELogger.w(tag + " Module-YYAppStore: " + errorCode + " msg: " + msg)
        }

        override fun onAdCached() {
            mAdListener.onAdCached()
        }

        override fun onAdShow(position: String, size: String) {
            mAdListener.onAdShow()
            UELogger.shownPlatform(tag, Constants.PERSONALISE_AD)
            // Without a tag in adData no show report is scheduled; with one, it is passed to
            // reportData with code 1.
            adData?.tag?.let {
                // Report the impression once the countdown has elapsed
                timer = MyCountDownTimer(1500) {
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

        override fun onAdClicked(position: String, size: String) {
            mAdListener.onAdClicked()
            if (!isClicked) {
                // Code 2 marks the click report; isClicked is set only when a report was actually
                // sent.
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
            clickEvent()
        }

    }

    /**
     * Launches the advertised app if its launch intent exists; otherwise opens the download
     * dialog, and with no package name it does nothing.
     */
    private fun clickEvent() {
        val packageName = adData?.appInfo?.packageName
        if (packageName !== null) {
            val intent = context.packageManager.getLaunchIntentForPackage(packageName)
            if (intent == null) {
                YYDownloadDialog(context, adData, mPlacement.adID, "2").show()
            } else {
                context.startActivity(intent)
            }
        }
    }

    private fun bindCloseClickListener(): YYUniversalDialog.IMBInterstitialListener {
        return object : YYUniversalDialog.IMBInterstitialListener {
            override fun onCancel() {
                // Stops a show report that is still pending when the user closes the ad.
                timer?.cancel()
                mAdListener.onAdClosed()
            }
        }
    }

    override fun show() {
        // Returns silently, with no callback, if loadAd has not run or the image is not yet valid.
        if (mInterstitialImg == null || !mInterstitialImg!!.isValid()) {
            return
        }
        // The dialog is shown first and the prepared image is then placed in it.
        mInterstitialDialog?.show()
        mInterstitialDialog?.setAdView(mInterstitialImg!!)

    }

    override fun destroy() {

    }

}
