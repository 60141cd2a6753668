/*
 * Models a JSON reply whose nullable data holds the ids, key and platform number of one banner ad
 * unit.
 */
package com.brabevel.yesdk.comm.bean

data class BannerAdMode(
    val code: Int,
    val data: Data?,
    val msg: String?
) {
    data class Data(
        val app_id: String,
        val ad_id: String,
        val unit_id: String?,
        val api_key: String?,
        val platform: Int,
        val ad_type: Int
    )
}
