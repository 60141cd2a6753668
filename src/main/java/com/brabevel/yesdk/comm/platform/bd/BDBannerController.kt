/*
 * Shows a mobads banner through the shared banner proxy. startLoad builds the AdView and a hidden
 * close button, then hands the view to mAdListener straight away. The SDK's later callbacks go
 * through adViewListener: onAdShow reveals the button, and the button's click closes the banner.
 */
package com.brabevel.yesdk.comm.platform.bd

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.baidu.mobads.sdk.api.AdSize
import com.baidu.mobads.sdk.api.AdView
import com.baidu.mobads.sdk.api.AdViewListener
import com.brabevel.yesdk.R
import com.brabevel.yesdk.base.utils.DensityUtil
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYBannerProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.utils.UELogger
import org.json.JSONObject

class BDBannerController:YYBannerProxy() {

    private var btnCancel : View?=null
    private var adView : AdView?=null

    override fun startLoad(id: String?) {
        // The layout is inflated with no parent, so its own layout params are not applied until it
        // is added to adView.
        btnCancel = LayoutInflater.from(context).inflate(R.layout.yy_btn_cancel,null)
        adView = AdView(context, null, mPlacement.isCarousel,AdSize.Banner, id)
        //是否轮播由 AdView 构造参数决定
        btnCancel?.findViewById<ImageView>(R.id.yy_iv_cancel)?.setOnClickListener {
            // adViewListener builds a new listener object, but its onAdClose only forwards to
            // mAdListener.onClosed, so the effect matches the SDK's close callback.
            adViewListener().onAdClose(null)
            // Clearing adView's children also removes the close button, so the banner cannot be
            // closed twice this way.
            adView?.removeAllViews()
         }

        adView?.setListener(adViewListener())
        // Width comes from the placement in dp converted to pixels; the height wraps its
        // content.
        adView?.layoutParams = ViewGroup.LayoutParams(DensityUtil.dip2px(context, mPlacement.width), ViewGroup.LayoutParams.WRAP_CONTENT)
        btnCancel?.let { adView?.addView(it) }
        // The button stays hidden until onAdShow, so it is never shown over an empty banner.
        btnCancel?.visibility = View.GONE
        // The view is passed on before the SDK reports success. A failure arrives later through
        // onAdFailed as code 4301.
        mAdListener.onLoaded(adView)
    }

    override fun destroy() {
        adView?.destroy()
    }

//<--------------------------------------------------------------------------------------------->
    private fun adViewListener() : AdViewListener{
        return object : AdViewListener {

            override fun onAdSwitch() {
            }

            override fun onAdShow(p0: JSONObject?) {
                //广告展示成功回调,显示关闭按钮
                btnCancel?.visibility = View.VISIBLE
                UELogger.shownPlatform(tag,Constants.B_PLATFORM)
                mAdListener.onShow()
            }

            override fun onAdReady(view: AdView?) {
            }


            override fun onAdClick(p0: JSONObject?) {
                mAdListener.onClicked()
            }


            override fun onAdFailed(msg: String?) {
                UELogger.w("$tag Module-BD:$msg, code: ${getErrorCode(YYError.BAN_BD_AD_FAILED)} ")
                mEvent?.onError(Constants.B_PLATFORM,getErrorCode(YYError.BAN_BD_AD_FAILED),msg)
            }

            override fun onAdClose(p0: JSONObject?) {
                mAdListener.onClosed()
            }
        }
    }
}
