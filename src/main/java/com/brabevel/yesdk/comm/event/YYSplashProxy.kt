/*
 * Base for splash ad adapters: setConfig stores the activity, placement, listener and error
 * callback, then startLoad receives a placement id and the container the ad is placed in.
 * Subclasses can show a download confirmation dialog and wrap an ad view with
 * setLimitTouchDelegate so that only the target view's area takes touches.
 */
package com.brabevel.yesdk.comm.event

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.platform.gdt.view.GdtDownloadDialog
import com.brabevel.yesdk.listener.SplashListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.UELogger

abstract class YYSplashProxy {
    /**
     * Filled only by setConfig, and reading these lateinit fields earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mEvent: UEInternalEventListener
    lateinit var mAdListener: SplashListener
        protected set
    lateinit var mPlacement: AdPlacement
        protected set
    lateinit var context: Activity
        protected set
    val tag = "splashAds"

    fun setConfig(
        context: Activity,
        adPlacement: AdPlacement,
        adListener: SplashListener,
        eventListener: UEInternalEventListener
    ) {

        this.context = context
        this.mPlacement = adPlacement
        mAdListener = adListener
        this.mEvent = eventListener

    }


    open fun setDownloadConfirmListener() {}
    protected fun setDownloadDialog(
        context: Context?,
        infoUrl: String?,
        callback: DownloadConfirmCallBack?
    ) {
        // A null context logs an error and no dialog is shown.
        context?.let {
            GdtDownloadDialog(it, infoUrl, callback).show()
        } ?: UELogger.e("Context is Null, Can Not set the Download Dialog")
    }

    @Deprecated("Deprecated")
    open fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener) {}

    /**
     * The id may be null, so implementations must handle a missing placement id.
     */
    abstract fun startLoad(id: String?, container: ViewGroup)
    abstract fun destroy()

    interface UEInternalEventListener {
        fun onError(errorP: Int, code: Int?, msg: String?)

    }

    // Wraps targetView in a full-size frame that forwards touches only within targetView's drawing area
    protected fun setLimitTouchDelegate(
        context: Context,
        adView: View,
        targetView: View
    ): View {
        // The frame fills its parent and holds targetView, so the frame is what the caller adds to
        // the layout.
        val parentView = FrameLayout(context)
        parentView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        parentView.addView(targetView)
        // Deferred until after layout, since before that targetView has no size and the rect would
        // be empty; for example, a 300x200 view with no scroll yields bounds (0,0,300,200), and
        // touches there go to targetView.
        parentView.post {
            val touchRect = Rect()
            targetView.getDrawingRect(touchRect)
            parentView.touchDelegate = TouchDelegate(touchRect, targetView)
        }
        return parentView
    }
}
