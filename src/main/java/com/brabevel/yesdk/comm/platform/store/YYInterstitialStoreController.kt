/*
 * Loads, shows and reports a store-alliance interstitial. loadAd sizes a YYUniversalDialog and a
 * YYInterstitialStoreImg by placement orientation, binds the close listener and image callbacks,
 * then posts a signed request with ad_type "2". On success it tells mAdListener the ad loaded,
 * gives the image its file and link, and keeps data.tag for reporting. show opens the dialog with
 * the image only once the image reports itself valid. The shared timer is replaced by each show
 * callback and cancelled on load error or dialog close.
 */
package com.brabevel.yesdk.comm.platform.store

import com.renrilin.lifepartner.activity.ad.others.MyCountDownTimer
import com.brabevel.yesdk.base.utils.DensityUtil
import com.brabevel.yesdk.base.utils.YYAppUtils
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.bean.CustomAdMode
import com.brabevel.yesdk.comm.core.listener.YYCoreEvent
import com.brabevel.yesdk.comm.core.view.YYInterstitialStoreImg
import com.brabevel.yesdk.comm.core.view.YYUniversalDialog
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.comm.event.YYInterstitialProxy
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.UESpUtils

class YYInterstitialStoreController : YYInterstitialProxy() {

    private var commodityTag: String? = null
    private var isClicked = false
    private var mInterstitialDialog: YYUniversalDialog? = null
    private var mInterstitialImg: YYInterstitialStoreImg? = null
    /**
     * Shared by the show callback, which replaces it, and by load errors and dialog close, which
     * cancel it.
     */
    private var timer: MyCountDownTimer? = null
    override fun loadAd(id: String) {
        // Both boxes are given in dp and converted to px. The vertical box of 345 by 629.3333 dp
        // is about 0.55 wide per unit of height; the horizontal one of 354 by 194.0625 dp is about
        // 1.82.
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
        mInterstitialDialog?.setCloseClickListener(bindCloseClickListener())
        getInterstitialInfo(id)
    }

    private fun getInterstitialInfo(id: String) {
        // Request parameters: common params, device identifiers, ad info and the signature over them
        val params = HashMap<String, String>()
        // If no ye_id is stored, the !! throws before any request or error callback.
        UERepository.ParameterUtils.spliceCommonParams(UESpUtils.getString(context, "ye_id")!!, params)
        UERepository.ParameterUtils.spliceOAID(context, params)
        UERepository.ParameterUtils.hasDeviceIdentifier(context, params)
        params["ad_id"] = id
        // The endpoint is the same as for the banner; only ad_type differs, "2" here against "3"
        // there.
        params["ad_type"] = "2"
        params["package_name"] = YYAppUtils.getPackageName(context)
        // The signature is computed from the map as filled so far, so sign has to be the last
        // entry added.
        params["sign"] = UERepository.ParameterUtils.createSignValue(params)
        UERepository.getObject(
            "POST",
            "ad/api/sclmad",
            params,
            CustomAdMode::class.java,
            object : UENetworkResult<CustomAdMode>() {
                override fun onSuccess(result: CustomAdMode?) {
                    // A null result, a code other than 1, or null data all go to mEvent, with a
                    // possibly null code and message.
                    if (result == null || result.code != 1 || result.data == null) {
                        UELogger.e("$tag Module-YYStore:${result?.code}, msg: ${result?.msg}")
                        mEvent.onError(
                            Constants.STORE_ALLIANCE,
                            result?.code,
                            result?.msg
                        )
                    } else {
                        // onAdLoaded is called before setResource, so the listener hears of the
                        // load before the image has its file; onAdCached, if the image calls it,
                        // arrives separately through bindEventResult.
                        mAdListener.onAdLoaded()
                        mInterstitialImg?.setResource(result.data.ad_file, result.data.ad_link)
                        commodityTag = result.data.tag
                    }

                }

                override fun onFailed(errorCode: Int, throwable: Exception?) {
                    mEvent.onError(
                        Constants.STORE_ALLIANCE,
                        errorCode,
                        "server error, please check your network config"
                    )
                    throwable?.printStackTrace()
                }
            })

    }

    override fun show() {
        // Until the image exists and isValid returns true, show does nothing and calls no
        // listener. Otherwise the dialog is shown first and the image is attached to it
        // afterwards.
        if (mInterstitialImg != null && mInterstitialImg!!.isValid()) {
            mInterstitialDialog?.show()
            mInterstitialDialog?.setAdView(mInterstitialImg!!)
        }
    }

    private fun bindCloseClickListener(): YYUniversalDialog.IMBInterstitialListener {
        return object : YYUniversalDialog.IMBInterstitialListener {
            override fun onCancel() {
                // Closing the dialog cancels any pending show timer before onAdClosed is passed
                // on.
                timer?.cancel()
                mAdListener.onAdClosed()
            }
        }
    }

    private fun bindEventResult(): YYCoreEvent.InterstitialResult {
        return object : YYCoreEvent.InterstitialResult {
            override fun onLoadError(errorCode: Int?, msg: String?) {
                // A load error cancels any pending show timer before the error goes to mEvent.
                timer?.cancel()
                mEvent.onError(Constants.STORE_ALLIANCE, errorCode, msg)
                UELogger.w("$tag Module-YYStore: $errorCode msg: $msg")
            }

            override fun onAdCached() {
                mAdListener.onAdCached()
            }

            override fun onAdShow(position: String, size: String) {
                mAdListener.onAdShow()
                UELogger.shownPlatform(tag, Constants.STORE_ALLIANCE)
                commodityTag?.let { tag ->
                    timer = MyCountDownTimer(1500) {
                        UELogger.m("Display coordinates: $position")
                        UERepository.reportData(context, mPlacement.adID, tag, position, size, 1)
                    }
                }

            }

            override fun onAdClicked(position: String, size: String) {
                mAdListener.onAdClicked()
                // Only the first click seen with a non-null tag is reported. A click before the
                // tag is set leaves isClicked false, so a later click can still be reported.
                if (!isClicked) {
                    commodityTag?.let { tag ->
                        UELogger.m("click coordinates ,$position")
                        UERepository.reportData(context, mPlacement.adID, tag, position, size, 2)
                        isClicked = true
                    }

                }

            }
        }
    }

    override fun destroy() {
        // Only the image is destroyed here; the dialog and the timer are left as they are.
        mInterstitialImg?.destroy()
    }
}
