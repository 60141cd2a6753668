/*
 * Maps each Oneway SDK error enum to an integer code from 7001 to 7013, so the controllers can
 * report errors numerically. Null or unlisted values fall back to 7000.
 */
package com.brabevel.yesdk.comm.platform.ow

import mobi.oneway.export.enums.OnewaySdkError

private val sdkError= mapOf(
    OnewaySdkError.NOT_CONFIGURED to 7001,
    OnewaySdkError.NOT_INITIALIZED to 7002,
    OnewaySdkError.INITIALIZE_FAILED to 7003,
    OnewaySdkError.INVALID_ARGUMENT to 7004,
    OnewaySdkError.VIDEO_PLAYER_ERROR to 7005,
    OnewaySdkError.INIT_SANITY_CHECK_FAIL to 7006,
    OnewaySdkError.AD_BLOCKER_DETECTED to 7007,
    OnewaySdkError.FILE_IO_ERROR to 7008,
    OnewaySdkError.DEVICE_ID_ERROR to 7009,
    OnewaySdkError.SHOW_ERROR to 7010,
    OnewaySdkError.INTERNAL_ERROR to 7011,
    OnewaySdkError.CAMPAIGN_NO_FILL to 7012,
    OnewaySdkError.LOAD_ERROR to 7013,
)

fun getOWSdkError(errorEnum: OnewaySdkError?): Int {
    // Map lookup with a null key simply misses, so both null and unknown enums give 7000.
    return sdkError[errorEnum]?:7000
}
