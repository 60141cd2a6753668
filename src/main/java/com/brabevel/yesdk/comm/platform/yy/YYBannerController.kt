/*
 * Loads a banner ad: startLoad checks the id, builds a YYBannerView sized from mPlacement and
 * posts a request to ad/api/customAd. A successful reply hands the image, link and jump_way to the
 * view. The view then reports through bindEventResult, whose callbacks pass each event on to
 * mAdListener. Request failures and rejected replies also go to mAdListener.onError.
 */
package com.brabevel.yesdk.comm.platform.yy

import android.view.View

import com.brabevel.yesdk.base.utils.YYAppUtils
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.bean.CustomAdMode
import com.brabevel.yesdk.comm.core.listener.YYCoreEvent
import com.brabevel.yesdk.comm.core.view.YYBannerView
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.comm.event.YYBannerProxy
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.UESpUtils

/**
 * 横幅调用的控制类
 */
internal class YYBannerController : YYBannerProxy() {

    private var mBannerView: YYBannerView? = null
    override fun startLoad(id: String?) {
        // A null, empty or blank id stops here with error 8100 and sends no request.
        if (id.isNullOrBlank()) {
            UELogger.e("$tag Something happened ,THE ad id is null")
            mAdListener.onError(8100, "Internal Error")
            return
        }
        // Created before the request so the success callback has a view to load into.
        mBannerView = YYBannerView(context, mPlacement.width, mPlacement.height, bindEventResult())
        getBannerAdInfo(id)
    }

    private fun getBannerAdInfo(id: String) {
        //获取APPID
        val appId = UESpUtils.getString(context, "ye_id")
        //接口回调
        val callback = object : UENetworkResult<CustomAdMode>() {
            override fun onSuccess(result: CustomAdMode?) {
                //如果接口请求广告信息成功
                if (result?.code == 1 && result.data != null) {
                    mBannerView?.loadResource(
                        imgUrl = result.data.ad_file,
                        link = result.data.ad_link, result.data.jump_way
                    )
                } else {
                    UELogger.e("$tag Module-YY:${result?.code}, msg: ${result?.msg}")
                    mAdListener.onError(result?.code, result?.msg)
                }
            }

            override fun onFailed(errorCode: Int, e: Exception?) {
                mAdListener.onError(errorCode, "server error, please check your network config")
                e?.printStackTrace()
            }
        }
        //参数
        val map = HashMap<String, String>()
        // The !! throws if no app id is stored under ye_id. Unlike the store splash request, this
        // one carries no sign.
        map["app_id"] = appId!!
        map["ad_id"] = id
        map["app_type"] = "Android"
        map["ad_type"] = "3"
        map["package_name"] = YYAppUtils.getPackageName(context)
        map["sv"] = "6"
        //调用接口
        UERepository.getObject("POST", "ad/api/customAd", map, CustomAdMode::class.java, callback)
    }

    private fun bindEventResult(): YYCoreEvent.BannerResult {
        return object : YYCoreEvent.BannerResult {
            override fun onLoadError(errorCode: Int?, msg: String?) {
                mAdListener.onError(errorCode, msg)
            }

            /**
             * The loaded banner view reaches the caller here, not in the request callback.
             */
            override fun onAdLoad(view: View?) {
                mAdListener.onLoaded(view)
            }

            /**
             * Position and size are received but not forwarded.
             */
            override fun onAdShow(position: String, size: String) {
                mAdListener.onShow()
            }

            override fun onAdClick(position: String, size: String) {
                mAdListener.onClicked()
            }

            override fun onShowAdOverLay() {
                mAdListener.onShowAdOverLay()
            }

            override fun onAdClosed() {
                mAdListener.onClosed()
            }
        }
    }

    /**
     * Releases the view; nothing here touches a request that is still in flight.
     */
    override fun destroy() {
        mBannerView?.destroy()
    }
}
