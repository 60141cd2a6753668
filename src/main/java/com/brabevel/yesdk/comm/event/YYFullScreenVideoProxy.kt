/*
 * Base for full-screen video ads, with load, show and destroy left to subclasses. setConfig must
 * run first, as context, placement, listener and event are lateinit and throw if read before
 * assignment. setDownloadDialog shows a GdtDownloadDialog for a download confirm callback, logging
 * and returning when the context is null. Subclasses may override the empty setDownloadListener
 * hooks.
 */
package com.brabevel.yesdk.comm.event

import android.app.Activity
import android.content.Context
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.platform.gdt.view.GdtDownloadDialog
import com.brabevel.yesdk.listener.FullVideoListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.UELogger

abstract class YYFullScreenVideoProxy {
    protected lateinit var context: Activity
    protected val tag = "fullscreenVideoAds"
    protected lateinit var mPlacement: AdPlacement
    protected lateinit var mAdListener: FullVideoListener
    protected lateinit var mEvent: UEInternalEvent

    abstract fun load(id:String)
    abstract fun show()
    abstract fun destroy()

    fun setConfig(
        context: Activity, adPlacement: AdPlacement, listener: FullVideoListener,
        event: UEInternalEvent
    ) {
        this.context = context
        this.mPlacement = adPlacement
        this.mAdListener = listener
        this.mEvent = event
    }


    protected fun setDownloadDialog(
        context: Context?, infoUrl: String?,
        callback: DownloadConfirmCallBack?,
    ) {
        if (context == null) {
            UELogger.e("Context is Null, Can Not set the Download Dialog")
            return
        }
        val dialog = GdtDownloadDialog(context, infoUrl, callback)

        dialog.show()
    }

    interface UEInternalEvent {
        fun onError(errorP: Int, code: Int?, msg: String?)
    }

    open fun setDownloadListener(){}

    /**
     * Marked deprecated, leaving the no-argument overload as the other hook; both are empty here.
     */
    @Deprecated("Deprecated")
    open fun setDownloadListener(listener: UEDownloadConfirmListener) {}
}
