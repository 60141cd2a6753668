/*
 * Loads and shows a GDT reward video behind the reward video proxy. loadAd builds the
 * RewardVideoAD with its listener, attaches server-side verification built from the placement user
 * id and custom data, then calls loadAD. SDK callbacks arrive in this order: load, video cached,
 * show, complete or close, and reward. Each is mapped one to one onto mAdListener, and errors go
 * to mEvent with the platform constant. The download confirmation hook is installed each time the
 * ad shows.
 */
package com.brabevel.yesdk.comm.platform.gdt

import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.qq.e.comm.util.AdError
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYRewardVideoProxy
import com.brabevel.yesdk.utils.UELogger

class TXRewardController : YYRewardVideoProxy() {

    private var mGDTVideoAd: RewardVideoAD? = null

    override fun loadAd(id: String) {
        // The listener is bound at construction, so every callback caused by loadAD below reaches
        // it; the trailing true is passed as given.
        mGDTVideoAd = RewardVideoAD(context, id, bindGDTVideoListener(), true)
        val gdtOptions = ServerSideVerificationOptions.Builder()
            .setUserId(mPlacement.userID)
            .setCustomData(mPlacement.customData)
            .build()
        // Verification options must be set before loadAD so that this load carries the placement's
        // user id and custom data.
        mGDTVideoAd?.setServerSideVerificationOptions(gdtOptions)
        mGDTVideoAd?.loadAD()
    }

    override fun show() {
        // No validity check is made here; the call does nothing only when no ad has been created
        // yet.
        mGDTVideoAd?.showAD(context)
    }


    override fun setDownloadConfirmListener() {
        mGDTVideoAd?.setDownloadConfirmListener { activity, _, infoUrl, callback ->
            setDownloadDialog(activity, infoUrl, callback)
        }
    }

    private fun bindDownloadConfirmCallback(callBack: DownloadConfirmCallBack) = object : DownloadConfirmCallBack {
        override fun onConfirm() {
            callBack.onConfirm()
        }

        override fun onCancel() {
            callBack.onCancel()
        }
    }

    private fun bindGDTVideoListener(): RewardVideoADListener {
        return object : RewardVideoADListener {
            override fun onReward(map: MutableMap<String, Any>?) {
                // The reward is always reported as granted, with the SDK map as the only detail
                // and the four middle arguments null.
                mAdListener.onReward(
                    true,
                    null,
                    null,
                    null,
                    null,
                    map
                )
            }

            override fun onADShow() {
                UELogger.shownPlatform(tag, Constants.G_PLATFORM)
                mAdListener.onADShow()
                // The download hook is installed on show, once per onADShow callback.
                setDownloadConfirmListener()
            }

            override fun onADExpose() {
                // ignored
            }

            override fun onADClick() {
                // An ad click is reported to the caller as a video bar click.
                mAdListener.onVideoBarClick()
            }

            override fun onVideoComplete() {
                mAdListener.onADComplete()
            }

            override fun onADClose() {
                mAdListener.onClosed()
            }

            override fun onADLoad() {
                mAdListener.onADLoaded()
            }

            override fun onVideoCached() {
                mAdListener.onVideoCached()
            }

            override fun onError(error: AdError?) {
                UELogger.w("$tag Module-Gdt:${error?.errorCode} msg: ${error?.errorMsg}")
                // Both the SDK code and the message may be null and are forwarded to mEvent
                // unchanged.
                mEvent.onError(Constants.G_PLATFORM, error?.errorCode, error?.errorMsg)
            }

        }
    }
}
