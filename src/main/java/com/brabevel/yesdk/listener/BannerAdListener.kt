package com.brabevel.yesdk.listener

import android.view.View

interface BannerAdListener {
    //广告加载成功回调-渲染完成
    fun onLoaded(view: View?)
    /**
     * Both arguments are nullable, so the error may arrive with no code or message.
     */
    fun onError(code: Int?, message: String?)

    //广告曝光
    fun onShow()
    //广告点击
    fun onClicked()
    //关闭广告回调
    fun onClosed()

    //广告打开遮罩，比如弹出全屏网页广告详情 or 弹出下载二次确认弹窗
    fun onShowAdOverLay()
    //关闭广告遮罩
    fun onAdCloseOverLay()

    //dislike选择 不喜欢选项选中回调，code表示选项index，msg表示选中的内容
    fun onDislikeSelected(code: Int, msg: String?)
    //dislike弹窗出现回调
    fun onDislikeShow()
    //dislike选择 不喜欢弹窗关闭回调
    fun onDislikeCanceled()


}
