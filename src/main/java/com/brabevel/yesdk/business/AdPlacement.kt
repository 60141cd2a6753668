/*
 * Holds the settings for a single ad request as an immutable data class, with defaults for every
 * setting a caller leaves out. The nested Builder starts from a default AdPlacement and copies
 * each of its values into a mutable field of its own. Each setter overwrites one or two of those
 * fields and returns the same Builder, so calls can be chained in any order, and a later call to
 * the same setter wins. build() copies the default instance with every field applied, so one
 * Builder can be built more than once, and each result reflects the fields at that moment.
 */
package com.brabevel.yesdk.business

import com.brabevel.yesdk.ad.YOUEAdConstants

/**
 * Being a data class, two placements with the same 18 values are equal, and callers can derive
 * variants with copy() without going through Builder.
 */
data class AdPlacement constructor(
    val adID: String = "",                                                  //广告id
    val userID: String = "",                                                //用户ID
    val customData: String = "",                                            //附加信息
    val orientation: Int = 1,
    val width: Float = 500f,                                                //容器宽/dp
    val height: Float = 500f,                                               //容器高/dp
    val scenes: YOUEAdConstants.RitScenes = YOUEAdConstants.RitScenes.CUSTOMIZE_SCENES,
    val msg: String = "Custom",                                             //自定义场景描述
    val minVideoDuration: Int = 5,                                          //视频最小默认5s
    val maxVideoDuration: Int = 61,                                         //视频最大默认61s
    val adCount: Int = 1,                                                   //单次广告请求的个数（广点通和穿山甲有效）
    val canPause: Boolean = true,                                           //仅在穿山甲广点通联盟有效，可中断音视频播放，默认可中断
    val isCarousel: Boolean = false,                                        //仅在banner广告有效 当前为轮播还是插屏
    val vertical: Boolean = true,                                            //仅在插页广告有效 ，是否竖屏播放 默认true  竖屏播放
    val isCustomSkip: Boolean = false,                                      //仅在开屏广告有效  是否使用demo自定义跳过
    val adTimeOut: Int = 3500,                                       //仅在开屏广告有效  设置广告加载超时时间，默认3500ms
    val setSplashClickType: Int = 1,                                        //仅在穿山甲开屏生效   开屏联盟原生插屏广告(0=点击广告跳条反馈,1=点击广告不跳转)
    val openShake: Boolean = false                                          //仅在穿山甲开屏生效   开屏联盟原生插屏广告摇一摇开关，默认关闭
) {

    /**
     * 自定义建造者
     */
    class Builder {
        /**
         * Read only as a source of defaults and as the base for copy() in build(). It is never
         * reassigned, so every build starts from the same defaults.
         */
        private var placement = AdPlacement()
        private var adId = placement.adID
        private var customUserId = placement.userID
        private var customData = placement.customData
        private var width = placement.width
        private var height = placement.height
        private var orientation = placement.orientation
        private var scenes = placement.scenes
        private var msg = placement.msg
        private var minVideoDuration = placement.minVideoDuration
        private var maxVideoDuration = placement.maxVideoDuration

        /**
         * Several builder fields use different names from the properties they feed: mCount feeds
         * adCount, isVertical feeds vertical, customSkip feeds isCustomSkip and timeOut feeds
         * adTimeOut. Keep build() in step when renaming.
         */
        private var mCount = placement.adCount
        private var canPause = placement.canPause
        private var isCarousel = placement.isCarousel
        private var isVertical = placement.vertical
        private var customSkip = placement.isCustomSkip
        private var timeOut = placement.adTimeOut
        private var setSplashClickType = placement.setSplashClickType
        private var openShake = placement.openShake
        fun setAdId(id: String): Builder {
            adId = id
            return this
        }

        /**
         * Like every setter here, this stores the value unchecked and returns this for chaining.
         */
        fun isCarousel(carousel: Boolean): Builder {
            this.isCarousel = carousel
            return this
        }

        @Deprecated("Deprecated")
        fun isCustomSkip(isCustomSkip: Boolean): Builder {
            this.customSkip = isCustomSkip
            return this
        }

        fun setTimeOut(adTimeOut: Int): Builder {
            this.timeOut = adTimeOut
            return this
        }

        /**
         * 广点通会透传到服务端，信息量较大可能造成数据丢失（adx无效）
         * 穿山甲（adx有效）
         */
        fun setUserID(id: String): Builder {
            customUserId = id
            return this
        }

        /**
         * 穿山甲 会透传到对应自定义奖励验证Rpc 服务端 （adx有效）
         * 广点通会透传到cb，有字数限制，信息量较大可能造成数据丢失
         */
        fun setCustomData(data: String): Builder {
            this.customData = data
            return this
        }

        /**
         * 横竖也屏时，设置期望模板Size
         * Unit：dp ,高/宽 设置为0,将使用默认值（自适应），不能同时为0
         * 在 fiet flow 仅height有效
         */
        fun setExpressViewAcceptedSize(width: Float, height: Float): Builder {
            // Both values are stored as given. Nothing rejects the case where width and height are
            // both 0.
            this.width = width
            this.height = height
            return this
        }


        /**
         * 设置屏幕旋转方向
         */
        fun setOrientation(orientation: Int): Builder {
            this.orientation = orientation
            return this
        }

        /**
         * 设置广告使用场景值
         */
        fun setScenes(scenes: YOUEAdConstants.RitScenes, msg: String): Builder {
            // The scene and its description are set together. Calling this replaces the default
            // pair of CUSTOMIZE_SCENES and "Custom".
            this.scenes = scenes
            this.msg = msg
            return this
        }

        /**
         * 设置最小视频时长，默认5s
         *  Unit:s
         */
        fun setMinVideoDuration(min: Int): Builder {
            // There is no check against the maximum. setMinVideoDuration(70) with the default
            // maximum builds a placement with min 70 and max 61.
            this.minVideoDuration = min
            return this
        }

        /**
         * 设置最大视频时长 默认 61s
         *  Unit:s
         */
        fun setMaxVideoDuration(max: Int): Builder {
            this.maxVideoDuration = max
            return this
        }

        /**
         * 广点通和穿山甲有效 [1,3]
         */
        fun setAdCount(count: Int): Builder {
            // The count is not clamped to the documented range. setAdCount(5) is stored and built
            // as 5.
            this.mCount = count
            return this
        }

        /**
         * 是否可中断视频(穿山甲广点通联盟有效，fiet flow默认可中断 )
         */
        fun setCanInterruptVideoPlay(pause: Boolean): Builder {
            this.canPause = pause
            return this
        }

        /**
         * 仅用于插页（模版渲染），某些情况下，插页广告能播放竖版视频
         */
        fun isVertical(vertical: Boolean): Builder {
            this.isVertical = vertical
            return this
        }

        /**
         * 开屏广告点击类型
         */
        fun setSplashClickType(clickType: Int): Builder {
            this.setSplashClickType = clickType
            return this
        }

        fun openShake(openShake: Boolean): Builder {
            this.openShake = openShake
            return this
        }


        /**
         * Every constructor parameter is named here, so the copy takes all of its values from the
         * builder fields. A parameter added to the constructor but not listed here would always
         * keep its default.
         */
        fun build(): AdPlacement = placement.copy(
            adID = adId,
            userID = customUserId,
            customData = customData,
            orientation = orientation,
            width = width,
            height = height,
            scenes = scenes,
            msg = msg,
            minVideoDuration = minVideoDuration,
            maxVideoDuration = maxVideoDuration,
            adCount = mCount,
            canPause = canPause,
            isCarousel = isCarousel,
            vertical = isVertical,
            isCustomSkip = customSkip,
            adTimeOut = timeOut,
            setSplashClickType = setSplashClickType,
            openShake = openShake
        )

    }

}
