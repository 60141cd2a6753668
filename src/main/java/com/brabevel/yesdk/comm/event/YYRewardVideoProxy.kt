/*
 * Base for reward video ad adapters that stores the activity, placement, reward listener and error
 * listener from setConfig for subclasses to use in loadAd and show. Unlike the interstitial base,
 * all four fields are protected and destroy defaults to a no-op.
 */
package com.brabevel.yesdk.comm.event

import android.app.Activity
import android.content.Context
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.platform.gdt.view.GdtDownloadDialog
import com.brabevel.yesdk.listener.RewardListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.UELogger

abstract class YYRewardVideoProxy {

    /**
     * All four fields are lateinit and filled only by setConfig, so it has to be called before
     * loadAd or show touches them.
     */
    protected lateinit var mEvent: UEInternalEventListener
    protected lateinit var mAdListener: RewardListener
    protected lateinit var mPlacement: AdPlacement
    protected lateinit var context: Activity
    protected val tag = "rewardVideoAds"

    fun setConfig(
        context: Activity, adPlacement: AdPlacement,
        adListener: RewardListener,
        event: UEInternalEventListener
    ) {
        this.context = context
        this.mPlacement = adPlacement
        this.mAdListener = adListener
        this.mEvent = event

    }

    open fun setDownloadConfirmListener() {}

    protected fun setDownloadDialog(
        context: Context?,
        infoUrl: String?,
        callback: DownloadConfirmCallBack?
    ) {
        // With a null context no dialog appears and only an error is logged.
        context?.let {
            GdtDownloadDialog(it, infoUrl, callback).show()
        } ?: UELogger.e("Context is Null, Can Not set the Download Dialog")
    }

    @Deprecated("")
    open fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener) {}
    abstract fun loadAd(id: String)
    abstract fun show()
    open fun destroy() {}

    interface UEInternalEventListener {
        fun onError(errorP: Int, code: Int?, msg: String?)
    }
}
