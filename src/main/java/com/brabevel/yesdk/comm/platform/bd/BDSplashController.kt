/*
 * Loads and shows a mobads splash ad into a container in one step. startLoad builds the request
 * extras from mPlacement and creates the SplashAd with the listener from bindListener. loadAndShow
 * then starts both loading and display. The listener forwards display, click and dismissal to
 * mAdListener. Load and cache failures both reach mEvent as code 4101.
 */
package com.brabevel.yesdk.comm.platform.bd

import android.view.ViewGroup
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.SplashAd
import com.baidu.mobads.sdk.api.SplashInteractionListener
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYSplashProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.utils.UELogger

class BDSplashController:YYSplashProxy() {

    private var mSplashAd:SplashAd?=null

    override fun startLoad(id: String?,container: ViewGroup) {

        // The extras are strings, so the placement timeout is converted, e.g. 3000 becomes "3000".
        val requestParameters: RequestParameters = RequestParameters.Builder()
            .addExtra("timeout", mPlacement.adTimeOut.toString())
            .addExtra("displayDownloadInfo", "true") //增加下载信息展示
            .apply {
                // Region click and its divider are added only when setSplashClickType is 2. Any
                // other value leaves the default click behaviour.
                if (mPlacement.setSplashClickType == 2){
                    this.addExtra("region_click","true") //可选-打开区域点击
                        .addExtra("display_region","true") //可选-开启区域竖线
                }
            }
            .addExtra("use_dialog_frame","true")
            .build()

        mSplashAd = SplashAd(context, id, requestParameters,bindListener())
        // No separate show step follows, because this call loads the ad and shows it in the
        // container.
        mSplashAd?.loadAndShow(container)
    }

  //<---------------------------------------------------------------------------------->

    private fun bindListener():SplashInteractionListener {
        return object :SplashInteractionListener{
            /**
             * Nothing is forwarded on load, so onAdShow is the first success signal the proxy
             * receives.
             */
            override fun onADLoaded() {

            }

            override fun onAdPresent() {
                // 开屏广告成功展示时回调此接口。
                UELogger.shownPlatform(tag,Constants.B_PLATFORM)
                mAdListener.onAdShow()
            }

            override fun onAdDismissed() {
                // The end of the splash is reported as onAdCanceled, whether it closed by skip or
                // by timeout.
                mAdListener.onAdCanceled()
            }

            override fun onAdFailed(msg: String?) {
                UELogger.w("$tag Module-BD:${getErrorCode(YYError.SP_BD_AD_FAILED)} msg: $msg ")
                mEvent.onError(Constants.B_PLATFORM,getErrorCode(YYError.SP_BD_AD_FAILED),msg)
            }

            override fun onLpClosed() {
                //百度广告落地页关闭
            }

            override fun onAdClick() {
                //开屏广告被点击时回调此接口
                mAdListener.onAdClicked()
            }

            override fun onAdCacheFailed() {
                //开屏广告物料缓存失败时回调此接口
                UELogger.w("$tag Module-BD:${getErrorCode(YYError.SP_BD_AD_FAILED)} msg: Ad cache Failed ")
                // A cache failure reuses the load-failure code 4101. Only the fixed message tells
                // the two cases apart.
                mEvent.onError(Constants.B_PLATFORM, getErrorCode(YYError.SP_BD_AD_FAILED),"Ad cache Failed")
            }

            override fun onAdCacheSuccess() {
                //开屏广告物料缓存成功时回调此接口
            }

        }
    }

    override fun destroy() {
        mSplashAd?.destroy()
    }
}
