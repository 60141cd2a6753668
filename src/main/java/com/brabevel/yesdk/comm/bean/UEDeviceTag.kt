/*
 * Holds a code, a nullable message and nullable Data carrying one non-null DID string.
 */
package com.brabevel.yesdk.comm.bean

data class UEDeviceTag(
    val code: Int,
    val data: Data?,
    val msg: String?
){
    data class Data(
        val DID: String
    )
}
