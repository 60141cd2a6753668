/*
 * Base for banner ad implementations that load by id and are destroyed by subclasses.
 * setInitConfig must run before startLoad or anything reading context, mPlacement or mAdListener,
 * since those are lateinit and throw if read unassigned. Subclasses report errors through the
 * optional mEvent listener, may override the empty download confirm hooks, and can call
 * setDownloadDialog to show a GdtDownloadDialog for a download confirm callback.
 */
package com.brabevel.yesdk.comm.event

import android.app.Activity
import android.content.Context
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.platform.gdt.view.GdtDownloadDialog
import com.brabevel.yesdk.listener.BannerAdListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.UELogger

abstract class YYBannerProxy {
    protected val tag = "bannerAds"
    lateinit var context: Activity
        protected set
    /**
     * Nullable, unlike the other proxies' event listeners, so subclasses must check it before
     * reporting errors.
     */
    protected var mEvent: UEInternalEventListener? = null
    lateinit var mPlacement: AdPlacement
        protected set
    protected lateinit var mAdListener: BannerAdListener

    abstract fun startLoad(id: String?)

    abstract fun destroy()

    fun setInitConfig(
        context: Activity,
        adPlacement: AdPlacement,
        adListener: BannerAdListener,
        eventListener: UEInternalEventListener?
    ) {
        this.context = context
        this.mPlacement = adPlacement
        this.mAdListener = adListener
        mEvent = eventListener
    }

    open fun setDownloadConfirmListener() {}

    open fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener) {

    }

    protected fun setDownloadDialog(
        context: Context?, infoUrl: String?,
        callback: DownloadConfirmCallBack?,
    ) {
        // With a null context only an error is logged, and the callback is never passed to any
        // dialog.
        if (context == null) {
            UELogger.e("Context is Null, Can Not set the Download Dialog")
            return
        }
        val dialog = GdtDownloadDialog(context, infoUrl, callback)

        dialog.show()
    }

    interface UEInternalEventListener {
        fun onError(errorP: Int, code: Int?, msg: String?)
    }

}
