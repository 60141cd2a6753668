/*
 * Requests one express banner ad sized to the placement's width and height, renders it and
 * forwards its show, click, close, render and dislike events to mAdListener. startLoad checks the
 * id, and load then builds the slot and sends the request. On a non-empty result the first ad is
 * kept in mTTAd, gets a slide interval if the placement is a carousel, is rendered, and then gets
 * its interaction and dislike callbacks. Request errors go to mEvent, while events from the loaded
 * ad go to mAdListener.
 */
package com.brabevel.yesdk.comm.platform.csj

import android.view.View

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYBannerProxy
import com.brabevel.yesdk.comm.holder.TTAdManagerHolder
import com.brabevel.yesdk.utils.UELogger

class TTBannerController : YYBannerProxy() {
    private lateinit var slot: AdSlot
    private var mTTAdNative: TTAdNative? = null

    /**
     * @param id 平台下的广告位ID
     */
    override fun startLoad(id: String?) {
        // A null or empty id never reaches the platform; it is reported to mEvent with code 8100
        // instead.
        if (!id.isNullOrEmpty()) {
            load(id)
        } else {
            UELogger.e("$tag C Module The Initial Id is Null")
            mEvent?.onError(Constants.C_PLATFORM, 8100, "Internal Error")
        }
    }

    override fun destroy() {
        // mTTAd stays null until a load delivers a non-empty list, so destroy before that does
        // nothing.
        if (mTTAd != null)
            mTTAd!!.destroy()
    }

    /**
     * Holds the ad from the latest successful load; each later non-empty result replaces it.
     */
    private var mTTAd: TTNativeExpressAd? = null

    private fun load(codeId: String) {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context)
        // Only one ad is requested, and only ads[0] is used in any case.
        slot = AdSlot.Builder().setCodeId(codeId).setAdCount(1)
            .setExpressViewAcceptedSize(mPlacement.width, mPlacement.height).build()
        mTTAdNative?.loadBannerExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                UELogger.platformErrorMsg(tag, Constants.C_PLATFORM, code, message)
                mEvent?.onError(Constants.C_PLATFORM, code, message)
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                // A null or empty list returns here without notifying mEvent or mAdListener.
                if (ads == null || ads.isEmpty()) {
                    return
                }
                mTTAd = ads[0]
                if (mPlacement.isCarousel)        //轮播设置
                {
                    // The interval value is 30 * 1000 = 30000; non-carousel placements keep the
                    // ad's default.
                    mTTAd?.setSlideIntervalTime(30 * 1000)
                }
                mTTAd?.render()//手动渲染
                bindAdListener(mTTAd)
            }
        })
    }


    /**
     * A null ad gets no callbacks, so no later event from it can reach mAdListener.
     */
    private fun bindAdListener(ttAd: TTNativeExpressAd?) {
        if (ttAd != null) {
            ttAd.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                override fun onAdDismiss() {
                    mAdListener.onClosed()
                }

                override fun onAdClicked(view: View?, type: Int) {
                    mAdListener.onClicked()
                }

                override fun onAdShow(view: View?, type: Int) {
                    UELogger.shownPlatform(tag, Constants.C_PLATFORM)
                    mAdListener.onShow()
                }

                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                    mAdListener.onError(code, msg)
                }

                // The rendered view is passed to onLoaded, so for banners loaded means rendered,
                // not just fetched.
                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    mAdListener.onLoaded(view)
                }
            })
            bindDislike(ttAd)
        }
    }

    private fun bindDislike(ttAd: TTNativeExpressAd) {
        ttAd.setDislikeCallback(context, object : TTAdDislike.DislikeInteractionCallback {


            override fun onShow() {
                mAdListener.onDislikeShow()
            }

            // Only position and value are forwarded; the enforce flag is dropped.
            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                mAdListener.onDislikeSelected(position, value)
            }

            override fun onCancel() {
                mAdListener.onDislikeCanceled()
            }
        })
    }
}
