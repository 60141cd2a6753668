package com.brabevel.yesdk.comm.platform

/**
 * 描述: Sdk 错误码
 */
enum class YYError {

    /**开屏相关**/
    SP_UNKNOWN_PLATFORM, //未知平台
    /**
     * Each entry needs a matching key in the sdkError map, or getErrorCode returns the fallback
     * 1000 for it.
     */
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
