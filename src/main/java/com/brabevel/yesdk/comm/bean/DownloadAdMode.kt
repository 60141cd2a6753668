/*
 * Models a JSON reply whose optional data carries an ad file, app id, custom type, permission and
 * privacy text, and nullable nested app details.
 */
package com.brabevel.yesdk.comm.bean

import com.google.gson.annotations.SerializedName

data class DownloadAdMode(
    val code: Int,
    val data: Data?,
    val msg: String?
) {
    data class Data(
        val ad_file: String,
        val ad_link: String?,
        val appId: Int,
        val appInfo: AppInfo?,
        val customadtype: Int,
        val permission_info: String?,
        val privacy_policy: String?,
        @SerializedName("tag_m_id")
        val tag: String,

        ) {

        /**
         * Gson fills packageName from the JSON key "packagename"; each other field uses its own
         * name as its key.
         */
        data class AppInfo(
            val appname: String,
            val developername: String,
            val size: String,
            val updatetime: String,
            val version: String,
            val icon: String,
            @SerializedName("packagename")
            val packageName: String
        )
    }
}
