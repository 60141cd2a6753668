/*
 * Builds and loads an MBridge banner view for a placement and relays its callbacks to the proxy's
 * listeners. startLoad creates the view, stores it in mBannerView, configures it and then loads
 * it. The success callback hands mBannerView to mAdListener, so the field must be set before
 * loading. Load failures go to mEvent with the platform code rather than to mAdListener, and
 * destroy releases the view.
 */
package com.brabevel.yesdk.comm.platform.mtg

import android.widget.FrameLayout
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds
import com.brabevel.yesdk.base.utils.DensityUtil
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYBannerProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.utils.UELogger

class MTGBannerController : YYBannerProxy() {
    /**
     * Set on each startLoad and read by the success callback and by destroy; it is null until the
     * first load.
     */
    private var mBannerView: MBBannerView? = null

    override fun startLoad(id: String?) {
        // A null id returns before any view is made; otherwise the first and second
        // comma-separated parts become the two ids passed to init.
        val idParts = id?.split(",")
        if (idParts.isNullOrEmpty()) return

        // Placement sizes are in dp and are converted to pixels for the layout params.
        val widthPx = DensityUtil.dip2px(context, mPlacement.width)
        val heightPx = DensityUtil.dip2px(context, mPlacement.height)
        MBBannerView(context).also { mBannerView = it }.apply {
            // 自定义尺寸类型
            init(BannerSize(5, 200, 150), idParts[0], idParts[1])

            // 设置bannerView的参数
            setLayoutParams(FrameLayout.LayoutParams(widthPx, heightPx))

            // 是否支持关闭banner
            setAllowShowCloseBtn(true)

            // 设置轮播时间，0为不轮播
            if (mPlacement.isCarousel) {
                setRefreshTime(30)
            } else {
                setRefreshTime(0)
            }

            // 给bannerView设置广告加载的监听器
            setBannerAdListener(bindAdListener())
            // Called last so the listener and all settings are in place before any callback can
            // fire.
            load()
        }
    }

    private fun bindAdListener(): BannerAdListener = object : BannerAdListener {
        override fun onLoadFailed(ids: MBridgeIds?, msg: String?) {
            UELogger.w("$tag Module-MTG:" + getErrorCode(YYError.BAN_MTG_AD_FAILED) + ", msg: $msg")
            mEvent?.onError(
                Constants.M_PLATFORM, getErrorCode(YYError.BAN_MTG_AD_FAILED), msg
            )
        }

        override fun onLoadSuccessed(ids: MBridgeIds?) {
            mAdListener.onLoaded(mBannerView)
        }

        override fun onLogImpression(ids: MBridgeIds?) {
            UELogger.shownPlatform(tag, Constants.M_PLATFORM)
            mAdListener.onShow()
        }

        override fun showFullScreen(ids: MBridgeIds?) {
        }

        override fun closeFullScreen(ids: MBridgeIds?) {
        }

        override fun onClick(ids: MBridgeIds?) {
            mAdListener.onClicked()
        }

        override fun onCloseBanner(ids: MBridgeIds?) {
            mAdListener.onClosed()
        }

        override fun onLeaveApp(ids: MBridgeIds?) {
        }
    }

    override fun destroy() {
        // Elvis binds before the comparison, so a null view counts as 0 children; only a view
        // holding at least one child is released.
        if (mBannerView?.childCount ?: 0 <= 0) return

        mBannerView?.release()
    }
}
