/*
 * Shows an exit confirmation dialog with three buttons and a banner ad. Construction inflates the
 * layout, wires each button to dismiss the dialog and then tell an optional callback which choice
 * was made, and starts a banner load. The banner listener fills or empties the ad container. The
 * callback can be set at any time before a click; if none is set, the buttons only dismiss the
 * dialog.
 */
package obrevia.com.quickrecord.view

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.brabevel.yesdk.ad.BannerAd
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.listener.BannerAdListener
import obrevia.com.quickrecord.R

/**
 * The activity is both the dialog's context and the context given to the banner configuration.
 */
class ExitAppDialog(private val mActivity: Activity):Dialog(mActivity) {
    /**
     * Stays null until setOnResultCallback is called; the button handlers use safe calls, so a
     * click without a callback only dismisses.
     */
    private var mCallback:OnResultCallback ?= null
    /**
     * Assigned in init before loadBanner runs, so the banner listener callbacks can reach it.
     */
    lateinit var flAdContainer: FrameLayout

    init {
        setContentView(R.layout.dialog_exit_app)
        flAdContainer = findViewById<FrameLayout>(R.id.fl_container)
        val btnCancel = findViewById<Button>(R.id.btn_cancel)
        val btnExit = findViewById<Button>(R.id.btn_exit)
        val btnExitLater = findViewById<Button>(R.id.btn_exit_later)
        btnExit.setOnClickListener({
            // Dismissal comes before the callback, so the dialog is already closing when onExit
            // runs; the other two buttons follow the same order.
            dismiss()
            mCallback?.onExit()
        })
        btnExitLater.setOnClickListener({
            dismiss()
            mCallback?.onExitLater()
        })
        btnCancel.setOnClickListener({
            dismiss()
            mCallback?.onCancel()
        })
        // The banner is requested on every construction, so each new dialog issues its own ad
        // load. This must stay after flAdContainer is set, because the listener callbacks use it.
        loadBanner()
    }
    /**
     * Only delegates to the superclass and adds no behaviour.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(listener)
    }

    /**
     * Replaces any earlier callback; passing null clears it.
     */
    fun setOnResultCallback(callback: ExitAppDialog.OnResultCallback?){
        mCallback = callback
    }

    private fun loadBanner(){
        val bannerAd = BannerAd()
        // The placement asks for a 300 by 200 express view with carousel enabled.
        val placement = AdPlacement.Builder().setAdId("YOUR_BANNER_AD_ID")// 广告代码位id
                .setExpressViewAcceptedSize(300F,200F)// 设置广告view大小
                .isCarousel(true)
                .build()//配置完成，调用build()方法生成配置
        bannerAd.setBannerConfig(mActivity,placement)
        // Only onLoaded, onClosed and onDislikeSelected change the container; every other event
        // just logs.
        bannerAd.loadAdBanner(object:BannerAdListener{

            override fun onDislikeShow() {
                Log.e("OkHttp","onDislikeShow----------->")
            }

            override fun onShowAdOverLay() {
                Log.e("OkHttp","onShowAdOverLay----------->")
            }

            override fun onClosed() {
                Log.e("OkHttp","onAdCloseOverLay----------->")
                flAdContainer.removeAllViews()
            }

            override fun onError(code: Int?, message: String?) {
                Log.e("OkHttp","onError----------->"+message)
            }

            override fun onDislikeCanceled() {
                Log.e("OkHttp","onAdCloseOverLay----------->")
            }

            override fun onDislikeSelected(code: Int, msg: String?) {
                Log.e("OkHttp","onDislikeSelected----------->"+msg)
                flAdContainer.removeAllViews()
            }

            override fun onAdCloseOverLay() {
                Log.e("OkHttp","onAdCloseOverLay----------->")
            }

            override fun onShow() {
                Log.e("OkHttp","onShow----------->")
            }

            override fun onClicked() {
                Log.e("OkHttp","onAdCloseOverLay----------->")
            }

            override fun onLoaded(view: View?) {
                Log.e("OkHttp","onLoaded----------->")
                // Clearing first means that after each load the container holds only the newly
                // delivered view.
                flAdContainer.removeAllViews()
                flAdContainer.addView(view)
            }
        });
    }
    /**
     * Has one method per button, each called after the dialog has been dismissed.
     */
    interface OnResultCallback{
        fun onExit()
        fun onExitLater()
        fun onCancel()
    }

}
