/*
 * Wraps the GDT unified banner so the SDK's banner proxy can drive it. startLoad checks the id and
 * hands it to load. load builds a UnifiedBannerView whose listener forwards SDK callbacks to
 * mAdListener, and sends failures to mEvent. It then sets the refresh interval from the placement
 * and starts loading. The view is kept in mBannerView, which destroy and
 * setDownloadConfirmListener share; both do nothing until a load has created it. The download
 * confirmation hook is installed only once the banner has been exposed.
 */
package com.brabevel.yesdk.comm.platform.gdt

import android.view.ViewGroup
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import com.brabevel.yesdk.base.utils.DensityUtil
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYBannerProxy
import com.brabevel.yesdk.utils.UELogger

class TXBannerController : YYBannerProxy() {

    /**
     * Null until load runs; every later call reaches the SDK view through a safe call, so calls
     * before loading are no-ops.
     */
    private var mBannerView: UnifiedBannerView? = null

    override fun startLoad(id: String?) {
        // A null or empty id never reaches the SDK; code 8100 is reported through mEvent instead,
        // and that report is skipped when mEvent is null.
        if (!id.isNullOrEmpty()) {
            load(id)
        } else {
            UELogger.e("$tag G Module The Initial Id is Null")
            mEvent?.onError(Constants.G_PLATFORM, 8100, "Internal Error")
        }
    }

    override fun destroy() {
        mBannerView?.destroy()
    }

    override fun setDownloadConfirmListener() {
        mBannerView?.setDownloadConfirmListener { activity, _, infoUrl, callback ->
            setDownloadDialog(activity, infoUrl, callback)
        }
    }

    private fun load(id: String) {
        mBannerView = UnifiedBannerView(context, id, object : UnifiedBannerADListener {
            override fun onNoAD(adError: AdError?) {
                UELogger.w(
                    "$tag Module-Gdt:${adError?.errorCode} msg: ${adError?.errorMsg}"
                )
                // The SDK error may be null, so both the code and the message forwarded here can
                // be null.
                mEvent?.onError(Constants.G_PLATFORM, adError?.errorCode, adError?.errorMsg)
            }

            override fun onADReceive() {
                // mBannerView is already assigned here, because the constructor returns before
                // loadAD starts the request. The width is the placement width passed through
                // DensityUtil.dip2px, and the height wraps the content.
                mBannerView?.layoutParams = ViewGroup.LayoutParams(
                    DensityUtil.dip2px(context, mPlacement.width.toFloat()),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                mAdListener.onLoaded(mBannerView)
            }

            override fun onADExposure() {
                UELogger.shownPlatform(tag, Constants.G_PLATFORM)
                mAdListener.onShow()
                // The download confirmation hook goes on the view after each exposure callback,
                // not at load time.
                setDownloadConfirmListener()
            }

            override fun onADClosed() {
                mAdListener.onClosed()
            }

            override fun onADClicked() {
                mAdListener.onClicked()
            }

            override fun onADLeftApplication() {
                //ignored
            }

            override fun onADOpenOverlay() {
                mAdListener.onShowAdOverLay()
            }

            override fun onADCloseOverlay() {
                mAdListener.onAdCloseOverLay()
            }
        })
        // Carousel placements pass 30 to setRefresh and all others pass 0; this is set before
        // loadAD, on the same view.
        if (mPlacement.isCarousel) {
            mBannerView?.setRefresh(30)
        } else {
            mBannerView?.setRefresh(0)
        }
        mBannerView?.loadAD()
    }
}
