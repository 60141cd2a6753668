/*
 * Holds a code, a nullable message and nullable Data with the same fields as RewardMode.Data.
 */
package com.brabevel.yesdk.comm.bean

data class SplashAdMode(
    val code: Int,
    val data: Data?,
    val msg: String?
){
    data class Data(
        val app_id: String,
        val ad_id: String,
        val unit_id: String?,
        val api_key: String?,
        val platform: Int,
        val ad_type: Int
    )
}
