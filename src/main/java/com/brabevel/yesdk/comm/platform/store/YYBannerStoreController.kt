/*
 * Loads and reports a store-alliance banner. startLoad builds a YYBannerView sized from mPlacement
 * and wired to the callbacks from bindEventResult, then posts a signed request with ad_type "3". A
 * reply with code 1 and data passes ad_file and ad_link to the view and keeps data.tag as
 * commodityTag. The view's callbacks are forwarded to mAdListener, and while commodityTag is set,
 * shows and clicks are reported through UERepository.reportData as kinds 1 and 2. Server, network
 * and view errors all reach mEvent under Constants.STORE_ALLIANCE.
 */
package com.brabevel.yesdk.comm.platform.store

import android.view.View
import com.renrilin.lifepartner.activity.ad.others.MyCountDownTimer
import com.brabevel.yesdk.base.utils.YYAppUtils
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.bean.CustomAdMode
import com.brabevel.yesdk.comm.core.listener.YYCoreEvent
import com.brabevel.yesdk.comm.core.view.YYBannerView
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.comm.event.YYBannerProxy
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.UESpUtils

class YYBannerStoreController : YYBannerProxy() {
    /**
     * Holds data.tag from the last successful response; while it is null, no show or click report
     * is sent.
     */
    private var commodityTag: String? = null
    /**
     * Set to true once a click report is sent and never reset, so a controller reports at most one
     * click.
     */
    private var isClicked = false
    private var mBannerView: YYBannerView? = null

    override fun startLoad(id: String?) {
        when {
            // A blank or null id never creates a view or sends a request; it logs and reports
            // error 8100 to mEvent.
            !id.isNullOrBlank() -> {
                // The view is built before the request so that onSuccess has an mBannerView to
                // load into.
                mBannerView = YYBannerView(context, mPlacement.width, mPlacement.height, bindEventResult())
                getBannerAdInfo(id)
            }
            else -> {
                UELogger.e("$tag Something happened ,THE ad id is null")
                mEvent?.onError(Constants.STORE_ALLIANCE, 8100, "Internal Error")
            }
        }

    }

    private fun getBannerAdInfo(id: String) {
        // Request parameters: common params, device identifiers, ad info and the signature over them
        val params = HashMap<String, String>()
        // If no ye_id is stored, the !! throws here, and neither a request nor an error callback
        // follows.
        UERepository.ParameterUtils.spliceCommonParams(UESpUtils.getString(context, "ye_id")!!, params)
        UERepository.ParameterUtils.spliceOAID(context, params)
        UERepository.ParameterUtils.hasDeviceIdentifier(context, params)
        params["ad_id"] = id
        params["ad_type"] = "3"
        params["package_name"] = YYAppUtils.getPackageName(context)
        // createSignValue sees the map as filled up to this line, so sign must stay the last entry
        // put in.
        params["sign"] = UERepository.ParameterUtils.createSignValue(params)
        UERepository.getObject(
            "POST",
            "ad/api/sclmad",
            params,
            CustomAdMode::class.java,
            object : UENetworkResult<CustomAdMode>() {
                override fun onSuccess(result: CustomAdMode?) {
                    // Only code 1 with non-null data counts as success. For example, code 0 with
                    // data goes to mEvent, and so does a null result, with a null code and
                    // message.
                    if (result == null || result.code != 1 || result.data == null) {
                        UELogger.e("$tag Module-YY:${result?.code}, msg: ${result?.msg}")
                        mEvent?.onError(
                            Constants.STORE_ALLIANCE,
                            result?.code,
                            result?.msg
                        )
                    } else {
                        mBannerView?.loadResource(result.data.ad_file, result.data.ad_link, 1)
                        // The tag is stored after loadResource starts, so a show or click callback
                        // that runs before this line finds it null and sends no report.
                        commodityTag = result.data.tag
                    }
                }

                override fun onFailed(errorCode: Int, throwable: Exception?) {
                    mEvent?.onError(
                        Constants.STORE_ALLIANCE,
                        errorCode,
                        "server error, please check your network config"
                    )
                    throwable?.printStackTrace()
                }
            })
    }

    private fun bindEventResult(): YYCoreEvent.BannerResult {
        return object : YYCoreEvent.BannerResult {
            /**
             * Each callback object keeps one timer reference; a later onAdShow overwrites it, and
             * onAdClosed cancels only the one held.
             */
            private var timer: MyCountDownTimer? = null
            override fun onLoadError(errorCode: Int?, msg: String?) {
                mEvent?.onError(Constants.STORE_ALLIANCE, errorCode, msg)
                UELogger.w("$tag Module-YYStore: $errorCode msg: $msg")
            }

            override fun onAdLoad(view: View?) {
                mAdListener.onLoaded(view)
            }

            override fun onAdShow(position: String, size: String) {
                mAdListener.onShow()
                UELogger.shownPlatform(tag, Constants.STORE_ALLIANCE)
                commodityTag?.let { tag ->
                    timer = MyCountDownTimer(1000) {
                        UELogger.m("Display coordinates: $position")
                        UERepository.reportData(context, mPlacement.adID, tag, position, size, 1)
                    }
                }

            }

            override fun onAdClick(position: String, size: String) {
                mAdListener.onClicked()
                // A click while commodityTag is null leaves isClicked false, so a later click
                // after the tag arrives can still be reported.
                if (!isClicked) {
                    commodityTag?.let { tag ->
                        UELogger.m("click coordinates ,$position")
                        UERepository.reportData(context, mPlacement.adID, tag, position, size, 2)
                        isClicked = true
                    }

                }

            }

            override fun onShowAdOverLay() {
                mAdListener.onShowAdOverLay()
            }

            override fun onAdClosed() {
                timer?.cancel()
                mAdListener.onClosed()
            }
        }
    }

    override fun destroy() {
        mBannerView?.destroy()
    }
}
