/*
 * Loads a rewarded video ad using the user ID, custom data, size and orientation from mPlacement,
 * and plays it once on show(). The load callback stores the ad in mTTVideoAd and binds the
 * interaction listener before notifying mAdListener. Playback events, reward checks and playback
 * errors are forwarded to mAdListener, while load errors go to mEvent. show() works as soon as the
 * load callback has run, without waiting for caching, and clears the ad so each load is shown at
 * most once.
 */
package com.brabevel.yesdk.comm.platform.csj

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.event.YYRewardVideoProxy
import com.brabevel.yesdk.comm.holder.TTAdManagerHolder
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.utils.UELogger

/**
 * 穿山甲激励视频处理
 */
class TTRewardController : YYRewardVideoProxy() {

    /*** 用于请求广告 ***/
    private var mTTAdNative: TTAdNative? = null

    private var mTTVideoAd: TTRewardVideoAd? = null

    override fun loadAd(id: String) {
        // A new TTAdNative is created on each load, replacing any earlier one.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this.context)

        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(id)        // 广告位id
            .setUserID(mPlacement.userID)
            .setMediaExtra(mPlacement.customData)
            .setExpressViewAcceptedSize(mPlacement.width.toFloat(), mPlacement.height.toFloat())
            .setOrientation(mPlacement.orientation)
            .build()

        mTTAdNative?.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                UELogger.w("$tag Module-C:$code msg: $message")
                mEvent.onError(Constants.C_PLATFORM, code, message);
            }

            //获取到视频缓存成功的回调
            override fun onRewardVideoCached() {}

            // 穿山甲视频缓存成功的回调
            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                // Caching only notifies the listener; show() does not depend on it.
                mAdListener.onVideoCached()
            }

            // 穿山甲视频广告数据加载成功的回调
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                // mTTVideoAd is assigned before listeners are told about the load, so calling
                // show() from inside onADLoaded finds the ad.
                mTTVideoAd = ad

                // Binding before onADLoaded means the playback callbacks are already attached if
                // the listener calls show() right away.
                bindTTVideoListener(mTTVideoAd)
                mAdListener.onADLoaded()
            }
        })
    }


    override fun show() {
        mTTVideoAd?.let {
            UELogger.i("$tag Module-C prepare to show")

            // The scene and message for the show come from mPlacement.scenes.mScenes and
            // mPlacement.msg.
            mTTVideoAd?.showRewardVideoAd(context, mPlacement.scenes.mScenes, mPlacement.msg)

            // The ad is cleared after showing, so a repeated show() does nothing until the next
            // load.
            mTTVideoAd = null
        }
    }

    /**
     * 绑定视频
     */
    private fun bindTTVideoListener(videoAd: TTRewardVideoAd?) {
        videoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            /**
             * 上报视频播放失败
             */
            override fun onVideoError() {
                // A playback failure reports the code from getErrorCode for
                // YYError.RWD_TT_VIDEO_ERROR, with a fixed message.
                mAdListener.onError(getErrorCode(YYError.RWD_TT_VIDEO_ERROR),"video error")
            }

            /**
             * 视频广告奖励校验回调
             */
            override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {
                // The reward result is passed on unchanged, with null as the last argument.
                mAdListener.onReward(rewardVerify,rewardAmount,rewardName,errorCode,errorMsg,null)
            }

            //视频广告播放跳过
            override fun onSkippedVideo() {
                mAdListener.onSKipVideo()
            }

            //视频广告展示回调
            override fun onAdShow() {
                UELogger.shownPlatform(tag, Constants.C_PLATFORM)
                mAdListener.onADShow()
            }

            //视频广告在bar点击回调
            override fun onAdVideoBarClick() {
                mAdListener.onVideoBarClick()
            }

            //视频广告播放完毕
            override fun onVideoComplete() {
                mAdListener.onADComplete()
            }

            //视频广告被关闭
            override fun onAdClose() {
                mAdListener.onClosed()
            }
        })
    }
}
