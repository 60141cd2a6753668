/*
 * Loads a store splash ad: startLoad checks the id and builds a YYSplashView, then a signed
 * request goes to ad/api/sclmad. A successful reply loads the file and link into the view, queues
 * the size check and swaps the view into the container. Show and click events are reported through
 * UERepository with the reply's tag, the show report behind a 2000 ms timer and the click report
 * only once. Load errors go to mEvent with Constants.STORE_ALLIANCE.
 */
package com.brabevel.yesdk.comm.platform.store

import android.view.ViewGroup

import com.renrilin.lifepartner.activity.ad.others.MyCountDownTimer
import com.brabevel.yesdk.base.utils.EffectiveConfirm
import com.brabevel.yesdk.base.utils.YYAppUtils
import com.brabevel.yesdk.utils.YYDeviceUtils
import com.brabevel.yesdk.comm.Constants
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
 * 应用商店开屏广告控制类
 */
internal class YYSplashStoreController : YYSplashProxy() {

    /**
     * Set after the first click report, so later clicks still reach mAdListener but are not
     * reported again.
     */
    private var isClicked = false
    private var mSplashView: YYSplashView? = null
    /**
     * Assigned in startLoad before the id check. The success callback needs it initialised, so
     * startLoad must run first.
     */
    private lateinit var mContainer: ViewGroup
    //YY Store Ad info
    private var commodityTag: String? = null

    override fun startLoad(id: String?, container: ViewGroup) {
        mContainer = container
        // A null, empty or blank id ends the load with error 8100 and sends no request.
        if (id.isNullOrBlank()) {
            UELogger.e("$tag Something happened ,THE ad id is null")
            mEvent.onError(Constants.STORE_ALLIANCE, 8100, "Internal Error")
            return
        }
        mSplashView =
            YYSplashView(context, mPlacement, bindEventResult())
        //请求数据
        requestSplashContent(id)
    }

    private fun requestSplashContent(id: String) {
        //接口回调
        val callback = object : UENetworkResult<CustomAdMode>() {
            override fun onSuccess(result: CustomAdMode?) {
                //如果接口请求广告信息成功
                if (result?.code == 1 && result.data != null) {
                    //加载广告资源
                    mSplashView?.loadResource(
                        filePath = result.data.ad_file,
                        link = result.data.ad_link, 1
                    )
                    // Read by the show and click reports; if the reply has no tag, neither report
                    // is sent.
                    commodityTag = result.data.tag

                    //对尺寸进行效验
                    verifySize()
                    mContainer.removeAllViews()
                    mContainer.addView(mSplashView?.getView())
                } else {
                    UELogger.e("$tag Module-YYAppStore:${result?.code}, msg: ${result?.msg}")
                    //接口失败回调
                    mEvent.onError(Constants.STORE_ALLIANCE, result?.code, result?.msg)
                }
            }

            override fun onFailed(errorCode: Int, e: Exception?) {
                UELogger.i("$tag Module-YY_Store Error:$errorCode")
                //接口失败回调
                mEvent.onError(Constants.STORE_ALLIANCE, errorCode, "HTTP ERROR LOAD AD FAILED")
                e?.printStackTrace()
            }
        }
        //参数
        val map = HashMap<String, String>()
        // The !! throws if no app id is stored under ye_id.
        val appId = UESpUtils.getString(context, "ye_id")
        UERepository.ParameterUtils.spliceCommonParams(appId!!, map)
        UERepository.ParameterUtils.spliceOAID(context, map)
        UERepository.ParameterUtils.hasDeviceIdentifier(context, map)
        map["ad_id"] = id
        map["ad_type"] = "1"
        map["package_name"] = YYAppUtils.getPackageName(context)
        // The sign is computed from the map as it stands, so it must be the last entry added;
        // parameters put in afterwards are not covered by it.
        map["sign"] = UERepository.ParameterUtils.createSignValue(map)
        //调用接口
        UERepository.getObject("POST", "ad/api/sclmad", map, CustomAdMode::class.java, callback)
    }

    private fun bindEventResult(): YYCoreEvent.SplashResult {
        return object : YYCoreEvent.SplashResult {

            /**
             * Held so onCancel and detachedFromWindow can cancel a pending show report.
             */
            private var timer: MyCountDownTimer? = null

            override fun onLoadError(errorCode: Int?, msg: String?) {
                mEvent.onError(Constants.STORE_ALLIANCE, errorCode, msg)
                UELogger.w("$tag Module-YYStore: $errorCode msg: $msg")
            }

            override fun onCancel() {
                mAdListener.onAdCanceled()
                timer?.cancel()
            }

            override fun detachedFromWindow() {
                timer?.cancel()
            }

            override fun onShow(position: String, size: String) {
                mAdListener.onAdShow()
                UELogger.shownPlatform(tag, Constants.STORE_ALLIANCE)

                commodityTag?.let { tag ->
                    //展示满2秒后上报展示数据
                    timer = MyCountDownTimer(2000) {
                        UELogger.m("Display coordinates: $position")
                        UERepository.reportData(
                            context = context,
                            adId = mPlacement.adID,
                            tag = tag,
                            pos = position, size = size, 1
                        )
                    }
                }
            }

            override fun onClick(position: String, size: String) {
                mAdListener.onAdClicked()
                // isClicked is set only inside the tag branch, so without a tag no click is ever
                // reported.
                if (!isClicked) {
                    commodityTag?.let { tag ->
                        UELogger.m("Click coordinates: $position")
                        UERepository.reportData(
                            context = context,
                            adId = mPlacement.adID,
                            tag = tag,
                            pos = position, size = size, 2
                        )
                        isClicked = true
                    }
                }
            }
        }
    }

    /**
     * 效验尺寸是否合法
     */
    private fun verifySize() {
        //屏幕宽度
        val screenWidth = YYDeviceUtils.getDeviceWidth(context)
        //屏幕高度
        val screenHeight = YYDeviceUtils.getDeviceHeight(context)
        // The size is read inside post, after the view has been handed to the container. Example:
        // a 1080x2340 screen needs width exactly 1080 and height at least 1755 (2340 x 0.75), so a
        // 1080x1600 view fails. A failure reports an error and shows a confirm message but leaves
        // the view on screen.
        mSplashView?.let { splashView ->
            splashView.getView().post {
                val width = splashView.getView().width
                val height = splashView.getView().height
                //宽度不等于屏幕宽度或高度小于屏幕高度的75%就是非法的广告位
                if (screenWidth != width || screenHeight * 0.75 > height) {
                    mAdListener.onError(getErrorCode(YYError.SP_ILLEGAL_SIZE), "开屏广告位尺寸不合法")
                    EffectiveConfirm.confirm("广告位尺寸不合法，请严格按照规定尺寸进行展示")
                }
            }
        }
    }

    /**
     * Nothing is released here; the show timer is stopped only by the view's cancel and detach
     * callbacks.
     */
    override fun destroy() {

    }
}
