/*
 * Callbacks for a reward video ad, from load and caching through show, click, skip, completion and
 * close. onReward carries the reward check result and details, and onError carries a code and
 * message.
 */
package com.brabevel.yesdk.listener

interface RewardListener {
    fun onADLoaded()
    //视频缓存完成后再调用 show
    fun onVideoCached()
    fun onADShow()
    fun onVideoBarClick()
    fun onADComplete()
    fun onSKipVideo()
    fun onClosed()
    fun onReward(
        verify: Boolean?,
        rewardAmount: Int?,
        rewardName: String?,
        errorCode: Int?,
        errorMsg: String?,
        map: MutableMap<String, Any>?
    )
    fun onError(errorCode: Int?, errorMsg: String?)
}
