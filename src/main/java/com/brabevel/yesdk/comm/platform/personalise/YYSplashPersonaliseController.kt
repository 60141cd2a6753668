/*
 * Loads a self-served splash ad into a caller's container. startLoad builds a YYSplashView wired
 * to the callbacks from bindEventResult, then requestSplashContent posts a signed parameter map. A
 * response with code 1 and data is stored, its size is checked and its view is swapped into the
 * container. Load and server failures go to mEvent.onError under Constants.PERSONALISE_AD, while
 * show, click and cancel are forwarded to mAdListener. The shared adData field links the network
 * result to later reporting and click handling, so events that arrive before a successful load
 * send no reports and open nothing.
 */
package com.brabevel.yesdk.comm.platform.personalise

import android.view.ViewGroup
import com.renrilin.lifepartner.activity.ad.others.MyCountDownTimer
import com.brabevel.yesdk.base.utils.EffectiveConfirm
import com.brabevel.yesdk.base.utils.YYAppUtils
import com.brabevel.yesdk.utils.YYDeviceUtils
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.bean.DownloadAdMode
import com.brabevel.yesdk.comm.core.listener.YYCoreEvent
import com.brabevel.yesdk.comm.core.view.YYDownloadDialog
import com.brabevel.yesdk.comm.core.view.YYSplashView
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.comm.event.YYSplashProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.UESpUtils

class YYSplashPersonaliseController : YYSplashProxy() {
    /** 视图 */

    private var mSplashView: YYSplashView? = null

    /**
     * Set only after a successful response. Its tag gates the show and click reports, and its
     * appInfo package name drives clickEvent.
     */
    private var adData: DownloadAdMode.Data? = null


    /**
     * Assigned first in startLoad, so the network callback that uses it depends on startLoad
     * having run before it.
     */
    private lateinit var mContainer: ViewGroup

    /**
     * 标识是否已上报过点击
     */
    private var isClicked = false

    override fun startLoad(id: String?, container: ViewGroup) {
        mContainer = container
        // A null or blank id is reported as error 8100 and returns; the container is already
        // stored.
        if (id == null || id.isBlank()) {
            UELogger.e("$tag Something happened ,THE ad id is null")
            mEvent.onError(Constants.PERSONALISE_AD, 8100, "Internal Error")
            return
        }

        // The view is created before the request so its event listener is in place when content
        // arrives. Later uses of mSplashView go through safe calls.
        mSplashView = YYSplashView(context, mPlacement, bindEventResult())
        requestSplashContent(id)
    }

    /**
     * 请求开屏信息
     *
     * @param id 广告位ID
     */
    private fun requestSplashContent(id: String) {
        val callBack: UENetworkResult<DownloadAdMode> = object : UENetworkResult<DownloadAdMode>() {

            override fun onSuccess(result: DownloadAdMode?) {
                // Only code 1 with non-null data counts as success. Any other code, or a null
                // result, is passed on with its code and message, and both of those may be null.
                if (result?.code == 1 && result.data != null) {
                    mSplashView?.loadResource(result.data?.ad_file, null, 3)
                    adData = result.data
                    // verifySize posts its check to the view, so the measurement runs after the
                    // view is added to the container on the next lines.
                    verifySize()
                    mContainer.removeAllViews()
                    mContainer.addView(mSplashView?.getView())
                } else {
                    UELogger.e("$tag Module-YYAppStore:${result?.code}, msg: ${result?.msg}")
                    mEvent.onError(Constants.PERSONALISE_AD, result?.code, result?.msg)
                }
            }

            override fun onFailed(errorCode: Int, e: Exception?) {
                UELogger.i("$tag Module-YYAppStore Error:$errorCode")
                mEvent.onError(Constants.PERSONALISE_AD, errorCode, "HTTP ERROR LOAD AD FAILED")
                e?.printStackTrace()
            }
        }
        // The !! throws if nothing is stored under "ye_id", before any request is sent.
        val appId = UESpUtils.getString(context, "ye_id")!!
        val parameters = HashMap<String, String>()
        UERepository.ParameterUtils.spliceCommonParams(appId, parameters)
        UERepository.ParameterUtils.spliceOAID(context, parameters)
        UERepository.ParameterUtils.hasDeviceIdentifier(context, parameters)
        UERepository.ParameterUtils.spliceDeviceInfo(context, parameters)
        parameters["ad_id"] = id
        parameters["ad_type"] = "1"
        parameters["package_name"] = YYAppUtils.getPackageName(context)

        // The sign is computed over the map once every other parameter is in place, so a parameter
        // added after this line would not be covered by it.
        parameters["sign"] = UERepository.ParameterUtils.createSignValue(parameters)
        UERepository.getObject(
            "POST",
            "ad/apicustom/ad",
            parameters,
            DownloadAdMode::class.java,
            callBack
        )
    }

    /**
     * 绑定核心层事件监听
     */
    private fun bindEventResult(): YYCoreEvent.SplashResult {
        return object : YYCoreEvent.SplashResult {

            /**
             * 监听广告被点击
             */
            override fun onClick(position: String, size: String) {
                mAdListener.onAdClicked()
                // The click report (type 2) is sent at most once per controller. isClicked is set
                // only when a tag exists, so clicks before adData has a tag leave later clicks
                // still reportable. The listener and clickEvent run on every click.
                if (!isClicked) {
                    val adTag = adData?.tag
                    if (adTag != null) {
                        UELogger.m("Click coordinates: $position")
                        UERepository.reportData(
                            context,
                            mPlacement.adID,
                            adTag,
                            position,
                            size,
                            2
                        )
                        isClicked = true
                    }
                }
                clickEvent()
            }

            private var timer: MyCountDownTimer? = null
            /**
             * 监听广告展示
             */
            override fun onShow(position: String,size:String) {
                mAdListener.onAdShow()
                UELogger.shownPlatform(tag, Constants.STORE_ALLIANCE)
                // This local tag shadows the class-level tag used in the log just above.
                val tag = adData?.tag
                if (tag != null) {
                    // The display report (type 1) is built inside MyCountDownTimer and kept in
                    // timer, so onCancel and detachedFromWindow can cancel it. No timer is made
                    // while adData has no tag.
                    timer = MyCountDownTimer(2000) {
                        UELogger.m("Display coordinates: $position")
                        UERepository.reportData(
                            context,
                            mPlacement.adID,
                            tag,
                            position,
                            size,
                            1
                        )
                    }
                }
            }

            /**
             * 监听广告被关闭
             */
            override fun onCancel() {
                mAdListener.onAdCanceled()
                timer?.cancel()
            }

            override fun onLoadError(errorCode: Int?, msg: String?) {
                mEvent.onError(Constants.PERSONALISE_AD, errorCode, msg)
                // No local shadows tag in this method, so the log uses the class-level tag.
                UELogger.w("$tag Module-YYAppStore: $errorCode msg: $msg")
            }

            override fun detachedFromWindow() {
                timer?.cancel()
            }
        }
    }


    override fun destroy() {
    }

    /**
     * 广告点击
     */
    private fun clickEvent() {
        // Nothing happens when adData, its appInfo or the package name is null.
        val packageName = adData?.appInfo?.packageName
        packageName?.let {
            val intent = context.packageManager.getLaunchIntentForPackage(it)
            //如果该应用还没有安装，则弹出下载对话框
            if (intent == null) {
                YYDownloadDialog(context, adData, mPlacement.adID, "1").apply {
                    show()
                    // The splash countdown is paused while the dialog shows and restarted through
                    // startTimer when the dialog is cancelled.
                    if (isShowing) {
                        mSplashView?.getTimer()?.cancel()
                    }
                    setOnCancelListener { mSplashView?.startTimer() }
                }
                //唤起该应用
            } else {
                context.startActivity(intent)
            }
        }
    }

    /**
     * 判断尺寸合法性
     */
    private fun verifySize() {
        val screenWidth = YYDeviceUtils.getDeviceWidth(this.context)
        val screenHeight = YYDeviceUtils.getDeviceHeight(this.context)
        mSplashView?.let {
            it.getView().post {
                val width = it.getView().width
                val height = it.getView().height
                // Example: on a 1080x2340 screen the view must be exactly 1080 wide and at least
                // 1755 tall, which is 0.75 × 2340. A 1080x1700 view fails.
                if (screenWidth != width || screenHeight * 0.75 > height) {
                    // The size problem is only reported to mAdListener and EffectiveConfirm; the
                    // view stays in the container.
                    mAdListener.onError(getErrorCode(YYError.SP_ILLEGAL_SIZE), "开屏广告位尺寸不合法")
                    EffectiveConfirm.confirm("广告位尺寸不合法，请严格按照规定尺寸进行展示")
                }
            }
        }
    }
}
