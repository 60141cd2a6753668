/*
 * Base for draw-style stream ad loaders. setConfig stores the activity, placement, ad listener and
 * error listener, and must run before load or any read of them, since all four are lateinit.
 */
package com.brabevel.yesdk.comm.event

import android.app.Activity
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.listener.StreamAdListener

abstract class YYDrawStreamProxy {

    /**
     * Non-null here, unlike the banner proxy's optional listener.
     */
    protected lateinit var mEvent: UEEventListener
    lateinit var context: Activity
        protected set
    protected lateinit var mPlacement: AdPlacement
    protected lateinit var mAdListener: StreamAdListener
    val tag = "draw native streamAds"


    abstract fun load(id:String)

    fun setConfig(
        context: Activity, placement: AdPlacement, adListener: StreamAdListener,
        event: UEEventListener
    ) {
        this.context = context
        this.mPlacement = placement
        this.mAdListener = adListener
        this.mEvent = event
    }

    interface UEEventListener {
        fun onError(errorP: Int, code: Int?, msg: String?)
    }

}
