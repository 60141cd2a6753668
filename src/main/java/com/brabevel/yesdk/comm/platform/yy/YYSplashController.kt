/*
 * Loads a splash ad for the YY platform: startLoad checks the id, builds a YYSplashView wired to
 * bindEventResult and posts a request to ad/api/customAd. A successful reply loads the file, link
 * and jump_way into the view, queues verifySize and puts the view into the container in place of
 * its previous children. Every error and view event is passed straight to mAdListener, with no
 * reporting or timers.
 */
package com.brabevel.yesdk.comm.platform.yy

import android.view.ViewGroup

import com.brabevel.yesdk.base.utils.EffectiveConfirm
import com.brabevel.yesdk.base.utils.YYAppUtils
import com.brabevel.yesdk.utils.YYDeviceUtils
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.bean.CustomAdMode
import com.brabevel.yesdk.comm.core.listener.YYCoreEvent
import com.brabevel.yesdk.comm.core.view.YYSplashView
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.comm.event.YYSplashProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.UESpUtils

/**
 * 开屏供应商
 */
internal class YYSplashController : YYSplashProxy() {

    private var mSplashView: YYSplashView? = null
    /**
     * Assigned before the id check. The success callback reads it, so startLoad must run first.
     */
    private lateinit var mContainer: ViewGroup
    override fun startLoad(id: String?, container: ViewGroup) {
        mContainer = container
        // Only a null or empty id stops here with error 8100; an id made of spaces goes on to the
        // request.
        if (id.isNullOrEmpty()) {
            UELogger.e("$tag Something happened ,THE ad id is null")
            mAdListener.onError(8100, "Internal Error")
            return
        }
        mSplashView = YYSplashView(context, mPlacement, bindEventResult())
        getSplashAdContent(id)
    }

    private fun getSplashAdContent(id: String) {
        //获取APPID
        val appId = UESpUtils.getString(context, "ye_id")
        //接口回调
        val callback = object : UENetworkResult<CustomAdMode>() {
            override fun onSuccess(result: CustomAdMode?) {
                //如果接口请求广告信息成功
                if (result?.code == 1 && result.data != null) {
                    mSplashView?.loadResource(
                        filePath = result.data.ad_file,
                        link = result.data.ad_link, result.data.jump_way
                    )
                    //对尺寸进行效验
                    verifySize()
                    // Clearing first leaves the container with only the splash view, even when the
                    // size check queued just before later reports it as invalid.
                    mContainer.removeAllViews()
                    mContainer.addView(mSplashView?.getView())
                } else {
                    mAdListener.onError(result?.code, result?.msg)
                }
            }

            override fun onFailed(errorCode: Int, e: Exception?) {
                UELogger.i("$tag Module-YY Error:$errorCode")
                mAdListener.onError(errorCode, "HTTP ERROR LOAD AD FAILED")
                e?.printStackTrace()
            }
        }
        //参数
        val map = HashMap<String, String>()
        // The !! throws if no app id is stored under ye_id.
        map["app_id"] = appId!!
        map["ad_id"] = id
        map["app_type"] = "Android"
        // The only parameter that differs from the banner request is ad_type, which is 1 here and
        // 3 there.
        map["ad_type"] = "1"
        map["package_name"] = YYAppUtils.getPackageName(context)
        map["sv"] = "6"
        //调用接口
        UERepository.getObject("POST", "ad/api/customAd", map, CustomAdMode::class.java, callback)
    }


    /**
     * 效验尺寸是否合法
     */
    private fun verifySize() {
        //屏幕宽度
        val screenWidth = YYDeviceUtils.getDeviceWidth(context)
        //屏幕高度
        val screenHeight = YYDeviceUtils.getDeviceHeight(context)
        // The check runs on the view's queue, so it reads the view's size later. Example: on a
        // 720x1280 screen the view needs width 720 and height at least 960 (1280 x 0.75), so a
        // 720x900 view fails and triggers both the error and the confirm message.
        mSplashView?.let { view ->
            view.getView().post {
                val width = view.getView().width
                val height = view.getView().height
                //宽度不等于屏幕宽度或高度小于屏幕高度的75%就是非法的广告位
                if (screenWidth != width || screenHeight * 0.75 > height) {
                    mAdListener.onError(getErrorCode(YYError.SP_ILLEGAL_SIZE), "开屏广告位尺寸不合法")
                    EffectiveConfirm.confirm("广告位尺寸不合法，请严格按照规定尺寸进行展示")
                }
            }
        }
    }

    private fun bindEventResult(): YYCoreEvent.SplashResult {
        return object : YYCoreEvent.SplashResult {
            override fun onLoadError(errorCode: Int?, msg: String?) {
                mAdListener.onError(errorCode, msg)
            }

            override fun onCancel() {
                mAdListener.onAdCanceled()
            }

            /**
             * Nothing to stop here, since this controller keeps no timer.
             */
            override fun detachedFromWindow() {

            }

            override fun onShow(position: String, size: String) {
                mAdListener.onAdShow()
            }

            override fun onClick(position: String, size: String) {
                mAdListener.onAdClicked()
            }
        }
    }


    override fun destroy() {

    }
}
