/*
 * Loads a rewarded video ad for one placement by choosing among six ad network controllers, trying
 * the cached platform first. Each load first replays the platform and ad ID saved in shared
 * preferences from the last server answer. It then always asks the server which platform to use
 * and stores that answer for the next load. The server's choice is loaded at once only when
 * nothing was cached or when a controller reported an error. setRewardConfig must come before
 * loadRewardVideo, and controller errors and network failures share one retry budget per load
 * before the caller's listener hears of them.
 */
package com.brabevel.yesdk.ad

import android.app.Activity
import com.brabevel.yesdk.base.utils.EffectiveConfirm
import com.brabevel.yesdk.base.utils.YYAppUtils
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.bean.RewardMode
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.comm.event.YYRewardVideoProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.comm.platform.bd.BDRewardVideoController
import com.brabevel.yesdk.comm.platform.csj.TTRewardController
import com.brabevel.yesdk.comm.platform.gdt.TXRewardController
import com.brabevel.yesdk.comm.platform.ks.KuaiSRewardVideoLoader
import com.brabevel.yesdk.comm.platform.mtg.MTGRewardController
import com.brabevel.yesdk.comm.platform.ow.OWRewardVideoController
import com.brabevel.yesdk.listener.RewardListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.UESpUtils
import com.brabevel.yesdk.utils.isInitialized

class RewardVideoAd {

    private lateinit var mContext: Activity
    /**
     * Set only by setRewardConfig; loadRewardVideo passes it to EffectiveConfirm.confirm with a
     * message asking for that call first.
     */
    private var isSetConfig = false

    /**
     * Returns this so the calls can be chained, e.g. RewardVideoAd().setRewardConfig(activity,
     * placement).loadRewardVideo(listener); the Activity is kept until the next call replaces it.
     */
    fun setRewardConfig(context: Activity, adPlacement: AdPlacement): RewardVideoAd {
        mContext = context
        mAdPlacement = adPlacement
        isSetConfig = true
        return this
    }

    fun loadRewardVideo(listener: RewardListener) {
        EffectiveConfirm.confirm(
            isSetConfig,
            "UEAds  Please Call the Method 'setRewardConfig' First!! "
        )
        mListener = listener
        //检测上次广告屏幕样式
        val lastOrientation = UESpUtils.getInt(mContext, "rewardVideo_last_orientation")
        val orientation = mAdPlacement.orientation
        if (lastOrientation == 1 && orientation == 2) {
            UESpUtils.saveInt(mContext, "rewardVideo_last_platform", 0)
        } else if (lastOrientation == 2 && orientation == 1) {
            UESpUtils.saveInt(mContext, "rewardVideo_last_platform", 0)
        }
        // Only orientations 1 and 2 are recorded; any other value leaves the last stored
        // orientation in place.
        when (orientation) {
            1 ->
                UESpUtils.saveInt(mContext, "rewardVideo_last_orientation", 1)
            2 ->
                UESpUtils.saveInt(mContext, "rewardVideo_last_orientation", 2)
        }

        // Each load gets a new holder, so controllers from an earlier load are not reused by this
        // one; they are destroyed, and the retry count starts again.
        mHolder?.destroy()
        mHolder = ControllerHolder()
        retryCount = 0
        showRewardAd()
    }

    /**
     * Acts on the controllers of the most recent load; does nothing before the first load or after
     * destroy.
     */
    fun show() {
        mHolder?.show()
    }

    fun destroy() {
        mHolder?.destroy()
        // With the holder gone, show and every loadXX helper become no-ops until loadRewardVideo
        // creates a new holder.
        mHolder = null
    }

    @Deprecated("")
    fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener) {
        if (mHolder!!::mTXReward.isInitialized()) {
            mHolder?.mTXReward?.setDownloadConfirmListener(downloadListener)
        }
    }

    private fun showRewardAd() {
        // A cached platform is loaded right away with its stored ad ID, so the ad can start before
        // the server replies; each ID key must already be present, as the !! throws a
        // NullPointerException otherwise.
        val oldPlatform = UESpUtils.getInt(mContext, "rewardVideo_last_platform")
        when (oldPlatform) {
            0 -> {
                UELogger.i("$tag No Caches Start request Ad")
            }
            Constants.C_PLATFORM -> {
                val adID = UESpUtils.getString(mContext, "csj_rewardVideo_id")!!
                loadTT(adID)
            }
            Constants.G_PLATFORM -> {
                val adID = UESpUtils.getString(mContext, "gdt_rewardVideo_id")!!
                loadTX(adID)
            }
            Constants.B_PLATFORM -> {
                val adID = UESpUtils.getString(mContext, "baidu_rewardVideo_id")!!
                loadBD(adID)
            }
            Constants.M_PLATFORM -> {
                val adID = UESpUtils.getString(mContext, "mtg_rewardView_id")!!
                loadMTG(adID)
            }
            Constants.OW_PLATFORM -> {
                val adID = UESpUtils.getString(mContext, "ow_rewardVideo_id")!!
                loadOW(adID)
            }
            Constants.KS_PLATFORM -> {
                val adID = UESpUtils.getString(mContext, "ks_rewardVideo_id")!!
                loadKS(adID)
            }
            else -> {
                // A cached code this class has no controller for is reported to the listener, yet
                // refreshAd below still runs.
                mListener.onError(
                    getErrorCode(YYError.RWD_UNKNOWN_PLATFORM),
                    "未知的广告平台-$oldPlatform,可能是sdk版本过低或者其他情况,如有疑问,请联系游易相关同学"
                )
                UELogger.e("$tag Somethings ERROR, Unknown Platform!!")
            }
        }
        // Runs after every branch, cached or not, so the server's current answer is always fetched
        // and stored for the next load.
        refreshAd()
    }

    private fun refreshAd(errorP: Int = 0) {
        fetchPlatform(errorP) { platform, adId ->
            if (UESpUtils.getInt(
                    mContext,
                    "rewardVideo_last_platform"
                ) == 0 || errorP != 0
            ) {
                loadAD(platform, adId)
            }
            // An unknown platform is not kept (reset to 0 below), so the next call to showRewardAd
            // asks the server afresh.
            UESpUtils.saveInt(mContext, "rewardVideo_last_platform", platform)
            //保存下发平台对应的广告位ID
            when (platform) {
                Constants.C_PLATFORM -> UESpUtils.saveString(mContext, "csj_rewardVideo_id", adId)
                Constants.G_PLATFORM -> UESpUtils.saveString(mContext, "gdt_rewardVideo_id", adId)
                Constants.B_PLATFORM -> UESpUtils.saveString(mContext, "baidu_rewardVideo_id", adId)
                Constants.M_PLATFORM -> UESpUtils.saveString(mContext, "mtg_rewardView_id", adId)
                Constants.OW_PLATFORM -> UESpUtils.saveString(mContext, "ow_rewardVideo_id", adId)
                Constants.KS_PLATFORM -> UESpUtils.saveString(mContext, "ks_rewardVideo_id", adId)
                else -> {
                    UESpUtils.saveInt(mContext, "rewardVideo_last_platform", 0)
                    UELogger.e("$tag Somethings ERROR, Unknown Platform!! Do not save")
                }
            }
        }
    }

    /**
     * Same dispatch as showRewardAd, but with the ID taken straight from the server answer rather
     * than from preferences.
     */
    private fun loadAD(platform: Int, id: String) {
        when (platform) {
            Constants.C_PLATFORM -> loadTT(id)
            Constants.G_PLATFORM -> loadTX(id)
            Constants.B_PLATFORM -> loadBD(id)
            Constants.M_PLATFORM -> loadMTG(id)
            Constants.OW_PLATFORM -> loadOW(id)
            Constants.KS_PLATFORM -> loadKS(id)
            else -> {
                mListener.onError(
                    getErrorCode(YYError.RWD_UNKNOWN_PLATFORM),
                    "未知的广告平台-$platform,可能是sdk版本过低或者其他情况,如有疑问,请联系游易相关同学"
                )
                UELogger.e("$tag Somethings ERROR, Unknown Platform!!")
            }
        }
    }

    /**
     * Each controller gets its own listener object, but all of them share retryCount,
     * retryFrequency and mListener of this class.
     */
    private fun bindEventListener(): YYRewardVideoProxy.UEInternalEventListener {
        return object : YYRewardVideoProxy.UEInternalEventListener {
            override fun onError(errorPlatform: Int, errorCode: Int?, errorMsg: String?) {
                // retryCount is shared with network failures in fetchPlatform and is reset per load.
                // With retryFrequency 1, only the first failure of a load triggers a retry, and
                // later ones go straight to the listener.
                if (retryCount < retryFrequency) {
                    UELogger.i("$tag retrying, $retryCount")
                    // Passing the failing platform sends it to the server as last_platform and
                    // makes refreshAd load the answer even though a platform is now cached.
                    refreshAd(errorPlatform)
                    retryCount++
                } else {
                    mListener.onError(errorCode, errorMsg)
                }
            }
        }
    }

    private fun fetchPlatform(errorP: Int = 0, block: (platform: Int, adId: String) -> Unit) {
        // The placement ID is checked before any request is built.
        EffectiveConfirm.confirm(mAdPlacement.adID, "广告位ID不能为空或空格，请检查")
        val adID = mAdPlacement.adID
        val netListener = object : UENetworkResult<RewardMode>() {
            override fun onSuccess(responseResult: RewardMode?) {
                // Only code 1 with non-null data counts as a usable answer; anything else goes to
                // the branch below.
                if (responseResult?.data != null && responseResult.code == 1) {
                    UELogger.i("$tag request succeed,Next ${responseResult.data?.platform}")
                    // 拼接adId和unitid
                    val pid =
                        if (responseResult.data?.unit_id != null) responseResult.data.ad_id + "," + responseResult.data?.unit_id
                        else responseResult.data.ad_id
                    block(responseResult.data.platform, pid)

                } else {
                    UELogger.w("$tag AdPlacement Exception: ${responseResult?.code} msg:${responseResult?.msg} Start retrying, Count-$retryCount")
                    // A rejected answer is reported only when no cached ad is loading or this
                    // request follows a controller error; otherwise the cached ad stands and the
                    // caller hears nothing. This branch makes no retry.
                    val oldPlatform = UESpUtils.getInt(mContext, "rewardVideo_last_platform")
                    if (oldPlatform == 0 || errorP != 0) {
                        mListener.onError(responseResult?.code, responseResult?.msg)
                    }
                }

            }

            override fun onFailed(errorCode: Int, e: Exception?) {
                UELogger.e("$tag request failed!! See: error: $errorCode")
                // Transport failures retry with the same errorP and use the same budget as
                // controller errors; with retryFrequency 1, a second failure in the same load goes
                // to the reporting branch below.
                if (retryCount < retryFrequency) {
                    UELogger.w("Server Exception: $errorCode Start retrying, Count-$retryCount")
                    refreshAd(errorP)
                    retryCount++
                } else {
                    // Same rule as for a rejected answer: no error is reported while a cached ad
                    // already covers this load.
                    val oldPlatform = UESpUtils.getInt(mContext, "rewardVideo_last_platform")
                    if (oldPlatform == 0 || errorP != 0) {
                        mListener.onError(errorCode, "出现网络问题")
                    }
                }
                e?.printStackTrace()
            }
        }

        val requestMap = HashMap<String, String>()
        // The app ID must already be stored under ye_id, since the !! throws a
        // NullPointerException when it is absent.
        requestMap["app_id"] = UESpUtils.getString(mContext, "ye_id")!!
        requestMap["ad_id"] = adID
        requestMap["app_type"] = "Android"
        requestMap["ad_type"] = Constants.TYPE_REWARD
        // Set only for retries after a controller error, telling the server which platform just
        // failed.
        if (errorP != 0) requestMap["last_platform"] = errorP.toString()
        requestMap["package_name"] = YYAppUtils.getPackageName(mContext)
        requestMap["speplat"] = "ksqw"
        requestMap["sv"] = Constants.SV

        UERepository.getObject(
            "POST",
            "ad/api/incentive_video",
            requestMap,
            RewardMode::class.java,
            netListener
        )
    }

    /**
     * setConfig is called only while the guard reports mTTReward as not yet initialized, so a
     * controller is configured once per holder and reused for each later loadAd on the same
     * platform, such as a retry; the five loaders below follow the same pattern.
     */
    private fun loadTT(id: String) {
        mHolder?.run {
            if (!this::mTTReward.isInitialized())
                mTTReward.setConfig(mContext, mAdPlacement, mListener, bindEventListener())
            mTTReward.loadAd(id)
        }
    }

    private fun loadTX(id: String) {
        mHolder?.run {
            if (!this::mTXReward.isInitialized())
                mTXReward.setConfig(mContext, mAdPlacement, mListener, bindEventListener())
            mTXReward.loadAd(id)
        }
    }

    private fun loadBD(id: String) {
        mHolder?.run {
            if (!this::mBDReward.isInitialized())
                mBDReward.setConfig(mContext, mAdPlacement, mListener, bindEventListener())
            mBDReward.loadAd(id)
        }
    }

    private fun loadMTG(id: String) {
        mHolder?.run {
            if (!this::mMTGReward.isInitialized())
                mMTGReward.setConfig(mContext, mAdPlacement, mListener, bindEventListener())
            mMTGReward.loadAd(id)
        }
    }

    private fun loadOW(id: String) {
        mHolder?.run {
            if (!this::mOWReward.isInitialized())
                mOWReward.setConfig(mContext, mAdPlacement, mListener, bindEventListener())
            mOWReward.loadAd(id)
        }
    }

    /**
     * The KS controller is configured with the listener of the current load, just as the other
     * platforms are.
     */
    private fun loadKS(id: String) {
        mHolder?.run {
            if (!this::mKSReward.isInitialized())
                mKSReward.setConfig(mContext, mAdPlacement, mListener, bindEventListener())
            mKSReward.loadAd(id)
        }
    }

    private lateinit var mAdPlacement: AdPlacement
    private lateinit var mListener: RewardListener
    private var mHolder: ControllerHolder? = null

    private val tag = "rewardVideoAds"

    /**
     * Reset to 0 by each loadRewardVideo and raised by both retry paths, so one budget covers
     * network and controller failures together.
     */
    private var retryCount = 0
    /**
     * Retries allowed per load; it is never changed in this class, so a load retries at most once.
     */
    private var retryFrequency = 1


    /**
     * Holds the controllers of one load; each is created lazily on first access, so only the
     * platforms that load touched exist.
     */
    private class ControllerHolder {
        val mTTReward: YYRewardVideoProxy by lazy { TTRewardController() }
        val mTXReward: YYRewardVideoProxy by lazy { TXRewardController() }
        val mBDReward: YYRewardVideoProxy by lazy { BDRewardVideoController() }
        val mMTGReward: YYRewardVideoProxy by lazy { MTGRewardController() }
        val mOWReward: YYRewardVideoProxy by lazy { OWRewardVideoController() }
        val mKSReward: YYRewardVideoProxy by lazy { KuaiSRewardVideoLoader() }

        /**
         * Calls show on every controller created for this load, so if a cached platform and a
         * different served platform were both loaded, both are asked to show, in the order listed.
         */
        fun show() {
            if (this::mTTReward.isInitialized()) {
                mTTReward.show()
            }
            if (this::mTXReward.isInitialized()) {
                mTXReward.show()
            }
            if (this::mBDReward.isInitialized()) {
                mBDReward.show()
            }
            if (this::mMTGReward.isInitialized()) {
                mMTGReward.show()
            }
            if (this::mOWReward.isInitialized()) {
                mOWReward.show()
            }
            if (this::mKSReward.isInitialized()) {
                mKSReward.show()
            }
        }

        /**
         * Releases the MTG and OW controllers if they were created; the other four are not touched
         * here.
         */
        fun destroy() {
            if (this::mMTGReward.isInitialized()) {
                mMTGReward.destroy()
                UELogger.i("Module MTG-rewardVideoAds destroyed")
            }
            if (this::mOWReward.isInitialized()) {
                mOWReward.destroy()
                UELogger.i("Module OW-rewardVideoAds destroyed")
            }
        }
    }


}
