/*
 * Base for native stream ad adapters: setConfig stores the activity, placement, stream listener
 * and error listener, and subclasses fetch ads through load. Unlike the other proxy bases,
 * setDownloadDialog here is public, so callers outside subclasses can show the download
 * confirmation dialog.
 */
package com.brabevel.yesdk.comm.event

import android.app.Activity
import android.content.Context
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.platform.gdt.view.GdtDownloadDialog
import com.brabevel.yesdk.listener.StreamAdListener
import com.brabevel.yesdk.utils.UELogger

abstract class YYStreamProxy {

    /**
     * These fields are lateinit and set only in setConfig, which must run before load reads them.
     */
    protected lateinit var mEvent: UEEventListener
    protected lateinit var mPlacement: AdPlacement
    protected lateinit var mAdListener: StreamAdListener
    lateinit var context: Activity
        protected set
    val tag = "native streamAds"

    fun setConfig(
        context: Activity,
        placement: AdPlacement,
        listener: StreamAdListener,
        event: UEEventListener
    ) {
        this.context = context
        this.mPlacement = placement
        this.mAdListener = listener
        this.mEvent = event
    }

    fun setDownloadDialog(context: Context?, infoUrl: String?, callback: DownloadConfirmCallBack?) {
        // With a null context the error is logged and no dialog shows.
        context?.let { GdtDownloadDialog(it, infoUrl, callback).show() }
            ?: UELogger.e("Context is Null, Can Not set the Download Dialog")
    }

    abstract fun load(id: String)

    interface UEEventListener {
        fun onError(errorP: Int, code: Int?, msg: String?)
    }
}
