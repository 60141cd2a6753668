/*
 * Vendor initialization check result: a status code, a nullable message and a nullable payload of
 * per-vendor strings.
 */
package com.brabevel.yesdk.comm.bean

import com.google.gson.annotations.SerializedName

/**
 * 厂商初始化检测
 */
data class InitCheckMode(
    val code: Int,
    val `data`: Data?,
    val msg: String?
) {
    data class Data(
        @SerializedName("1")
        val cjs: String?,
        @SerializedName("2")
        val gdt: String?,
        @SerializedName("4")
        val bd: String?,
        @SerializedName("5")
        val mtg: String?,
        @SerializedName("5_key")
        val mtgKey: String?,
        @SerializedName("7")
        val ow: String?,
        @SerializedName("8")
        val imb: String?,
        @SerializedName("9")
        val ks: String?
    )
}
