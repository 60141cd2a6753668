/*
 * Defines the SDK's error types per ad format and platform and maps each one to a numeric code.
 * The enum only names the cases; the private sdkError map holds the numbers, and getErrorCode is
 * the only way to read them, so ad controllers pass an entry such as BAN_BD_AD_FAILED and get 4301
 * back for logging and error callbacks.
 */
package com.brabevel.yesdk.comm.platform

import com.brabevel.yesdk.comm.platform.YYError.*

/**
 * 描述: Sdk 错误码
 */
enum class YYError {

    /**开屏相关**/
    SP_UNKNOWN_PLATFORM, //未知平台
    SP_ILLEGAL_SIZE,
    SP_BD_AD_FAILED,
    SP_IMB_AD_FAILED,


    /**插屏相关**/
    INTS_UNKNOWN_PLATFORM,
    INTS_TX_RENDER_FAILED,
    INTS_BD_AD_FAILED,
    INTS_IMB_FAILED,

    /**Banner 相关**/
    BAN_UNKNOWN_PLATFORM,
    BAN_BD_AD_FAILED,
    BAN_MTG_AD_FAILED,
    BAN_IMB_FAILED,

    /**Stream 相关**/
    STM_UNKNOWN_PLATFORM,
    STM_TT_NO_DATA,
    STM_TX_NO_DATA,
    STM_KS_NO_DATA,
    STM_TX_RENDER_FAILED,

    /**全屏视频**/
    FCV_UNKNOWN_PLATFORM,
    FCV_TX_RENDER_FAILED,
    FCV_MTG_SHOW_FAILED,
    FCV_MTG_LOAD_FAILED,
    FCV_OW_VIDEO_ERROR,

    /**DrawStream 相关**/
    D_STM_UNKNOWN_PLATFORM,
    D_STM_TT_NO_DATA,
    D_STM_KS_NO_DATA,
    D_STM_KS_VIDEO_ERROR,

    /**Reward 相关**/
    RWD_UNKNOWN_PLATFORM,
    RWD_TT_VIDEO_ERROR,
    RWD_BD_AD_FAILED,
    RWD_BD_VIDEO_DOWNLOAD_FAILED,
    RWD_MTG_LOAD_FAILED,
    RWD_MTG_SHOW_FAILED,
    RWD_OW_VIDEO_ERROR
}

/**
 * Every enum entry has exactly one line here. A new entry added without a line here still compiles
 * but falls back to 1000 in getErrorCode.
 */
private val sdkError = mapOf(
    //开屏相关
    SP_UNKNOWN_PLATFORM to 6011,
    SP_ILLEGAL_SIZE to 4013,
    SP_BD_AD_FAILED to 4101,
    SP_IMB_AD_FAILED to 8101,

    //插屏相关
    INTS_UNKNOWN_PLATFORM to 6021,
    INTS_TX_RENDER_FAILED to 2202,
    INTS_BD_AD_FAILED to 4202,
    INTS_IMB_FAILED to 8201,

    //Banner 相关
    BAN_UNKNOWN_PLATFORM to 6031,
    BAN_BD_AD_FAILED to 4301,
    BAN_MTG_AD_FAILED to 5301,
    BAN_IMB_FAILED to 8301,

    //Stream 相关
    STM_UNKNOWN_PLATFORM to 6041,
    STM_TT_NO_DATA to 1401,
    STM_TX_NO_DATA to 2401,
    STM_KS_NO_DATA to 8401,
    STM_TX_RENDER_FAILED to 2402,

    //全屏视频
    FCV_UNKNOWN_PLATFORM to 6051,
    FCV_TX_RENDER_FAILED to 2502,
    FCV_MTG_SHOW_FAILED to 5501,
    FCV_MTG_LOAD_FAILED to 5502,
    FCV_OW_VIDEO_ERROR to 7052,

    //DrawStream 相关
    D_STM_UNKNOWN_PLATFORM to 6061,
    D_STM_TT_NO_DATA to 1601,
    D_STM_KS_NO_DATA to 9601,
    D_STM_KS_VIDEO_ERROR to 9602,

    //Reward 相关
    RWD_UNKNOWN_PLATFORM to 6071,
    RWD_TT_VIDEO_ERROR to 1701,
    RWD_BD_AD_FAILED to 4701,
    RWD_BD_VIDEO_DOWNLOAD_FAILED to 4702,
    RWD_MTG_LOAD_FAILED to 5701,

    RWD_MTG_SHOW_FAILED to 5702,
    RWD_OW_VIDEO_ERROR to  7072

)

/**
 * Looks the type up in sdkError, e.g. SP_BD_AD_FAILED gives 4101 and RWD_OW_VIDEO_ERROR gives
 * 7072. All current entries are mapped, so 1000 is returned only for an entry missing from the
 * map.
 */
fun getErrorCode(type:YYError): Int {
    return sdkError[type] ?: 1000
}
