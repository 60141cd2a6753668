/*
 * Dialog that hosts an ad view of fixed size in a container with a close button, and locks the
 * host activity's orientation while it is open. onCreate inflates the layout, finds the container
 * and the button, turns off cancel on outside touch and locks the orientation. setAdView creates
 * the dialog first, so the container exists before the view is added. Stopping the dialog empties
 * the container, unlocks the orientation and notifies the optional listener.
 */
package com.brabevel.yesdk.comm.core.view

import android.app.Activity
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.brabevel.yesdk.R

internal class YYUniversalDialog(context: Activity, private val mWidth: Int, private val mHeight: Int) : Dialog(context, R.style.yy_Normal_dialog_style) {
    private val mContext: Activity = context
    private lateinit var mAdCloseBtn: ImageView
    private var mAdContainer: FrameLayout? = null
    /**
     * Optional; onStop calls it each time the dialog stops, whichever way it was closed.
     */
    private var mClickListener: IMBInterstitialListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yy_imb_interstitial_dialog)
        initView()
        setCanceledOnTouchOutside(false)
        initEvent()
    }

    private fun initEvent() {
        mAdCloseBtn.setOnClickListener {
            // The requested orientation is reset here and in onStop, so any way the dialog closes
            // unlocks it.
            cancel()
            mContext.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        // Pins the activity to whichever orientation it is in when the dialog is created.
        if (mContext.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mContext.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            mContext.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        mContext.changingConfigurations
    }

    private fun initView() {
        mAdContainer = findViewById(R.id.yy_imb_ad_container)
        mAdCloseBtn = findViewById(R.id.yy_btn_close)
    }

    override fun onStop() {
        super.onStop()
        // Removing the hosted ad view detaches it from the window, so any detach handling in that
        // view runs here.
        mAdContainer?.removeAllViews()
        mContext.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        if (mClickListener != null) {
            mClickListener!!.onCancel()
        }
    }

    fun setAdView(view: View) {
        // Every view added here gets the width and height given to the constructor.
        val params = ViewGroup.LayoutParams(mWidth, mHeight)
        // The container is looked up in onCreate, so the dialog is created first if it is not yet.
        create()
        mAdContainer?.addView(view, params)
    }

    fun getContainer(): FrameLayout? {
        return mAdContainer
    }

    interface IMBInterstitialListener {
        fun onCancel()
    }

    fun setCloseClickListener(clickListener: IMBInterstitialListener) {
        mClickListener = clickListener
    }


}
