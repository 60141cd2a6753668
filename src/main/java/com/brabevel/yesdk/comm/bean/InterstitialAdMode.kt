/*
 * Response with a status code, nullable message and nullable payload naming app, ad, platform and
 * ad type.
 */
package com.brabevel.yesdk.comm.bean

/**
 * 插屏
 */
data class InterstitialAdMode(
    val code: Int,
    val msg: String?,
    val `data`: Data?
) {
    data class Data(
        val app_id: String,
        val ad_id: String,
        val platform: Int,
        val ad_type: Int
    )
}
