/*
 * Base for interstitial ad adapters: a caller hands in the activity, placement, ad listener and
 * internal error listener through setConfig, then drives a subclass through loadAd, show and
 * destroy. Subclasses read the stored state and can show a download confirmation dialog through
 * setDownloadDialog.
 */
package com.brabevel.yesdk.comm.event

import android.app.Activity
import android.content.Context
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.platform.gdt.view.GdtDownloadDialog
import com.brabevel.yesdk.listener.InterstitialAdListener
import com.brabevel.yesdk.listener.InterstitialMediaListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.UELogger

abstract class YYInterstitialProxy {

    /**
     * These fields are set only by setConfig, and reading any lateinit field before that call
     * throws UninitializedPropertyAccessException, so setConfig must run before loadAd.
     */
    protected lateinit var mEvent: UEInternalEventListener
    protected lateinit var mAdListener: InterstitialAdListener
    /**
     * Readable from outside but assignable only here or in subclasses.
     */
    lateinit var mPlacement: AdPlacement
        protected set
    lateinit var context: Activity
        protected set

    protected val tag = "interstitialAds"

    fun setConfig(

        context: Activity,
        adPlacement: AdPlacement,
        adListener: InterstitialAdListener,
        event: UEInternalEventListener

    ) {

        this.context = context
        this.mPlacement = adPlacement
        this.mAdListener = adListener
        this.mEvent = event
    }

    protected fun setDownloadDialog(
        context: Context?,
        infoUrl: String?,
        callback: DownloadConfirmCallBack?
    ) {
        // A null context only logs an error and shows no dialog.
        context?.let {
            GdtDownloadDialog(it, infoUrl, callback).show()
        } ?: UELogger.e("Context is Null, Can Not set the Download Dialog")

    }

    /**
     * The default does nothing, and subclasses override it to hook download confirmation.
     */
    open fun setDownloadConfirmListener() {}

    @Deprecated("Useless")
    open fun setMediaListener(interstitialMediaListener: InterstitialMediaListener) {}

    @Deprecated("Deprecated")
    open fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener) {}

    abstract fun loadAd(id: String)
    abstract fun show()
    abstract fun destroy()

    interface UEInternalEventListener {
        fun onError(errorP: Int, code: Int?, msg: String?)

    }
}
