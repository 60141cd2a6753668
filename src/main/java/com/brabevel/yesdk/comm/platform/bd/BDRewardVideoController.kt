/*
 * Loads and shows a mobads rewarded video for the shared reward proxy. The listener is bound in
 * the constructor, so callbacks may arrive as soon as load starts. Ad failures go to mEvent with
 * code 4701. A video caching failure goes to mAdListener instead, with code 4702.
 */
package com.brabevel.yesdk.comm.platform.bd

import com.baidu.mobads.sdk.api.RewardVideoAd
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYRewardVideoProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.utils.UELogger

class BDRewardVideoController:YYRewardVideoProxy() {

    private var mRewardAd:RewardVideoAd?=null

    override fun loadAd(id: String) {
        // The listener is fixed at construction, so each loadAd call creates a new ad with a fresh
        // listener.
        mRewardAd = RewardVideoAd(context,id,rewardAdListener())
        mRewardAd?.setShowDialogOnSkip(true)
        mRewardAd?.setUseRewardCountdown(true)
        mRewardAd?.setDownloadAppConfirmPolicy(2) //设置弹窗下载置策略
        mRewardAd?.load()
    }


//<--------------------------------------------------------------------------------------->
    private fun rewardAdListener():RewardVideoAd.RewardVideoAdListener {
        return object : RewardVideoAd.RewardVideoAdListener{
            override fun onAdLoaded() {
                mAdListener.onADLoaded()
            }

            override fun onAdShow() {
                //广告展示
                UELogger.shownPlatform(tag,Constants.B_PLATFORM)
                mAdListener.onADShow()
            }

            override fun onAdClick() {
                //视频播放页点击回调
                mAdListener.onVideoBarClick()
            }

            override fun onAdClose(p0: Float) {
                mAdListener.onClosed()
            }

            override fun onAdFailed(msg: String?) {
                UELogger.w("$tag Module-BD:${getErrorCode(YYError.RWD_BD_AD_FAILED)} msg-$msg")
                mEvent.onError(Constants.B_PLATFORM,getErrorCode(YYError.RWD_BD_AD_FAILED),msg)
            }

            override fun onVideoDownloadSuccess() {
                mAdListener.onVideoCached()
            }

            override fun onVideoDownloadFailed() {
                // This path reports through mAdListener.onError, not mEvent, so the proxy's
                // platform error handling does not see it.
                mAdListener.onError(getErrorCode(YYError.RWD_BD_VIDEO_DOWNLOAD_FAILED),"视频物料缓存失败")
            }

            override fun playCompletion() {
                mAdListener.onADComplete()
            }

            override fun onAdSkip(p0: Float) {
                mAdListener.onSKipVideo()
            }

            override fun onRewardVerify(rewardVerify: Boolean) {
                // Only the verification flag is known here; the remaining reward arguments are
                // always null.
                mAdListener.onReward(rewardVerify,null,null,null,null,null)
            }

        }
    }

    /**
     * show does nothing when nothing has loaded or the video is not yet ready. The caller gets no
     * callback in that case.
     */
    override fun show() {
        if(mRewardAd?.isReady == true){
            mRewardAd?.show()
        }
    }



}
