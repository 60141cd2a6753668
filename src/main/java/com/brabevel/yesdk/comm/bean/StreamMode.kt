/*
 * Holds a code, a nullable message and nullable Data whose four fields are all non-null.
 */
package com.brabevel.yesdk.comm.bean

data class StreamMode(
    val code: Int,
    val data: Data?,
    val msg: String?
){
    data class Data(
        val ad_id: String,
        val ad_type: Int,
        val app_id: String,
        val platform: Int
    )
}
