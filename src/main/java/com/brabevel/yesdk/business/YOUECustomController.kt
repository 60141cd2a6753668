package com.brabevel.yesdk.business

/**
 * SDK 自定义控制器
 *
 */
abstract class YOUECustomController {
    /**
     * 是否允许SDK主动使用地理位置信息
     *
     * 可选，默认true
     *
     * @return true可以获取，false禁止获取。
     */
    open val isAllowLocation: Boolean
        get() = true


    /**
     * 是否允许SDK主动获取当前OAID
     *
     * 可选，默认true
     *
     * @return true可以获取，false禁止获取。
     */
    open val isAllowGetOaid: Boolean
        get() = true

    /**
     * 开发者传入OAID
     *
     * 可选，默认为null
     *
     * @return null时穿山甲sdk自动获取，非空直接使用返回值。
     */
    open val devOaid: String?
        get() = null
}
