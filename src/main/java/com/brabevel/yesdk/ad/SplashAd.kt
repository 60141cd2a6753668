/*
 * Shows a splash ad by picking one platform controller, first from the platform and ad id cached
 * after the previous server answer, and then from a fresh server answer. The caller must call
 * setSplashConfig before loadSplashAd, which replaces the ControllerHolder and runs showAD. showAD
 * starts the cached platform's load right away, then calls refreshAdInfo. refreshAdInfo asks the
 * server through getCheckSplash and saves the answer for the next launch, loading it now only when
 * nothing was cached or when retrying. Controller failures and request failures share one retry
 * counter and send the failing platform back in the next request; once the retry is used, errors
 * go to the SplashListener.
 */
package com.brabevel.yesdk.ad

import android.app.Activity
import android.view.ViewGroup
import com.brabevel.yesdk.base.utils.EffectiveConfirm
import com.brabevel.yesdk.base.utils.YYAppUtils
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.bean.SplashAdMode
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.comm.event.YYSplashProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.comm.platform.bd.BDSplashController
import com.brabevel.yesdk.comm.platform.csj.TTSplashController
import com.brabevel.yesdk.comm.platform.gdt.TXSplashController
import com.brabevel.yesdk.comm.platform.imb.IMSplashController
import com.brabevel.yesdk.comm.platform.ks.KuaiSSplashLoader
import com.brabevel.yesdk.comm.platform.ow.OWSplashController
import com.brabevel.yesdk.comm.platform.personalise.YYSplashPersonaliseController
import com.brabevel.yesdk.comm.platform.store.YYSplashStoreController
import com.brabevel.yesdk.comm.platform.yy.YYSplashController
import com.brabevel.yesdk.listener.SplashListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.UESpUtils
import com.brabevel.yesdk.utils.isInitialized
import java.util.HashMap

/**
 * Holds the configuration and listener across one loadSplashAd call and its retry, so the lateinit
 * fields below must be set in the order setSplashConfig, then loadSplashAd.
 */
class SplashAd {
    /**
     * Set only by setSplashConfig; read by every load and by the preference reads and writes.
     */
    private lateinit var mContext: Activity
    /**
     * Set only by loadSplashAd, so no controller can start before a container exists.
     */
    private lateinit var mContainer: ViewGroup
    private lateinit var mAdConfig: AdPlacement
    /**
     * Null before the first load and after destroy; every load helper goes through mHolder?.apply,
     * so a load with no holder does nothing.
     */
    private var mHolder: ControllerHolder? = null
    private lateinit var mSplashAdListener: SplashListener
    /**
     * Checked in loadSplashAd, because mContext and mAdConfig are lateinit and only
     * setSplashConfig assigns them.
     */
    private var isSetConfig: Boolean = false
    /**
     * Compared as retryCount < retryFrequency; with retryCount reset to 1, raising this to 3 would
     * allow two retries per load instead of one.
     */
    private var retryFrequency = 2
    private var retryCount = 1

    /**
     * Prefix for the log lines written by this class.
     */
    private val tag: String = "splashAds"

    /**
     * One lazy controller per platform, so only the platforms a load actually touches are ever
     * built; a fresh holder per load means a new load never reuses an earlier load's controllers.
     */
    private class ControllerHolder {
        val mCSplash: YYSplashProxy by lazy { TTSplashController() }
        val mGSplash: YYSplashProxy by lazy { TXSplashController() }
        val mBSplash: YYSplashProxy by lazy { BDSplashController() }
        val mYYSplash: YYSplashProxy by lazy { YYSplashController() }
        val mOWSplash: YYSplashProxy by lazy { OWSplashController() }
        val mIMBSplash: YYSplashProxy by lazy { IMSplashController() }
        val mKSSplash: YYSplashProxy by lazy { KuaiSSplashLoader() }
        val mYYStoreSplash: YYSplashProxy by lazy { YYSplashStoreController() }
        val mYYAppStore: YYSplashProxy by lazy { YYSplashPersonaliseController() }


        /**
         * 销毁所有已加载过的SDK
         * */
        fun destroy() {

            // Each controller is destroyed only when isInitialized reports it was created, so
            // destroy does not build a controller just to tear it down.
            if (::mYYAppStore.isInitialized()) {
                mYYAppStore.destroy()
                UELogger.i("Module YYAppStore-splashAd destroyed")
            }
            if (::mCSplash.isInitialized()) {
                mCSplash.destroy()
                UELogger.i("Module C-splashAd destroyed")
            }
            if (::mGSplash.isInitialized()) {
                mGSplash.destroy()
                UELogger.i("Module G-splashAd destroyed")
            }
            if (::mBSplash.isInitialized()) {
                mBSplash.destroy()
                UELogger.i("Module B-splashAd destroyed")
            }
            if (::mOWSplash.isInitialized()) {
                mOWSplash.destroy()
                UELogger.i("Module OW-splashAd destroyed")
            }
            if (::mYYSplash.isInitialized()) {
                mYYSplash.destroy()
                UELogger.i("Module YY-splashAd destroyed")
            }
            if (::mIMBSplash.isInitialized()) {
                mIMBSplash.destroy()
                UELogger.i("Module IM-splashAd destroyed")
            }
            if (::mKSSplash.isInitialized()) {
                mKSSplash.destroy()
                UELogger.i("Module Ks-splashAd destroyed")
            }
            if (::mYYStoreSplash.isInitialized()) {
                mYYStoreSplash.destroy()
                UELogger.i("Module YY_Store-splashAd destroyed")
            }
        }
    }

    /**
     * @param context 请求广告的[Activity]
     * @param config 配置广告信息[AdPlacement]
     * */
    fun setSplashConfig(context: Activity, config: AdPlacement): SplashAd {
        mContext = context
        mAdConfig = config
        isSetConfig = true
        return this
    }

    /**
     * @param container 用于承载开屏广告的容器
     * @param splashAdListener 处理广告事件的监听类[SplashListener] 广告的展示交互，与网络请求成功失败的回调
     * */
    fun loadSplashAd(container: ViewGroup, splashAdListener: SplashListener) {
        // Runs before the fields are touched, since showAD needs mContext and mAdConfig from
        // setSplashConfig.
        EffectiveConfirm.confirm(isSetConfig, "UEAds  Please Invoke Method 'SetSplashConfig' First!!")
        this.mContainer = container
        this.mSplashAdListener = splashAdListener
        // A new holder is created on every load after the old one is destroyed, and each load
        // gets its own retry.
        mHolder?.destroy()
        mHolder = ControllerHolder()
        retryCount = 1
        showAD()
    }

    /**
     * After this, mHolder is null: later load helpers do nothing, and setDownloadConfirmListener
     * fails on mHolder!!.
     */
    fun destroy() {
        mHolder?.destroy()
        mHolder = null
    }

    @Deprecated("deprecated")
    fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener) {
        // mHolder!! throws if no load has run yet or after destroy; the listener reaches only the
        // G-platform controller, and only if that controller was already created.
        if (mHolder!!::mGSplash.isInitialized()) {
            mHolder?.mGSplash?.setDownloadConfirmListener(downloadListener)
        }
    }

    private fun showAD() {
        // A stored 0 means nothing is cached, because refreshAdInfo writes 0 for platforms it
        // cannot use.
        val lastPlatform = UESpUtils.getInt(mContext, "splash_last_platform")
        when (lastPlatform) {
            // no cached platform yet
            0 -> UELogger.i("$tag No Caches Start request Ad")
            Constants.C_PLATFORM -> {
                // The !! relies on refreshAdInfo having saved an id under this key along with the
                // platform; if the key is missing, this throws.
                val id = UESpUtils.getString(mContext, "csj_splash_id")!!
                loadCSplash(id)
            }
            Constants.G_PLATFORM -> {
                val id = UESpUtils.getString(mContext, "gdt_splash_id")!!
                loadGSplash(id)
            }
            Constants.B_PLATFORM -> {
                val id = UESpUtils.getString(mContext, "baidu_splash_id")!!
                loadBSplash(id)
            }
            Constants.Y_PLATFORM -> {
                val id = UESpUtils.getString(mContext, "yy_splash_id")!!
                loadYSplash(id)

            }
            Constants.OW_PLATFORM -> {
                val id = UESpUtils.getString(mContext, "ow_splash_id")!!
                loadOWSplash(id)
            }
            Constants.IMB_PLATFORM -> {
                val id = UESpUtils.getString(mContext, "imb_splash_id")!!
                loadIMBSplash(id)
            }
            Constants.KS_PLATFORM -> {
                val id = UESpUtils.getString(mContext, "ks_splash_id")!!
                loadKsSplash(id)
            }
            Constants.STORE_ALLIANCE -> {
                // Y_PLATFORM, STORE_ALLIANCE and PERSONALISE_AD share the key "yy_splash_id",
                // which holds whichever of them was saved last, matching the single cached
                // platform.
                val id = UESpUtils.getString(mContext, "yy_splash_id")!!
                loadYStoreSplash(id)
            }
            Constants.PERSONALISE_AD -> {
                val id = UESpUtils.getString(mContext, "yy_splash_id")!!
                loadYAppStoreSplash(id)
            }
            else -> {
                // Reported to the listener; refreshAdInfo still runs afterwards, but only stores the
                // fresh answer for the next launch.
                val msg = "未知的广告平台-" + lastPlatform + ",可能是sdk版本过低或者其他情况,如有疑问,请联系示例科技相关同学"
                mSplashAdListener.onError(getErrorCode(YYError.SP_UNKNOWN_PLATFORM), msg)
                UELogger.e("$tag Somethings ERROR, Unknown Platform!! ")
            }
        }
        // Runs after every branch. With a cache present and no error platform, the answer is only
        // stored. Example: the cache holds G with id X and the server now answers C with id Y, so
        // G/X is shown now and C/Y is shown next launch.
        refreshAdInfo()
    }

    /**
     * errorP is 0 for the first request after showAD and holds the failing platform when called
     * from a retry.
     */
    private fun refreshAdInfo(errorP: Int = 0) {
        getCheckSplash(errorP) { platform, id ->
            val lastPlatform = UESpUtils.getInt(mContext, "splash_last_platform")
            // Loads from the server answer on a first run with no cache, or on a retry, where the
            // cached platform has just failed.
            if (lastPlatform == 0 || errorP != 0) {
                loadAD(platform, id)
            }
            // An unknown platform is not kept (0 below), so the next showAD asks the server afresh.
            UESpUtils.saveInt(mContext, "splash_last_platform", platform)
            when (platform) {
                Constants.C_PLATFORM -> UESpUtils.saveString(mContext, "csj_splash_id", id)
                Constants.G_PLATFORM -> UESpUtils.saveString(mContext, "gdt_splash_id", id)
                Constants.B_PLATFORM -> UESpUtils.saveString(mContext, "baidu_splash_id", id)
                Constants.Y_PLATFORM -> UESpUtils.saveString(mContext, "yy_splash_id", id)
                Constants.OW_PLATFORM -> UESpUtils.saveString(mContext, "ow_splash_id", id)
                Constants.IMB_PLATFORM -> UESpUtils.saveString(mContext, "imb_splash_id", id)
                Constants.KS_PLATFORM -> UESpUtils.saveString(mContext, "ks_splash_id", id)
                Constants.STORE_ALLIANCE -> UESpUtils.saveString(mContext, "yy_splash_id", id)
                Constants.PERSONALISE_AD -> UESpUtils.saveString(mContext, "yy_splash_id", id)
                else -> {
                    // Overwrites the platform written above, so an unusable answer never becomes
                    // the cached one.
                    UESpUtils.saveInt(mContext, "splash_last_platform", 0)
                    UELogger.e("$tag Somethings ERROR, Unknown Platform-$platform Do not save")
                }
            }
        }
    }

    /**
     * Same platform-to-controller mapping as showAD, but the id comes straight from the server
     * answer instead of preferences.
     */
    private fun loadAD(platform: Int, id: String) {
        when (platform) {
            Constants.C_PLATFORM -> loadCSplash(id)
            Constants.G_PLATFORM -> loadGSplash(id)
            Constants.B_PLATFORM -> loadBSplash(id)
            Constants.Y_PLATFORM -> loadYSplash(id)
            Constants.OW_PLATFORM -> loadOWSplash(id)
            Constants.IMB_PLATFORM -> loadIMBSplash(id)
            Constants.KS_PLATFORM -> loadKsSplash(id)
            Constants.STORE_ALLIANCE -> loadYStoreSplash(id)
            Constants.PERSONALISE_AD -> loadYAppStoreSplash(id)
            else -> {
                val msg = "未知的广告平台-" + platform + ",可能是sdk版本过低或者其他情况,如有疑问,请联系示例科技相关同学"
                mSplashAdListener.onError(getErrorCode(YYError.SP_UNKNOWN_PLATFORM), msg)
                UELogger.e("$tag Somethings ERROR, Unknown Platform!! ")
            }
        }
    }


    private fun loadCSplash(id: String) {
        mHolder?.apply {
            // setConfig runs only while isInitialized reports the controller as not yet created,
            // so a second load on the same platform in the same holder reuses the first
            // configuration and only calls startLoad again.
            if (!::mCSplash.isInitialized()) {
                mCSplash.setConfig(mContext, mAdConfig, mSplashAdListener, bindEventListener())
            }
            mCSplash.startLoad(id, mContainer)
        }
    }

    private fun loadGSplash(id: String) {
        mHolder?.apply {
            if (!::mGSplash.isInitialized()) {
                mGSplash.setConfig(mContext, mAdConfig, mSplashAdListener, bindEventListener())
            }
            mGSplash.startLoad(id, mContainer)
        }
    }

    private fun loadBSplash(id: String) {
        mHolder?.apply {
            if (!::mBSplash.isInitialized()) {
                mBSplash.setConfig(mContext, mAdConfig, mSplashAdListener, bindEventListener())
            }
            mBSplash.startLoad(id, mContainer)
        }
    }

    private fun loadYSplash(id: String) {
        mHolder?.apply {
            if (!::mYYSplash.isInitialized()) {
                mYYSplash.setConfig(mContext, mAdConfig, mSplashAdListener, bindEventListener())
            }
            mYYSplash.startLoad(id, mContainer)
        }
    }

    private fun loadOWSplash(id: String) {
        mHolder?.apply {
            if (!::mOWSplash.isInitialized()) {
                mOWSplash.setConfig(mContext, mAdConfig, mSplashAdListener, bindEventListener())
            }
            mOWSplash.startLoad(id, mContainer)
        }
    }

    private fun loadIMBSplash(id: String) {
        mHolder?.apply {
            if (!::mIMBSplash.isInitialized()) {
                mIMBSplash.setConfig(mContext, mAdConfig, mSplashAdListener, bindEventListener())
            }
            mIMBSplash.startLoad(id, mContainer)
        }
    }

    private fun loadKsSplash(id: String) {
        mHolder?.apply {
            if (!::mKSSplash.isInitialized()) {
               mKSSplash.setConfig(mContext, mAdConfig, mSplashAdListener, bindEventListener())
            }
            mKSSplash.startLoad(id, mContainer)
        }
    }

    private fun loadYStoreSplash(id: String) {
        mHolder?.apply {
            if (!::mYYStoreSplash.isInitialized()) {
                mYYStoreSplash.setConfig(mContext, mAdConfig, mSplashAdListener, bindEventListener())
            }
            mYYStoreSplash.startLoad(id, mContainer)
        }
    }

    private fun loadYAppStoreSplash(id: String) {
        mHolder?.apply {
            if (!::mYYAppStore.isInitialized()) {
                mYYAppStore.setConfig(mContext, mAdConfig, mSplashAdListener, bindEventListener())
            }
            mYYAppStore.startLoad(id, mContainer)
        }
    }


    /**
     * Each controller gets its own listener object, but all of them share retryCount and
     * retryFrequency in the enclosing SplashAd.
     */
    private fun bindEventListener() = object : YYSplashProxy.UEInternalEventListener {
        override fun onError(errorP: Int, code: Int?, msg: String?) {
            // Retries are shared with network failures: retryCount starts at 1 (reset on each
            // loadSplashAd) and retryFrequency is 2, so only one retry happens across both paths.
            if (retryCount < retryFrequency) {
                UELogger.i("$tag retrying, $retryCount")
                // Passing errorP makes getCheckSplash send it as last_platform, and makes
                // refreshAdInfo load the new answer even though a platform is cached.
                refreshAdInfo(errorP)
                retryCount++
            } else {
                mSplashAdListener.onError(code, msg)
            }
        }
    }


    /**
     * 请求服务端配置的平台与代码位id，成功后交给[block]处理
     * @param errorP 出错的平台，用于重试请求；没有时传入0，0为默认值
     * @param block 请求成功后拿到的[platform]平台Id与对应的[id]代码位ID
     * */
    private fun getCheckSplash(errorP: Int = 0, block: (platform: Int, id: String) -> Unit) {
        // adID comes from the AdPlacement given to setSplashConfig and is sent as "ad_id" below.
        val adID = mAdConfig.adID
        EffectiveConfirm.confirm(adID, "开屏广告位id为空，请先填写广告位ID!!")
        val cb = object : UENetworkResult<SplashAdMode>() {
            override fun onSuccess(mode: SplashAdMode?) {
                // Only code 1 with non-null data counts as success; any other code, or a null
                // mode, falls to the else branch.
                if (mode != null && mode.code == 1 && mode.data != null) {
                    UELogger.i("$tag request succeed,Next ${mode.data.platform}")
                    block(mode.data.platform, mode.data.ad_id)
                } else {
                    UELogger.w("$tag AdPlacement Exception: ${mode?.code} msg:${mode?.msg}")

                    // When a cached platform is already loading and this is not a retry, a bad
                    // answer is only logged, because the ad in progress may still succeed.
                    val lastPlatform = UESpUtils.getInt(mContext, "splash_last_platform")
                    if (lastPlatform == 0 || errorP != 0) {
                        mSplashAdListener.onError(mode?.code, mode?.msg)
                    }
                }
            }

            override fun onFailed(errorCode: Int, e: Exception?) {
                UELogger.e("$tag request failed! See: errorCode: $errorCode")
                // Shares the counter with the controller listener. Trace: the first failure sees 1
                // < 2, re-requests and sets the counter to 2; the next failure sees 2 < 2 as false
                // and falls to the report below.
                if (retryCount < retryFrequency) {
                    UELogger.w("Exception: $errorCode, retrying, Count-$retryCount")
                    refreshAdInfo(errorP)
                    retryCount++
                } else {
                    val lastPlatform = UESpUtils.getInt(mContext, "splash_last_platform")
                    // Same rule as the bad-answer branch: an error is reported only if no cached
                    // load is covering this launch.
                    if (lastPlatform == 0 || errorP != 0) {
                        mSplashAdListener.onError(errorCode, "出现网络问题")
                    }
                }
                e?.printStackTrace()
            }
        }

        val map = HashMap<String, String>()
        // The !! throws if no "ye_id" is stored in preferences.
        map["app_id"] = UESpUtils.getString(mContext, "ye_id")!!
        map["ad_id"] = adID
        map["app_type"] = "Android"
        map["ad_type"] = Constants.TYPE_SPLASH
        // last_platform is sent only on retries, naming the platform that just failed.
        if (errorP != 0) {
            map["last_platform"] = errorP.toString()
        }
        map["package_name"] = YYAppUtils.getPackageName(mContext)
        map["speplat"] = "ksqw"
        map["sv"] = Constants.SV
        // The response is parsed as SplashAdMode and delivered to cb, whose onSuccess or onFailed
        // decides between loading, caching, retrying and reporting.
        UERepository.getObject("POST", "ad/api/opening", map, SplashAdMode::class.java, cb)
    }



}
