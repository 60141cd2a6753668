package com.brabevel.yesdk.listener

interface SplashListener {
    //广告渲染结束
    fun onAdShow()
    //广告点击
    fun onAdClicked()
    //广告点击跳过/自动跳过
    fun onAdCanceled()
    //超时未请求到广告
    fun onTimeOut()
    //异常回调
    fun onError(code:Int?,msg:String?)
}
