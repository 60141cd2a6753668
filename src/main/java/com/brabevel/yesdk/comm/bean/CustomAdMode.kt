/*
 * Models a JSON reply whose optional data holds an ad file, link and jump mode, with tag read from
 * the "tag_m_id" key.
 */
package com.brabevel.yesdk.comm.bean

import com.google.gson.annotations.SerializedName

data class CustomAdMode(
    val code: Int,
    val data: Data?,
    val msg: String?
) {
    data class Data(
        val ad_file: String,
        val ad_link: String?,
        val jump_way: Int?,
        @SerializedName("tag_m_id")
        val tag: String?
    )
}
