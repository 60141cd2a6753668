/*
 * Loads a banner ad for one placement by first asking the server which ad platform and unit to
 * use, then handing that unit to a per-platform controller. setBannerConfig must run before
 * loadAdBanner. loadAdBanner creates a fresh ControllerHolder, resets the retry count and calls
 * showBannerAd. fetchBanner posts the request and passes the platform and id to loadAD, which
 * dispatches to the matching load method, and the choice is saved to preferences. Controller
 * errors come back through bindEventListener and network failures through fetchBanner's onFailed;
 * both re-run showBannerAd and count against the same retryNum.
 */
package com.brabevel.yesdk.ad

import android.app.Activity
import android.content.Context
import com.brabevel.yesdk.base.utils.EffectiveConfirm
import com.brabevel.yesdk.base.utils.YYAppUtils
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.bean.BannerAdMode
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.comm.event.YYBannerProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.comm.platform.csj.TTBannerController
import com.brabevel.yesdk.comm.platform.bd.BDBannerController
import com.brabevel.yesdk.comm.platform.gdt.TXBannerController
import com.brabevel.yesdk.comm.platform.imb.IMBannerController
import com.brabevel.yesdk.comm.platform.mtg.MTGBannerController
import com.brabevel.yesdk.comm.platform.personalise.YYBannerPersonaliseController
import com.brabevel.yesdk.comm.platform.store.YYBannerStoreController
import com.brabevel.yesdk.comm.platform.yy.YYBannerController
import com.brabevel.yesdk.listener.BannerAdListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.UESpUtils
import com.brabevel.yesdk.utils.isInitialized

/**
 * 横幅广告
 */
class BannerAd {
    /**
     * The caller's listener, replaced on each loadAdBanner; it is handed to every controller and
     * receives the errors this class gives up on.
     */
    private lateinit var mBannerAdListener: BannerAdListener//资源回调
    /**
     * Holds the controllers for the current load; it is null before the first load and after
     * destroy, and then the load methods' mHolder?.apply blocks do nothing.
     */
    private var mHolder: ControllerHolder? = null
    /**
     * Set only by setBannerConfig; mContext and mPlacement are lateinit, so reading them before
     * that call would throw UninitializedPropertyAccessException.
     */
    private var isSetConfig = false
    private lateinit var mPlacement: AdPlacement
    private lateinit var mContext: Activity
    /**
     * Retries used by the current load, raised by both retry paths and reset to zero in
     * loadAdBanner.
     */
    private var retryNum = 0
    private val tag = "bannerAds"
    /**
     * Controller errors retry while retryNum is below this value (three retries), network failures
     * while it is below this value minus one (two retries).
     */
    private var retryFrequency = 3 //只重试3次

    /**
     * 配置
     * config:  必传 广告位配置
     * context 必传 Activity
     */
    fun setBannerConfig(context: Activity, config: AdPlacement): BannerAd {
        mContext = context
        mPlacement = config
        isSetConfig = true
        // Returns this so the config call can be chained straight into loadAdBanner.
        return this
    }

    /**
     * 加载
     */
    fun loadAdBanner(bannerAdListener: BannerAdListener) {
        EffectiveConfirm.confirm(isSetConfig, "UEAds  Please Call the Method 'BannerConfig' First!! ")
        mBannerAdListener = bannerAdListener
        //初始化模块
        mHolder?.destroy()
        mHolder = ControllerHolder()
        retryNum = 0
        //显示Banner
        showBannerAd()
    }

    /**
     * 设置下载确认监听，仅对已初始化的广点通Banner生效
     */
    @Deprecated("deprecated")
    fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener) {
        // Takes effect only when the holder exists and its TX controller was already built by a
        // G_PLATFORM load; otherwise the listener is dropped, not kept for later.
        if (mHolder?.let { it::mTXBanner.isInitialized() } == true) {
            mHolder?.mTXBanner?.setDownloadConfirmListener(downloadListener)
        }
    }

    /**
     * 释放已创建的各平台Banner并清空holder
     */
    fun destroy() {
        // Only controllers the holder built are destroyed; with mHolder null, any later fetch
        // result or retry skips loading, since every load method runs inside mHolder?.apply.
        mHolder?.destroy()
        mHolder = null
    }

    /**
     * 获取广告平台并加载
     */
    private fun showBannerAd(errorP: Int = 0) {
        //先拿广告平台
        fetchBanner(errorP) { platform, id ->
            //按平台加载
            loadAD(platform, id)
            //保存对应的广告平台以及id
            //1 穿山甲  2 广点通 4 百度  5 MTG 6/10/11 亿玉 8 Imb
            UESpUtils.saveInt(mContext, "banner_last_platform", platform)
            // loadAD has already run by this point; the id is stored under one key per platform,
            // the three YY-family platforms share one key, and an unknown platform number is still
            // saved above but gets no id.
            when (platform) {
                Constants.C_PLATFORM -> {
                    UESpUtils.saveString(mContext, "csj_banner_id", id)
                }
                Constants.G_PLATFORM -> {
                    UESpUtils.saveString(mContext, "gdt_banner_id", id)
                }
                Constants.B_PLATFORM -> {
                    UESpUtils.saveString(mContext, "baidu_banner_id", id)
                }
                Constants.M_PLATFORM -> {
                    UESpUtils.saveString(mContext, "mtg_banner_id", id)
                }
                Constants.Y_PLATFORM, Constants.STORE_ALLIANCE, Constants.PERSONALISE_AD -> {
                    UESpUtils.saveString(mContext, "yy_banner_id", id)
                }
                Constants.IMB_PLATFORM -> {
                    UESpUtils.saveString(mContext, "imb_banner_id", id)
                }
                else -> {
                    UELogger.e("$tag Somethings ERROR, Unknown Platform!! Do not save")
                }
            }
        }
    }

    /**
     * Maps the server's platform number to one load method; any other number ends the load with
     * BAN_UNKNOWN_PLATFORM on the caller's listener, with no retry.
     */
    private fun loadAD(platform: Int, id: String) {
        when (platform) {
            Constants.C_PLATFORM -> {
                loadTTBanner(id)
            }
            Constants.G_PLATFORM -> {
                loadTXBanner(id)
            }
            Constants.B_PLATFORM -> {
                loadBDBanner(id)
            }
            Constants.M_PLATFORM -> {
                loadMTGBanner(id)
            }
            Constants.IMB_PLATFORM -> {
                loadIMBBanner(id)
            }
            Constants.Y_PLATFORM -> {
                loadYYBanner(id)
            }
            Constants.STORE_ALLIANCE -> {
                loadYYStoreBanner(id)
            }
            Constants.PERSONALISE_AD -> {
                loadYYAppStoreBanner(id)
            }
            else -> {
                mBannerAdListener.onError(getErrorCode(YYError.BAN_UNKNOWN_PLATFORM), "未知的广告平台-$platform" + ",可能是当前版本不是最新或者其它原因,如有疑问,请联系示例科技相关同学")
                UELogger.e("$tag Somethings ERROR, Unknown Platform!!")
            }
        }
    }

    /**
     * 如果失败 重新pull
     */
    private fun bindEventListener() = object : YYBannerProxy.UEInternalEventListener {
        // errorP is the platform that just failed, and passing it on makes fetchBanner send it as
        // last_platform. Example: errors at retryNum 0, 1 and 2 each start a new fetch, and the
        // error at 3 goes to the caller with the controller's code and message.
        override fun onError(errorP: Int, code: Int?, msg: String?) {
            // retryNum is counted across network and platform failures alike and is reset by
            // loadAdBanner, so each load gets at most retryFrequency retries.
            if (retryNum < retryFrequency) {
                UELogger.i("$tag retrying, $retryNum")
                showBannerAd(errorP = errorP)
                retryNum++
            } else {
                mBannerAdListener.onError(code, msg)
            }
        }
    }

    /**
     * 发送POST请求，获取最新广告配置
     */
    private fun fetchBanner(errorP: Int = 0, block: (Int, String) -> Unit) {
        val adID = mPlacement.adID
        EffectiveConfirm.confirm(adID, "Banner广告位id为空，请先填写广告位ID!!")
        val map = HashMap<String, String>()
        // ye_id must already be saved in preferences; a null value throws NullPointerException at
        // !!.
        map["app_id"] = UESpUtils.getString(mContext, "ye_id")!!
        map["ad_id"] = adID
        map["app_type"] = "Android"
        map["ad_type"] = Constants.TYPE_BANNER
        // Only retries after a controller error carry a non-zero errorP, so first requests and
        // network retries omit last_platform.
        if (errorP != 0) map["last_platform"] = errorP.toString()
        map["package_name"] = YYAppUtils.getPackageName(mContext)
        map["speplat"] = "ksqw"
        map["sv"] = Constants.SV
        UERepository.getObject("POST", "ad/api/banner", map, BannerAdMode::class.java, object : UENetworkResult<BannerAdMode>() {
            override fun onSuccess(mode: BannerAdMode?) {
                // Any reply other than code 1 with data is passed to the caller at once and is not
                // retried, unlike a failed request.
                if (mode != null && mode.code == 1 && mode.data != null) {//code为1时为正常
                    UELogger.i("$tag request succeed,Show ${mode.data.platform}")
                    // When a unit_id is present the controller gets both ids joined by a comma,
                    // e.g. ad_id "123" and unit_id "45" give "123,45"; otherwise it gets ad_id
                    // alone.
                    val pid = if (mode.data.unit_id != null) {
                        mode.data.ad_id + "," + mode.data.unit_id
                    } else {
                        mode.data.ad_id
                    }
                    block(mode.data.platform, pid)
                } else {
                    UELogger.w("$tag AdPlacement Exception: ${mode?.code} msg:${mode?.msg}")
                    mBannerAdListener.onError(mode?.code, mode?.msg)
                }
            }

            override fun onFailed(errorCode: Int, e: Exception?) {
                UELogger.e("$tag request failed!! See: errorCode: $errorCode")
                // With retryFrequency 3, failures at retryNum 0 and 1 send a new request and the
                // one at 2 reports the network error; earlier controller retries use up the same
                // count, and showBannerAd is called without errorP.
                if (retryNum < retryFrequency - 1) {//最多重试retryFrequency-1次请求
                    UELogger.w("Server Exception: $errorCode retrying, Count-$retryNum")
                    showBannerAd()
                    retryNum++
                } else {
                    mBannerAdListener.onError(errorCode, "出现网络问题")
                }
                e?.printStackTrace()
            }
        })
    }


    /**
     * Every load method has this shape: the controller is configured once per holder, on first
     * use, and startLoad runs on each call, including retries that land on the same platform.
     */
    private fun loadTTBanner(id: String) {
        mHolder?.apply {
            // The guard limits setInitConfig to one call per holder; the first read of the lazy
            // mTTBanner inside it is what builds the controller.
            if (!this::mTTBanner.isInitialized()) {
                //加载穿山甲
                mTTBanner.setInitConfig(mContext, mPlacement, mBannerAdListener, bindEventListener())
            }
            mTTBanner.startLoad(id)
        }
    }


    private fun loadTXBanner(id: String) {
        mHolder?.apply {
            if (!this::mTXBanner.isInitialized()) {
                //加载广点通
                mTXBanner.setInitConfig(mContext, mPlacement, mBannerAdListener, bindEventListener())
            }
            mTXBanner.startLoad(id)
        }
    }


    private fun loadBDBanner(id: String) {
        mHolder?.apply {
            if (!this::mBDBanner.isInitialized()) {
                //加载百度
                mBDBanner.setInitConfig(mContext, mPlacement, mBannerAdListener, bindEventListener())
            }
            mBDBanner.startLoad(id)
        }
    }

    /**
     * Unlike the other platforms, this controller is configured with null instead of
     * bindEventListener(), so this class gets no retry callback from it.
     */
    private fun loadYYBanner(id: String) {
        mHolder?.apply {
            if (!this::mYYBanner.isInitialized()) {
                //加载亿玉
                mYYBanner.setInitConfig(mContext, mPlacement, mBannerAdListener, null)
            }
            mYYBanner.startLoad(id)
        }
    }

    private fun loadMTGBanner(id: String) {
        mHolder?.apply {
            if (!this::mMTGBanner.isInitialized()) {
                //加载MTG
                mMTGBanner.setInitConfig(mContext, mPlacement, mBannerAdListener, bindEventListener())
            }
            mMTGBanner.startLoad(id)
        }
    }

    private fun loadIMBBanner(id: String) {
        mHolder?.apply {
            if (!this::mIMBBanner.isInitialized()) {
                //加载IMB
                mIMBBanner.setInitConfig(mContext, mPlacement, mBannerAdListener, bindEventListener())
            }
            mIMBBanner.startLoad(id)
        }
    }

    private fun loadYYStoreBanner(id: String) {
        mHolder?.apply {
            if (!this::mYYStore.isInitialized()) {
                //加载YYStore
                mYYStore.setInitConfig(mContext, mPlacement, mBannerAdListener, bindEventListener())
            }
            mYYStore.startLoad(id)
        }
    }


    /**
     * Used for PERSONALISE_AD, whose id showBannerAd stores under the shared yy_banner_id key.
     */
    private fun loadYYAppStoreBanner(id: String) {
        mHolder?.apply {
            if (!this::mYYAppStore.isInitialized()) {
                //加载YYAppStore
                mYYAppStore.setInitConfig(mContext, mPlacement, mBannerAdListener, bindEventListener())
            }
            mYYAppStore.startLoad(id)
        }
    }

    /**
     * Holds one lazily built controller per platform, so a holder only builds controllers for the
     * platforms the server picked during its load.
     */
    private class ControllerHolder {
        //按需创建，所以用by lazy
        val mTTBanner: YYBannerProxy by lazy { TTBannerController() }
        val mTXBanner: YYBannerProxy by lazy { TXBannerController() }
        val mYYBanner: YYBannerProxy by lazy { YYBannerController() }
        val mBDBanner: YYBannerProxy by lazy { BDBannerController() }
        val mMTGBanner: YYBannerProxy by lazy { MTGBannerController() }
        val mIMBBanner: YYBannerProxy by lazy { IMBannerController() }
        val mYYStore: YYBannerProxy by lazy { YYBannerStoreController() }
        val mYYAppStore: YYBannerProxy by lazy { YYBannerPersonaliseController() }


        /**
         * Calls destroy only on controllers that were already built, so tearing down never builds
         * an unused controller just to destroy it.
         */
        fun destroy() {
            if (this::mYYAppStore.isInitialized()) {
                mYYAppStore.destroy()
                UELogger.i("Module YYAppStore-bannerAd destroyed")
            }
            if (this::mMTGBanner.isInitialized()) {
                mMTGBanner.destroy()
                UELogger.i("Module MTG-bannerAd destroyed")
            }
            if (this::mTTBanner.isInitialized()) {
                mTTBanner.destroy()
                UELogger.i("Module C-bannerAd destroyed")
            }
            if (this::mTXBanner.isInitialized()) {
                mTXBanner.destroy()
                UELogger.i("Module G-bannerAd destroyed")
            }
            if (this::mBDBanner.isInitialized()) {
                mBDBanner.destroy()
                UELogger.i("Module B-bannerAd destroyed")
            }
            if (this::mYYBanner.isInitialized()) {
                mYYBanner.destroy()
                UELogger.i("Module YY-bannerAd destroyed")
            }
            if (this::mIMBBanner.isInitialized()) {
                mIMBBanner.destroy()
                UELogger.i("Module IMB-bannerAd destroyed")
            }
            if (this::mYYStore.isInitialized()) {
                mYYStore.destroy()
                UELogger.i("Module YY_Store-bannerAd destroyed")
            }
        }
    }
}
