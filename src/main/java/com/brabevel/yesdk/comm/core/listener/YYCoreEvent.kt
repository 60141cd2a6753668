package com.brabevel.yesdk.comm.core.listener

import android.view.View

/**
 * Base listener for all results. Every result interface inherits onLoadError, so each one has to
 * handle load failure. errorCode may be null.
 */
interface YYCoreEvent {

    // 通用的 广告加载失败
    fun onLoadError(errorCode : Int?, msg : String?)

    interface SplashResult : YYCoreEvent {
        // 开屏成功后 动作 返回位置和大小
        fun onShow(position: String, size: String)

        // 点击动作
        fun onClick(position: String, size: String)

        // 取消动作
        fun onCancel()

        // 从窗口分离时的回调
        fun detachedFromWindow()
    }

    /**
     * In YYBannerView, onAdLoad fires once the image is set. onAdShow follows on the first layout
     * that has a drawable, and its size is "widthxheight" in dp.
     */
    interface BannerResult : YYCoreEvent {
        // BANNER 展示结果 提前会加载图片然后才展示 用这个来区分 广告填充成功
        // 展示成功后应调用该方法
        // 该回调提供 广告展示的位置 以及 广告本身的大小 (dp)
        fun onAdShow(position: String, size: String)

        // 广告图片加载成功后回调
        fun onAdLoad(view: View?)

        // 有用户点击时 调用 可以处理跳转等
        // 该回调提供 点击的位置 以及 广告本身的大小 (dp)
        fun onAdClick(position: String, size: String)

        // 有用户手动关闭 Banner时 进行回调处理 ps: 一般不用处理
        fun onAdClosed()

        // 有遮蔽层覆盖产生时 进行回调处理 ps: 一般不用处理
        fun onShowAdOverLay()
    }
    /**
     * Check onAdCached before showing, so that show is never called with nothing cached.
     */
    interface InterstitialResult : YYCoreEvent {
        // 广告缓存完毕后 进行回调 防止在没有缓存广告时调用展示
        fun onAdCached()
        // 展示的回调
        fun onAdShow(position: String, size: String) //成功展示后调用
        // 点击时候的回调
        fun onAdClicked(position: String, size: String)
    }
}
