/*
 * Shows a no-title dialog with two buttons and a container for a banner ad. onCreate sets the
 * dialog style, onViewCreated looks up the container and wires the buttons, and loadBanner fills
 * that container from its listener callbacks. flAdContainer is the state shared between view setup
 * and those callbacks, so a banner can only be placed after onViewCreated has run.
 */
package obrevia.com.quickrecord.newui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.DialogFragment

import com.brabevel.yesdk.ad.BannerAd
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.listener.BannerAdListener

import obrevia.com.quickrecord.R

/**
 * 自定义的退出app 弹框
 */
class ExitAppDialogFragment : DialogFragment() {

    /**
     * Assigned in onViewCreated and read by the banner callbacks; while it is null, their ?. calls
     * do nothing.
     */
    var flAdContainer: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is created, or the no-title style and theme
        // are not applied.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because DialogFragment adds the returned view to its dialog
        // itself.
        return inflater.inflate(R.layout.fragment_exit_app_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flAdContainer = view.findViewById(R.id.fl_container)
        view.findViewById<View>(R.id.btn_ok)
            .setOnClickListener {
                // Only closes the dialog and leaves the host activity open; the state-loss variant
                // does not throw if the host's state has already been saved.
                dismissAllowingStateLoss()
            }

        view.findViewById<View>(R.id.btn_cancel)
            .setOnClickListener {
                dismissAllowingStateLoss()
                // Dismisses first and then finishes the host activity, so this button is the one
                // that leaves the screen.
                requireActivity().finish()
            }
    }

    private fun loadBanner() {
        val bannerAd = BannerAd()
        val adPlacement = AdPlacement.Builder()
            .setAdId("0000000678")
            .setExpressViewAcceptedSize(200F, 200F)
            .isCarousel(true)
            .build()
        // The placement built above, with a 200 by 200 express size and carousel on, is bound to
        // the host activity before the load is started.
        bannerAd.setBannerConfig(requireActivity(), adPlacement)
        bannerAd.loadAdBanner(object : BannerAdListener {
            override fun onAdCloseOverLay() {
                Log.e("OkHttp", "onAdCloseOverLay----------->")
            }

            override fun onClicked() {
                Log.e("OkHttp", "onAdCloseOverLay----------->")

            }

            override fun onClosed() {
                Log.e("OkHttp", "onAdCloseOverLay----------->")
                // A closed banner is removed so the container is left empty.
                flAdContainer?.removeAllViews()
            }

            override fun onDislikeCanceled() {
                Log.e("OkHttp", "onAdCloseOverLay----------->")
            }

            override fun onDislikeSelected(code: Int, msg: String?) {
                Log.e("OkHttp", "onDislikeSelected----------->$msg")
                // A dislike selection also empties the container, the same as onClosed.
                flAdContainer?.removeAllViews()
            }

            override fun onDislikeShow() {
                Log.e("OkHttp", "onDislikeShow----------->")
            }

            override fun onError(code: Int?, message: String?) {
                Log.e("OkHttp", "onError----------->$message")
            }

            override fun onLoaded(view: View?) {
                Log.e("OkHttp", "onLoaded----------->")
                // Clears any earlier banner before adding the new view, so the container holds at
                // most one banner.
                flAdContainer?.removeAllViews()
                flAdContainer?.addView(view)
            }

            override fun onShow() {
                Log.e("OkHttp", "onShow----------->")
            }

            override fun onShowAdOverLay() {
                Log.e("OkHttp", "onShowAdOverLay----------->")
            }

        })
    }

}
