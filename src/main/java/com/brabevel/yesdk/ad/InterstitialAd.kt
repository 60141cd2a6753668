/*
 * Drives one interstitial ad slot across several ad platforms: the caller configures a placement,
 * loads, then shows or destroys it. A load first starts the platform and id cached in preferences
 * from earlier answers, if any. It then asks the server which platform and id to use; that answer
 * is loaded only when nothing was cached or when retrying after an error, and a known platform
 * replaces the cache for the next load. Platform controllers live in a per-load holder and are
 * created lazily on first use. Adapter errors and network failures both re-ask the server, and
 * they share one retry counter per load before the caller's listener hears the error.
 */
package com.brabevel.yesdk.ad

import com.qq.e.ads.cfg.VideoOption
import android.app.Activity

import com.brabevel.yesdk.base.utils.EffectiveConfirm
import com.brabevel.yesdk.base.utils.YYAppUtils
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.bean.InterstitialAdMode
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.comm.event.YYInterstitialProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.comm.platform.bd.BDInterstitialController
import com.brabevel.yesdk.comm.platform.csj.TTInterstitialController
import com.brabevel.yesdk.comm.platform.gdt.TXInterstitialController
import com.brabevel.yesdk.comm.platform.imb.IMBInterstitialController
import com.brabevel.yesdk.comm.platform.ks.KuaiSInterstitialLoader
import com.brabevel.yesdk.comm.platform.personalise.YYInterstitialPersonaliseController
import com.brabevel.yesdk.comm.platform.store.YYInterstitialStoreController
import com.brabevel.yesdk.listener.InterstitialAdListener
import com.brabevel.yesdk.listener.InterstitialMediaListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.UESpUtils
import com.brabevel.yesdk.utils.isInitialized

/**
 * Call setInterstitialAdConfig before loadInterstitialAd, because both load paths confirm
 * isSetConfig and then read mContext and mConfig; show() and destroy() act only on the holder
 * created by the latest load.
 */
class InterstitialAd {
    private val tag = "interstitialAds"
    private lateinit var mContext: Activity
    private lateinit var mInterstitialListener: InterstitialAdListener
    /* 是否已配置 */
    private var isSetConfig = false

    /**
     * 广告配置
     * */
    private lateinit var mConfig: AdPlacement
    /**
     * Null until the first load and again after destroy; every loader and show call then does
     * nothing.
     */
    private var mHolder: ControllerHolder? = null

    /* 重试次数 */
    private var retryCount = 0

    /* 最大重试次数 */
    private var retryFrequency = 2

    /**
     * 配置插屏广告位
     */
    @Deprecated(message = "Deprecated")
    fun setInterstitialAdConfig(
        context: Activity, posId: String, isVertical: Boolean, minVideoDuration: Int, maxVideoDuration: Int
    ) {
        // Builds a placement from the legacy parameters and delegates, so both config paths set
        // the same state.
        val adPlacement = AdPlacement.Builder()
            .setAdId(posId)
            .setMinVideoDuration(minVideoDuration)
            .setMaxVideoDuration(maxVideoDuration)
            .isVertical(isVertical).build()
        setInterstitialAdConfig(context, adPlacement)
    }

    /**
     * 配置插屏广告位
     */
    fun setInterstitialAdConfig(context: Activity, config: AdPlacement): InterstitialAd {
        // Calling again replaces the context and placement used by the next load; controllers
        // already set up keep what they were given.
        mContext = context
        mConfig = config
        isSetConfig = true
        // Returns this so configuration and loading can be chained.
        return this
    }

    /**
     * 请求插屏广告
     */
    @Deprecated(message = "Deprecated: this method will delete on next version upgrade")
    fun loadInterstitialAd(option: VideoOption, interstitialListener: InterstitialAdListener) {
        EffectiveConfirm.confirm(isSetConfig, "UEAds  Please Invoke the Method 'BannerConfig' First!! ")
        loadInterstitialAd(interstitialListener)
    }

    fun loadInterstitialAd(interstitialListener: InterstitialAdListener) {
        EffectiveConfirm.confirm(isSetConfig, "UEAds  Please Invoke the Method 'BannerConfig' First!! ")
        // This listener is handed to every controller set up during this load and receives all
        // final errors.
        mInterstitialListener = interstitialListener
        val isVertical = mConfig.vertical
        // 上次的屏幕方向: 1 竖版, 2 横版
        val lastOrientation: Int = UESpUtils.getInt(mContext, "interstitial_last_orientation")
        // Any change of orientation since the last load clears the cached platform. For example, a
        // stored 1 (vertical) with a horizontal placement now saves platform 0, so
        // showInterstitialAd starts nothing from the cache and the server's answer is loaded
        // because lastPlatform is 0.
        if (lastOrientation == 1 && !isVertical) {
            // 竖版改横版
            UESpUtils.saveInt(mContext, "interstitial_last_platform", 0)
        } else if (lastOrientation == 2 && isVertical) {
            // 横版改竖版
            UESpUtils.saveInt(mContext, "interstitial_last_platform", 0)
        }
        // The orientation saved here is what the next load compares against.
        if (isVertical) {
            UESpUtils.saveInt(mContext, "interstitial_last_orientation", 1)
        } else if (!isVertical) {
            UESpUtils.saveInt(mContext, "interstitial_last_orientation", 2)
        }
        // A new holder on every load; the previous one's controllers are destroyed first, and each
        // load gets its own retries.
        mHolder?.destroy()
        mHolder = ControllerHolder()
        retryCount = 0
        // Starts loading only; nothing appears on screen until show() is called.
        this.showInterstitialAd()
    }

    /**
     * 视频播放情况监听者
     */
    @Deprecated("deprecated")
    fun setMediaListener(interstitialMediaListener: InterstitialMediaListener) {
        when {
            // Forwards the listener only when the holder's TX controller already exists, which
            // means a load has reached loadTX; otherwise the listener is not kept anywhere.
            mHolder != null && mHolder!!::mTXInterstitial.isInitialized() -> {
                mHolder?.mTXInterstitial?.setMediaListener(interstitialMediaListener)
            }
            else -> {
            }
        }
    }

    @Deprecated("deprecated")
    fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener) {
        when {
            // Same rule as setMediaListener: only an existing TX controller receives the listener.
            mHolder != null && mHolder!!::mTXInterstitial.isInitialized() -> {
                mHolder?.mTXInterstitial?.setDownloadConfirmListener(downloadListener)
            }
            else -> {
            }
        }
    }

    fun show() {
        // Calls show on every controller created in the current holder; before a load or after
        // destroy, nothing happens.
        mHolder?.show()
    }

    fun destroy() {
        // Clearing the holder turns later show and loader calls into no-ops until the next
        // loadInterstitialAd.
        mHolder?.destroy()
        mHolder = null
    }

    /**
     * 先加载缓存的上次平台广告, 再刷新广告位信息
     */
    private fun showInterstitialAd() {
        // Platform saved from the last server answer; 0 means nothing is cached, for example after
        // an orientation change or an unknown platform answer.
        val lastPlatform: Int = UESpUtils.getInt(mContext, "interstitial_last_platform")
        if (lastPlatform == 0) {
            UELogger.i("$tag No Caches Start request Ad")
        } else {
            when (lastPlatform) {
                // The cached id is loaded at once, so an ad can become ready without waiting for
                // the network round trip below.
                Constants.C_PLATFORM -> {
                    UESpUtils.getString(mContext, "csj_interstitial_id").let {
                        loadTT(it!!)
                    }
                }

                Constants.G_PLATFORM -> {
                    UESpUtils.getString(mContext, "gdt_interstitial_id").let {
                        loadTX(it!!)
                    }
                }

                Constants.B_PLATFORM -> {
                    UESpUtils.getString(mContext, "baidu_interstitial_id")!!.let {
                        loadBD(it)
                    }
                }

                Constants.IMB_PLATFORM -> {
                    UESpUtils.getString(mContext, "imb_interstitial_id")!!.let {
                        loadIMB(it)
                    }
                }

                Constants.KS_PLATFORM -> {
                    UESpUtils.getString(mContext, "ks_interstitial_id")!!.let {
                        loadKS(it)
                    }
                }

                Constants.STORE_ALLIANCE -> {
                    UESpUtils.getString(mContext, "yy_interstitial_id")!!.let {
                        loadYYStore(it)
                    }
                }
                Constants.PERSONALISE_AD ->{
                    // Shares the yy_interstitial_id key with STORE_ALLIANCE; the cached platform
                    // number alone decides which controller receives the id.
                    UESpUtils.getString(mContext, "yy_interstitial_id")!!.let {
                        loadYYAppStore(it)
                    }
                }

                else -> {
                    // An unknown cached platform is reported to the caller right away. The server
                    // request below still runs and overwrites the cache.
                    mInterstitialListener.onError(
                        getErrorCode(YYError.INTS_UNKNOWN_PLATFORM),
                        "未知的广告平台-$lastPlatform,可能是sdk版本过低或者其他情况,如有疑问,请联系星河相关同学"
                    )
                    UELogger.e("$tag Somethings ERROR, Unknown Platform!!")
                }
            }
        }
        // Runs on every load, whether or not something was cached; its answer either starts the ad
        // (no cache) or only updates the cache.
        this.refreshAdInfo()
    }

    /**
     * errorP is 0 for the first request of a load; otherwise it is the number of the platform
     * whose adapter failed. It goes into the request body and decides whether the answer is
     * loaded.
     */
    private fun refreshAdInfo(errorP: Int = 0) {
        getCheckInterstitialAd(errorP) { platform, id ->
            val lastPlatform: Int = UESpUtils.getInt(mContext, "interstitial_last_platform")
            // 首次加载 or 无广告继续请求
            if (lastPlatform == 0 || errorP != 0) {
                // Example: the cache held G_PLATFORM and the server now answers C_PLATFORM with
                // errorP 0. The TX load started earlier stays the only load, and C_PLATFORM is
                // only saved for the next call.
                loadAD(platform, id)
            }
            // The server answer replaces the cache, so the next loadInterstitialAd starts with this
            // platform even when it was not loaded now; an unknown platform is not kept.
            UESpUtils.saveInt(mContext, "interstitial_last_platform", platform)
            when (platform) {
                Constants.C_PLATFORM -> UESpUtils.saveString(mContext, "csj_interstitial_id", id)
                Constants.G_PLATFORM -> UESpUtils.saveString(mContext, "gdt_interstitial_id", id)
                Constants.B_PLATFORM -> UESpUtils.saveString(mContext, "baidu_interstitial_id", id)
                Constants.IMB_PLATFORM -> UESpUtils.saveString(mContext, "imb_interstitial_id", id)
                Constants.KS_PLATFORM -> UESpUtils.saveString(mContext, "ks_interstitial_id", id)
                Constants.STORE_ALLIANCE, Constants.PERSONALISE_AD -> UESpUtils.saveString(mContext, "yy_interstitial_id", id)
                else -> {
                    // Undoes the save above, so the next load starts with nothing cached and waits
                    // for the server.
                    UESpUtils.saveInt(mContext, "interstitial_last_platform", 0)
                    UELogger.e("$tag Somethings ERROR, Unknown Platform!! Do not save")
                }
            }
        }
    }

    /**
     * Maps a platform number to its loader, using the same mapping as the cached branch in
     * showInterstitialAd but with the id taken straight from the server.
     */
    private fun loadAD(platform: Int, id: String) {
        when (platform) {
            Constants.C_PLATFORM -> {
                loadTT(id)
            }
            Constants.G_PLATFORM -> {
                loadTX(id)
            }
            Constants.B_PLATFORM -> {
                loadBD(id)
            }
            Constants.IMB_PLATFORM -> {
                loadIMB(id)
            }
            Constants.KS_PLATFORM -> {
                loadKS(id)
            }
            Constants.STORE_ALLIANCE -> {
                loadYYStore(id)
            }
            Constants.PERSONALISE_AD -> loadYYAppStore(id)
            else -> {
                // Reached when the server names a platform this class has no controller for; the
                // caller is told at once and no retry is made.
                mInterstitialListener.onError(
                    getErrorCode(YYError.INTS_UNKNOWN_PLATFORM),
                    "未知的广告平台-$platform,可能是sdk版本过低或者其他情况,如有疑问,请联系星河相关同学"
                )
                UELogger.e("$tag Somethings ERROR, Unknown Platform!!")
            }
        }
    }

    // region Notice: Event Center | 事件中心
    private fun bindEventListener(): YYInterstitialProxy.UEInternalEventListener {
        // A new listener object is made for each controller setup, but all of them share this
        // instance's retryCount and mInterstitialListener, so errors from any platform draw on the
        // same budget.
        return object : YYInterstitialProxy.UEInternalEventListener {
            override fun onError(errorP: Int, code: Int?, msg: String?) {
                // Each adapter error requests a new placement, passing the failing platform so the
                // server can pick another. retryCount is shared with network retries and reset per
                // load, so at most two retries happen per load; e.g. a network failure followed by
                // an adapter error uses both.
                if (retryCount < retryFrequency) {
                    UELogger.i(tag + " retrying, " + retryCount)
                    refreshAdInfo(errorP)
                    retryCount++
                    /* Do not invoke the InterstitialAdListener when retryCount < retryFrequency */
                    return
                }
                // Once the retries are used up, the adapter's own code and message go to the
                // caller unchanged.
                mInterstitialListener.onError(code, msg)
            }
        }
    }
    // endregion

    /* region | request | 网络请求方法 |*/
    private fun getCheckInterstitialAd(errorP: Int = 0, block: (platform: Int, ad_id: String) -> Unit) {
        // Checked before every request, retries included.
        EffectiveConfirm.confirm(mConfig.adID, "插屏广告位id为空，请先填写广告位ID!!")
        UERepository.getObject(
            "POST",
            "ad/api/screen",
            HashMap<String, String>().apply {
                // The body is rebuilt on each call, so every retry reads the current preference
                // values.
                this["app_id"] = UESpUtils.getString(mContext, "ye_id")!!
                this["ad_id"] = mConfig.adID
                this["app_type"] = "Android"
                this["ad_type"] = Constants.TYPE_INTERSTITIAL
                // 重试时带上出错的平台
                if (errorP != 0) {
                    // Only retries send last_platform, which tells the server which platform just
                    // failed.
                    this["last_platform"] = errorP.toString()
                }
                this["package_name"] = YYAppUtils.getPackageName(mContext)
                this["speplat"] = "ksqw"
                this["sv"] = Constants.SV
            },
            InterstitialAdMode::class.java,
            object : UENetworkResult<InterstitialAdMode?>() {
                override fun onSuccess(mode: InterstitialAdMode?) {
                    // Only code 1 with non-null data counts as success; block then receives the
                    // platform and id, saves them and may load them.
                    if (mode != null && mode.code == 1 && mode.data != null) {
                        UELogger.i("$tag request succeed,Next ${mode.data?.platform}")
                        block(mode.data.platform, mode.data.ad_id)
                    } else {
                        UELogger.w("$tag AdPlacement Exception: ${mode?.code} msg:${mode?.msg}")
                        // The error reaches the caller only when nothing is cached or when this
                        // request was a retry. Otherwise the cached load may still succeed, so the
                        // bad answer is only logged.
                        if (UESpUtils.getInt(mContext, "interstitial_last_platform") == 0 || errorP != 0) {
                            mInterstitialListener.onError(mode?.code, mode?.msg)
                        }
                    }
                }

                override fun onFailed(errorCode: Int, e: Exception?) {
                    UELogger.e("$tag request failed!! See: errorCode: $errorCode")
                    // A network failure resends the same request with the same errorP, and each
                    // resend uses up one unit of the shared retryCount.
                    if (retryCount < retryFrequency) {
                        UELogger.w("Server Exception: $errorCode Start retry Num-$retryCount")
                        refreshAdInfo(errorP)
                        retryCount++
                    } else {
                        // Same silence rule as the bad-response branch: with a cached platform on
                        // a first request, the caller is not told.
                        if (UESpUtils.getInt(mContext, "interstitial_last_platform") == 0 || errorP != 0) {
                            mInterstitialListener.onError(errorCode, "出现网络问题")
                        }
                    }
                    e?.printStackTrace()
                }
            }
        )
    }
    /* endregion */

    /* region | Load AD | 各平台的加载方法 |*/
    /**
     * TX
     */
    private fun loadTX(id: String) {
        // Once the holder has been destroyed, nothing is loaded. Otherwise the TX controller is
        // configured only the first time it is used in this holder; later calls, such as a retry
        // or a cached load followed by the server's choice, go straight to loadAd with the new id.
        when {
            mHolder != null -> {
                if (!(mHolder!!::mTXInterstitial.isInitialized())) {
                    // Reading mTXInterstitial here is what creates the controller through its lazy
                    // delegate.
                    mHolder?.mTXInterstitial?.setConfig(
                        mContext, mConfig, mInterstitialListener, bindEventListener()
                    )
                }
                mHolder?.mTXInterstitial?.loadAd(id)
            }
            else -> {
            }
        }
    }

    /**
     * TT
     */
    private fun loadTT(id: String) {
        // Same pattern as loadTX, for the controller chosen by C_PLATFORM.
        when {
            mHolder != null -> {
                if (!(mHolder!!::mTTInterstitial.isInitialized())) {
                    mHolder?.mTTInterstitial?.setConfig(
                        mContext, mConfig, mInterstitialListener, bindEventListener()
                    )
                }
                mHolder?.mTTInterstitial?.loadAd(id)
            }
            else -> {
            }
        }
    }

    /**
     * BD
     */
    private fun loadBD(id: String) {
        // Same first-use setup followed by loadAd, for B_PLATFORM.
        when {
            mHolder != null -> {
                if (!(mHolder!!::mBDInterstitial.isInitialized())) {
                    mHolder?.mBDInterstitial?.setConfig(
                        mContext, mConfig, mInterstitialListener, bindEventListener()
                    )
                }
                mHolder?.mBDInterstitial?.loadAd(id)
            }
            else -> {
            }
        }
    }

    /**
     * Loader for IMB_PLATFORM; it is configured once per holder, like the others.
     */
    private fun loadIMB(id: String) {
        when {
            mHolder != null -> {
                if (!(mHolder!!::mIMBInterstitial.isInitialized())) {
                    mHolder?.mIMBInterstitial?.setConfig(
                        mContext, mConfig, mInterstitialListener, bindEventListener()
                    )
                }
                mHolder?.mIMBInterstitial?.loadAd(id)
            }
            else -> {
            }
        }
    }

    /**
     * Loader for KS_PLATFORM; the id comes either from ks_interstitial_id or from the server.
     */
    private fun loadKS(id: String) {
        when {
            mHolder != null -> {
                if (!(mHolder!!::mKSInterstitial.isInitialized())) {
                    mHolder?.mKSInterstitial?.setConfig(
                        mContext, mConfig, mInterstitialListener, bindEventListener()
                    )
                }
                mHolder?.mKSInterstitial?.loadAd(id)
            }
            else -> {
            }
        }
    }

    /**
     * Loader for STORE_ALLIANCE, reading the same cached key as the personalised loader below.
     */
    private fun loadYYStore(id: String) {
        when {
            mHolder != null -> {
                if (!(mHolder!!::mYYStoreInterstitial.isInitialized())) {
                    mHolder?.mYYStoreInterstitial?.setConfig(
                        mContext, mConfig, mInterstitialListener, bindEventListener()
                    )
                }
                mHolder?.mYYStoreInterstitial?.loadAd(id)
            }
            else -> {
            }
        }
    }

    /**
     * Loader for PERSONALISE_AD; it is set up on first use in this holder, then loads the given
     * id.
     */
    private fun loadYYAppStore(id: String) {
        when {
            mHolder != null -> {
                if (!(mHolder!!::mYYAppStore.isInitialized())) {
                    mHolder?.mYYAppStore?.setConfig(
                        mContext, mConfig, mInterstitialListener, bindEventListener()
                    )
                }
                mHolder?.mYYAppStore?.loadAd(id)
            }
            else -> {
            }
        }
    }
    /* endregion */

    /**
     * 统一持有，做相关处理
     */
    private class ControllerHolder {
        /**
         * Each controller is built only when first read, so a holder contains only the platforms
         * this load actually touched; the isInitialized checks in show and destroy rely on that to
         * skip the rest.
         */
        val mTTInterstitial: YYInterstitialProxy by lazy { TTInterstitialController() }
        val mTXInterstitial: YYInterstitialProxy by lazy { TXInterstitialController() }
        val mBDInterstitial: YYInterstitialProxy by lazy { BDInterstitialController() }
        val mIMBInterstitial: YYInterstitialProxy by lazy { IMBInterstitialController() }
        val mKSInterstitial: YYInterstitialProxy by lazy { KuaiSInterstitialLoader() }
        val mYYStoreInterstitial: YYInterstitialProxy by lazy { YYInterstitialStoreController() }
        val mYYAppStore: YYInterstitialProxy by lazy { YYInterstitialPersonaliseController() }

        /**
         * When several platforms were loaded in this holder, such as a cached one and a retry,
         * each created controller gets show in this fixed order, TT first.
         */
        fun show() {
            if (this::mTTInterstitial.isInitialized()) mTTInterstitial.show()
            if (this::mBDInterstitial.isInitialized()) mBDInterstitial.show()
            if (this::mTXInterstitial.isInitialized()) mTXInterstitial.show()
            if (this::mIMBInterstitial.isInitialized()) mIMBInterstitial.show()
            if (this::mKSInterstitial.isInitialized()) mKSInterstitial.show()
            if (this::mYYStoreInterstitial.isInitialized()) mYYStoreInterstitial.show()
            if (this::mYYAppStore.isInitialized()) mYYAppStore.show()
        }

        fun destroy() {
            // Destroys only the controllers that were created, starting with the personalised one,
            // so unused lazy properties are never built just to be destroyed.
            if (this::mYYAppStore.isInitialized()) {
                mYYAppStore.destroy()
                UELogger.i("Module YYAppStore-interstitialAds destroyed")
            }

            if (this::mTTInterstitial.isInitialized()) {
                mTTInterstitial.destroy()
                UELogger.i("Module C-interstitialAds destroyed")
            }
            if (this::mTXInterstitial.isInitialized()) {
                mTXInterstitial.destroy()
                UELogger.i("Module G-interstitialAds destroyed")
            }
            if (this::mBDInterstitial.isInitialized()) {
                mBDInterstitial.destroy()
                UELogger.i("Module BD-interstitialAds destroyed")
            }
            if (this::mIMBInterstitial.isInitialized()) {
                mIMBInterstitial.destroy()
                UELogger.i("Module IMB-interstitialAds destroyed")
            }
            if (this::mKSInterstitial.isInitialized()) {
                mKSInterstitial.destroy()
                UELogger.i("Module KS-interstitialAds destroyed")
            }
            if (this::mYYStoreInterstitial.isInitialized()) {
                mYYStoreInterstitial.destroy()
                UELogger.i("Module YYStore-interstitialAds destroyed")
            }
        }
    }
}
