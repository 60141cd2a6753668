/*
 * Holds SDK-wide settings (app id, name, channel, debug logging, multi-process support and a
 * privacy controller) in an immutable data class with a chainable Builder. The Builder copies the
 * defaults of one default instance into mutable fields, and setters replace them. build() copies
 * that instance with all six fields applied.
 */
package com.brabevel.yesdk.business

/**
 * The default controller is an anonymous subclass that keeps every default of
 * YOUECustomController. The expression runs each time the constructor is called without a
 * controller.
 */
data class YOUEAdManager(
    val appId: String = "",               // App id /appID
    val appName: String = "",
    val channel: Int = 5,                 //渠道数字
    val isDeBug: Boolean = false,         //是否开启日志
    val isMultiProcess: Boolean = false,  //是否支持多进程
    val setCustomController: YOUECustomController = object : YOUECustomController() {}
) {

    /**
     * 自定义建造者
     */
    class Builder {
        /**
         * Created once per Builder, so every build() from a Builder that never received
         * setCustomController shares this instance's single default controller object.
         */
        private var manager = YOUEAdManager()

        private var appId = manager.appId                                      //id
        private var appName = manager.appName
        private var mChannel = manager.channel
        private var isDeBug = manager.isDeBug
        private var isMultiProcess = manager.isMultiProcess
        private var setCustomController = manager.setCustomController

        fun appId(key: String): Builder {
            appId = key
            return this
        }

        fun appName(name: String): Builder {
            this.appName = name
            return this
        }

        fun setChannel(channel: Int): Builder {
            mChannel = channel
            return this
        }

        fun deBug(isDeBug: Boolean): Builder {
            this.isDeBug = isDeBug
            return this
        }

        fun supportMultiProcess(isMultiProcess: Boolean): Builder {
            this.isMultiProcess = isMultiProcess
            return this
        }

        fun setCustomController(controller: YOUECustomController): Builder {
            this.setCustomController = controller
            return this
        }

        /**
         * All six parameters are passed, so nothing from the base instance survives except through
         * the builder fields it seeded.
         */
        fun build(): YOUEAdManager = manager.copy(
            appId = appId,
            appName = appName,
            channel = mChannel,
            isDeBug = isDeBug,
            isMultiProcess = isMultiProcess,
            setCustomController = setCustomController
        )
    }

}
