/*
 * Loads a draw-style stream ad for an activity, with the ad platform and placement id chosen by a
 * server request and saved in shared preferences for the next load. setDrawStreamConfig must be
 * called before loadDrawStreamAd. A load first starts the cached platform, if there is one, and
 * then always asks the server. It loads the server's answer at once only when nothing was cached
 * or when the request is a retry. Platform controllers live in a ControllerHolder created per load
 * and report failures through bindEventListener, which asks the server again and names the failed
 * platform; network and controller failures share one retry counter.
 */
package com.brabevel.yesdk.ad

import android.app.Activity

import com.brabevel.yesdk.base.utils.EffectiveConfirm
import com.brabevel.yesdk.base.utils.YYAppUtils
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.bean.DrawStreamMode
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.comm.event.YYDrawStreamProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.comm.platform.ks.KuaiSDrawStreamLoader
import com.brabevel.yesdk.comm.platform.csj.TTDrawStreamController
import com.brabevel.yesdk.listener.StreamAdListener
import com.brabevel.yesdk.utils.isInitialized
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.UESpUtils

class DrawStreamAd {
    private val tag = "draw native streamAds"
    /**
     * Upper bound on retries per load, compared against retryCount by both the network and the
     * controller error paths.
     */
    private var retryFrequency = 2
    private lateinit var mAdListener: StreamAdListener
    private lateinit var mContext: Activity
    private lateinit var mConfig: AdPlacement
    /**
     * Stays null until the first load; loadTT and loadKS do nothing while it is null.
     */
    private var mHolder: ControllerHolder? = null
    /**
     * Set only by setDrawStreamConfig; loadDrawStreamAd checks it so the lateinit mContext and
     * mConfig are assigned before use.
     */
    private var isSetConfig: Boolean = false
    private var retryCount: Int = 0

    /**
     * Returns this so loadDrawStreamAd can be chained on the result.
     */
    fun setDrawStreamConfig(context: Activity, config: AdPlacement): DrawStreamAd {
        mContext = context
        mConfig = config
        isSetConfig = true
        return this
    }

    fun loadDrawStreamAd(listener: StreamAdListener) {
        EffectiveConfirm.confirm(isSetConfig, "UEAds  Please invoke the Method 'setDrawStreamConfig' First!! ")
        mAdListener = listener
        // A new holder per load means each call builds fresh controllers, which get this call's
        // listener; each load gets its own retries.
        mHolder = ControllerHolder()
        retryCount = 0
        showDrawStreamAd()
    }

    // Load the platform cached from the last run first, then request a fresh placement
    private fun showDrawStreamAd() {
        // A stored 0 means no cached platform, and every clearing path in this class writes 0, so
        // the next run falls through to the server.
        val last = UESpUtils.getInt(mContext, "draw_stream_last_platform")
        when (last) {
            Constants.C_PLATFORM -> {
                val ttAdId = UESpUtils.getString(mContext, "csj_draw_stream_id")
                // A known platform with a blank saved id loads nothing here; the cache is cleared so
                // refreshAd loads the fresh placement.
                if (!ttAdId.isNullOrBlank()) {
                    loadTT(ttAdId)
                } else UESpUtils.saveInt(mContext, "draw_stream_last_platform", 0)
            }
            Constants.KS_PLATFORM -> {
                val ksAdId = UESpUtils.getString(mContext, "ks_draw_stream_id")
                if (!ksAdId.isNullOrBlank()) {
                    loadKS(ksAdId)
                } else UESpUtils.saveInt(mContext, "draw_stream_last_platform", 0)
            }
            0 -> {
                UELogger.i("$tag No Caches, Start request Ad")
            }
            else -> {
                // An unknown cached platform is reported to the listener and cleared, so refreshAd
                // still runs and may then load a valid placement.
                UESpUtils.saveInt(mContext, "draw_stream_last_platform", 0)
                mAdListener.onError(
                    getErrorCode(
                        YYError.D_STM_UNKNOWN_PLATFORM
                    ), "未知的广告平台-$last,可能是sdk版本过低或者其他情况,如有疑问,请联系示例相关同学"
                )
                UELogger.e("$tag Somethings ERROR, Unknown Platform!!")
            }
        }
        // Runs even when a cached load has started, so the server's current choice is saved for
        // the next load.
        refreshAd()
    }

    private fun refreshAd(errorP: Int = 0) {
        checkPlatform(errorP) { platform, id ->
            val last = UESpUtils.getInt(mContext, "draw_stream_last_platform")
            // Example: if KS was cached and loaded at start and the server now returns the CSJ
            // platform with errorP 0, nothing loads now, but CSJ and its id are saved for the next
            // load; on a retry errorP is nonzero, so the answer loads anyway.
            if (last == 0 || errorP != 0)
                loadAD(platform, id)
            // Saved before the platform check below; for an unknown platform it is overwritten
            // with 0 straight after.
            UESpUtils.saveInt(mContext, "draw_stream_last_platform", platform)
            when (platform) {
                Constants.C_PLATFORM -> {
                    UESpUtils.saveString(mContext, "csj_draw_stream_id", id)
                }
                Constants.KS_PLATFORM -> {
                    UESpUtils.saveString(mContext, "ks_draw_stream_id", id)
                }
                else -> {
                    // An unknown platform is not kept, so the next load asks the server afresh.
                    UESpUtils.saveInt(mContext, "draw_stream_last_platform", 0)
                    UELogger.e("$tag Somethings ERROR,Unknown Platform!! Cannot save")
                }
            }
        }
    }

    private fun bindEventListener(): YYDrawStreamProxy.UEEventListener {
        return object : YYDrawStreamProxy.UEEventListener {
            override fun onError(errorP: Int, code: Int?, msg: String?) {
                // retryCount is shared with request failures in checkPlatform and is reset per
                // load, so at most retryFrequency (2) refreshes happen across both paths per
                // load. The third failure goes to the caller.
                if (retryCount < retryFrequency) {
                    UELogger.i("$tag retrying, $retryCount")
                    // Passing errorP sends the failed platform to the server as last_platform and
                    // makes refreshAd load the new answer even when a cache exists.
                    refreshAd(errorP)
                    retryCount++
                } else {
                    mAdListener.onError(code, msg)
                }
            }
        }
    }

    private fun loadAD(platform: Int, id: String) {
        // Sends the server's platform to its controller; an unknown value is reported to the
        // listener at once, with no retry.
        when (platform) {
            Constants.C_PLATFORM -> {
                loadTT(id)
            }
            Constants.KS_PLATFORM -> {
                loadKS(id)
            }
            else -> {
                mAdListener.onError(
                    getErrorCode(
                        YYError.D_STM_UNKNOWN_PLATFORM
                    ), "未知的广告平台-$platform,可能是sdk版本过低或者其他情况,如有疑问,请联系示例相关同学"
                )
                UELogger.e("$tag Somethings ERROR, Unknown Platform!!")
            }
        }
    }

    private fun checkPlatform(errorP: Int = 0, block: (Int, String) -> Unit) {
        // The placement id from setDrawStreamConfig is checked before any request is built.
        EffectiveConfirm.confirm(mConfig.adID, "广告位id不能为空")
        UERepository.getObject(
            "POST", "ad/api/draw_info_stream",
            HashMap<String, String>().apply {
                // Requires "ye_id" to be saved already; if it is missing, the !! throws a
                // NullPointerException before the request is sent.
                put("app_id", UESpUtils.getString(mContext, "ye_id")!!)
                put("ad_id", mConfig.adID)
                put("app_type", "Android")
                put("ad_type", Constants.TYPE_DRAW_STREAM)
                // Only retries send last_platform, because a first request has errorP 0.
                if (errorP != 0) {
                    put("last_platform", errorP.toString())
                }
                put("package_name", YYAppUtils.getPackageName(mContext))
                put("speplat", "ksqw")
                put("sv", Constants.SV)
            },
            DrawStreamMode::class.java, object : UENetworkResult<DrawStreamMode>() {
                override fun onSuccess(response: DrawStreamMode?) {
                    // Only code 1 with non-null data counts as success; any other response is
                    // treated as a placement error and is not retried.
                    if (response?.code == 1 && response.data != null) {
                        UELogger.i("$tag request succeed,Next ${response.data.platform}")
                        block(response.data.platform, response.data.ad_id)
                    } else {
                        UELogger.w("$tag AdPlacement Exception: ${response?.code} msg:${response?.msg} Start retry Num-$retryCount")
                        val last = UESpUtils.getInt(mContext, "draw_stream_last_platform")
                        // When a cached platform is already loading and this is not a retry, the
                        // error is only logged, so the caller gets no error from the background
                        // request.
                        if (last == 0 || errorP != 0)
                            mAdListener.onError(response?.code, response?.msg)
                    }
                }

                override fun onFailed(errorCode: Int, e: Exception?) {
                    UELogger.e("$tag request failed!! See: errorCode: $errorCode}")
                    // With retryCount 0 and retryFrequency 2, the first and second failures send
                    // the request again and raise retryCount to 1 and then 2. The third failure
                    // fails this check and reaches the listener if no cached load is running.
                    if (retryCount < retryFrequency) {
                        UELogger.w("Server Exception: $errorCode, retrying Count-$retryCount")
                        refreshAd(errorP)
                        retryCount++
                    } else {
                        val last = UESpUtils.getInt(mContext, "draw_stream_last_platform")
                        if (last == 0 || errorP != 0)
                            mAdListener.onError(errorCode, "出现网络问题")
                    }
                    e?.printStackTrace()
                }
            }
        )
    }

    private fun loadTT(id: String) {
        // setConfig runs only when the isInitialized check on the lazy property returns false;
        // reading the property then builds the controller, which gets this load's listener and
        // error callback before load is called.
        mHolder?.let { holder ->
            if (!holder::mTTDrawStream.isInitialized()) holder.mTTDrawStream.setConfig(
                mContext, mConfig, mAdListener, bindEventListener()
            )
            holder.mTTDrawStream.load(id)
        }
    }

    /**
     * Same flow as loadTT, applied to the KS controller.
     */
    private fun loadKS(id: String) {
        mHolder?.let { holder ->
            if (!holder::mKSDrawStream.isInitialized()) holder.mKSDrawStream.setConfig(
                mContext, mConfig, mAdListener, bindEventListener()
            )
            holder.mKSDrawStream.load(id)
        }
    }

    /**
     * Each controller is built by its lazy delegate on first access, so a platform that is never
     * loaded in this holder is never constructed.
     */
    class ControllerHolder {
        val mTTDrawStream: YYDrawStreamProxy by lazy { TTDrawStreamController() }
        val mKSDrawStream: YYDrawStreamProxy by lazy { KuaiSDrawStreamLoader() }
    }

}
