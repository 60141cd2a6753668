package com.brabevel.yesdk.comm.bean

/**
 * 事件上报
 */
data class ReportEventMode(
    val code: Int,
    val `data`: Any?,
    val msg: String?
)
