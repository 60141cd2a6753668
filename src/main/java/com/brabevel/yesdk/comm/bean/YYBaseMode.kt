/*
 * Generic form of the code, data, msg shape, where data is a nullable T.
 */
package com.brabevel.yesdk.comm.bean

data class YYBaseMode<T>(
    val code: Int,
    val data: T?,
    val msg: String?
)
