/*
 * Loads a stream ad by asking a server which of three ad platforms and which ad id to use, and
 * keeps that answer in shared preferences. setStreamConfig must be called before loadStreamAd. A
 * load first starts the platform cached by the previous answer, if one is stored, and then always
 * asks the server. The new answer is loaded at once only when nothing was cached or after a
 * failure. Controllers live in a per-load ControllerHolder, and their failures and network
 * failures draw on one retry counter before errors reach the caller's StreamAdListener.
 */
package com.brabevel.yesdk.ad

import android.app.Activity
import com.brabevel.yesdk.base.utils.EffectiveConfirm
import com.brabevel.yesdk.base.utils.YYAppUtils
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.bean.StreamMode
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.comm.event.YYStreamProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.comm.platform.csj.TTStreamController
import com.brabevel.yesdk.comm.platform.gdt.TXStreamController
import com.brabevel.yesdk.comm.platform.ks.KuaiSStreamLoader
import com.brabevel.yesdk.listener.StreamAdListener
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.UESpUtils
import com.brabevel.yesdk.utils.isInitialized

class StreamAd {

    private val tag = "native streamAds"
    /**
     * 重试次数
     */
    private var retryCount = 0
    /**
     * Maximum retries per load. With retryCount 0, 1 and 2 a failure triggers another server
     * request; the fourth failure, at retryCount 3, goes to the listener.
     */
    private var retryFrequency = 3
    private lateinit var mContext: Activity
    private lateinit var mConfig: AdPlacement
    private lateinit var mAdListener: StreamAdListener
    /**
     * Null until the first loadStreamAd; the load methods do nothing while it is null.
     */
    private var mHolder: ControllerHolder? = null
    private var isSetConfig = false

    /**
     * 配置广告参数
     * @param context Activity
     * @param config 广告位配置
     * @return StreamAd
     */
    fun setStreamConfig(context: Activity, config: AdPlacement): StreamAd {
        // Returns this so the call can be chained with loadStreamAd; calling it again replaces the
        // context and config used by later loads.
        this.mContext = context
        this.mConfig = config
        isSetConfig = true
        return this
    }

    /**
     * 加载广告
     * @param listener 需要展示广告的listener
     */
    fun loadStreamAd(listener: StreamAdListener) {
        // Fails through EffectiveConfirm when setStreamConfig has not run, before the lateinit
        // mContext and mConfig are read.
        EffectiveConfirm.confirm(isSetConfig, "Please Invoke the Method \'setConfig()\' before loadAd()")
        this.mAdListener = listener
        // A new holder per load means fresh controllers, each configured again with this listener;
        // each load gets its own retries.
        mHolder = ControllerHolder()
        retryCount = 0
        showStreamAd()
    }

    private fun showStreamAd() {
        // 0 means no cached platform; refreshAd writes the value, and it is reset to 0 whenever
        // the cached entry cannot be used.
        val cachePlatform = UESpUtils.getInt(mContext, "stream_last_platform")
        when (cachePlatform) {
            0 -> {
                UELogger.i("$tag No Caches Start request Ad")
            }
            Constants.C_PLATFORM -> {
                val cacheId = UESpUtils.getString(mContext, "csj_stream_id")
                if (cacheId != null && cacheId.isNotBlank()) {
                    loadTT(cacheId)
                } else UESpUtils.saveInt(mContext, "stream_last_platform", 0)
            }
            Constants.G_PLATFORM -> {
                val cacheId = UESpUtils.getString(mContext, "gdt_stream_id")
                if (cacheId != null && cacheId.isNotBlank()) {
                    loadTX(cacheId)
                } else UESpUtils.saveInt(mContext, "stream_last_platform", 0)
            }
            Constants.KS_PLATFORM -> {
                val cacheId = UESpUtils.getString(mContext, "ks_stream_id")
                if (cacheId != null && cacheId.isNotBlank()) {
                    loadKS(cacheId)
                } else UESpUtils.saveInt(mContext, "stream_last_platform", 0)
            }
            else -> {
                UESpUtils.saveInt(mContext, "stream_last_platform", 0)
                mAdListener.onError(getErrorCode(YYError.STM_UNKNOWN_PLATFORM), "未知的广告平台-$cachePlatform,可能是当前版本不是最新或者其它原因,如有疑问,请联系示例科技相关同学")
                UELogger.e("$tag Somethings ERROR, Unknown Platform!!")
            }
        }
        // Runs even after a cached load was started, so the server can switch the platform for the
        // next call; a blank id or an unknown platform clears the cache above, so the fresh answer
        // is loaded now (after onError in the unknown-platform branch).
        refreshAd()
    }

    /**
     * errorP is the platform that just failed, or 0 on the first request; a non-zero value is sent
     * as last_platform and makes the answer load even when a platform is cached.
     */
    private fun refreshAd(errorP: Int = 0) {
        checkPlatform(errorP) { platform, adId ->
            val lastPlatform = UESpUtils.getInt(mContext, "stream_last_platform")
            // Example: the cache holds G_PLATFORM and errorP is 0, so the cached ad is already
            // loading and this answer is only stored; on a retry with errorP set, the answer is
            // loaded at once.
            if (lastPlatform == 0 || errorP != 0) {
                loadAD(platform, adId)
            }
            // The server's choice is persisted, so the next loadStreamAd starts from this platform
            // and id without waiting for the request; an unknown platform is not kept.
            UESpUtils.saveInt(mContext, "stream_last_platform", platform)
            when (platform) {
                Constants.C_PLATFORM -> UESpUtils.saveString(mContext, "csj_stream_id", adId)
                Constants.G_PLATFORM -> UESpUtils.saveString(mContext, "gdt_stream_id", adId)
                Constants.KS_PLATFORM -> UESpUtils.saveString(mContext, "ks_stream_id", adId)
                else -> {
                    UESpUtils.saveInt(mContext, "stream_last_platform", 0)
                    UELogger.e("$tag Somethings ERROR,Unknown Platform!! Cannot save")
                }
            }
        }

    }


    private fun loadAD(platform: Int, adId: String) {
        // Dispatches to the platform's controller; an unknown value is reported to the caller
        // straight away and is not retried.
        when (platform) {
            Constants.C_PLATFORM -> loadTT(adId)
            Constants.G_PLATFORM -> loadTX(adId)
            Constants.KS_PLATFORM -> loadKS(adId)
            else -> {
                mAdListener.onError(getErrorCode(YYError.STM_UNKNOWN_PLATFORM), "未知的广告平台-$platform,可能是当前版本不是最新或者其它原因,如有疑问,请联系示例科技相关同学")
                UELogger.e("$tag Somethings ERROR, Unknown Platform!!")
            }
        }
    }

    /**
     * Each call builds a new listener that a controller receives on its first setConfig; all of
     * them share this StreamAd's retryCount and mAdListener.
     */
    private fun bindEventListener(): YYStreamProxy.UEEventListener = object :YYStreamProxy.UEEventListener {
        override fun onError(errorP: Int, code: Int?, msg: String?) {
            // retryCount is reset per load, so the three retries are shared by every failure of
            // this load, ad errors and network errors alike.
            if (retryCount < retryFrequency) {
                UELogger.i("$tag retrying, $retryCount")
                // Passes the failing platform so the new request reports it and its answer is
                // loaded even though a platform is cached.
                refreshAd(errorP)
                retryCount++
            } else {
                mAdListener.onError(code, msg)
            }
        }

    }

    private fun checkPlatform(errorP: Int = 0, block:(Int,String) ->Unit) {
        // mConfig.adID must be non-empty; EffectiveConfirm checks it before any request is built.
        val adId = mConfig.adID
        EffectiveConfirm.confirm(adId,"广告位id不能为空")
        val callBack = object : UENetworkResult<StreamMode>() {
            override fun onSuccess(responseBean: StreamMode?) {
                // Only code 1 with non-null data counts as success; any other answer is not
                // retried.
                if (responseBean?.code == 1 && responseBean.data != null) {
                    UELogger.i("$tag request succeed,Next ${responseBean.data.platform}")
                    //有数据!! 轮询平台对接
                    block.invoke(responseBean.data.platform,responseBean.data.ad_id)
                } else {
                    UELogger.w("$tag AdPlacement Exception: ${responseBean?.code} msg:${responseBean?.msg} Start retrying, Count-$retryCount")
                    val lastPlatform = UESpUtils.getInt(mContext, "stream_last_platform")
                    // With a cached platform on the first request the cached load is already
                    // running, so a bad answer is not reported; on an uncached first load or
                    // during a retry it is.
                    if (lastPlatform == 0 || errorP != 0) {
                        mAdListener.onError(responseBean?.code,responseBean?.msg)
                    }
                }
            }

            override fun onFailed(errorCode: Int, e: Exception?) {
                UELogger.e("$tag request failed!! See: errorCode: $errorCode}")
                // Network failures use the same counter as controller errors in bindEventListener.
                if (retryCount < retryFrequency) {
                    UELogger.w("Server Exception: $errorCode,retrying, Count-$retryCount")
                    refreshAd(errorP)
                    retryCount++
                } else {
                    val lastPlatform = UESpUtils.getInt(mContext, "stream_last_platform")
                    if (lastPlatform == 0 || errorP != 0) {
                        mAdListener.onError(errorCode,"出现网络问题")
                    }
                }
                e?.printStackTrace()
            }
        }
        val params = HashMap<String, String>()
        // The !! makes a missing stored ye_id throw NullPointerException here, so that value must
        // be saved before any load.
        params["app_id"] = UESpUtils.getString(mContext,"ye_id")!!//应用id
        params["ad_id"] = adId//广告id
        params["app_type"] = "Android"
        params["ad_type"] = Constants.TYPE_STREAM
        // The failed platform is sent only on retries; first requests carry no last_platform.
        if (errorP!=0){
            params["last_platform"] = errorP.toString()
        }
        params["package_name"] = YYAppUtils.getPackageName(mContext)//包名
        params["speplat"] = "ksqw"
        params["sv"] = Constants.SV
        UERepository.getObject("POST", "ad/api/stream", params, StreamMode::class.java, callBack)
    }

    private fun loadTT(id: String) {
        mHolder?.let {
            // setConfig runs only while isInitialized reports false for this holder's controller.
            // Later loads in the same holder, such as retries on the same platform, just call load
            // with the new id.
            if (!it::mTTStream.isInitialized()) {
                it.mTTStream.setConfig(mContext, mConfig, mAdListener,bindEventListener())
            }
            it.mTTStream.load(id)
        }
    }

    private fun loadTX(id: String) {
        mHolder?.let {
            if (!it::mTXStream.isInitialized()) {
                it.mTXStream.setConfig(mContext, mConfig, mAdListener,bindEventListener())
            }
            it.mTXStream.load(id)
        }
    }

    private fun loadKS(id: String) {
        mHolder?.let {
            if (!it::mKSStream.isInitialized()) {
                it.mKSStream.setConfig(mContext, mConfig, mAdListener,bindEventListener())
            }
            it.mKSStream.load(id)
        }

    }

    class ControllerHolder() {
        /**
         * Controllers are created on first access, so a load builds only the platforms it actually
         * uses; each holder lasts for one loadStreamAd call.
         */
        val mTTStream: YYStreamProxy by lazy { TTStreamController() }

        val mTXStream: YYStreamProxy by lazy { TXStreamController() }

        val mKSStream: YYStreamProxy by lazy { KuaiSStreamLoader() }

    }
}
