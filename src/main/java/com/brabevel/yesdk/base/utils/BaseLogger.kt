package com.brabevel.yesdk.base.utils

/**
 * @Description: Log输出类
 */
object BaseLogger
