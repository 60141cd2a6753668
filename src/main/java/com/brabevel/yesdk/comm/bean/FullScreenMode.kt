/*
 * Response with a status code, nullable message and nullable ad payload.
 */
package com.brabevel.yesdk.comm.bean

data class FullScreenMode(
    val code: Int,
    val `data`: Data?,
    val msg: String?
) {
    /**
     * Unlike the other ad payloads, this one carries unit_id and api_key, and both may be null.
     */
    data class Data(
        val app_id: String,
        val ad_id: String,
        val unit_id: String?,
        val api_key: String?,
        val platform: Int,
        val ad_type: Int
    )
}
