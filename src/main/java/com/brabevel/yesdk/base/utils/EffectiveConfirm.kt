/*
 * Validates one value per overload and throws IllegalArgumentException with the given message when
 * the check fails. Each overload has its own rule, and all of them throw through the same private
 * helper.
 */
package com.brabevel.yesdk.base.utils

import android.app.Activity
import android.content.Context

/**
 * @Description:
 * @Function: 有效判定类
 */
object EffectiveConfirm {
    /**
     * 判定对象是否为null
     */
    fun confirm(value: Any?, msg: String) {
        if (value == null) {
            sendException(msg)
        }
    }

    /**
     * 判定字符串是否为null或空白
     */
    fun confirm(value: String?, msg: String) {
        // A whitespace-only string fails, as do null and empty strings.
        if (value.isNullOrBlank()) {
            sendException(msg)
        }
    }

    /**
     * boolean判定
     */
    fun confirm(value: Boolean, msg: String) {
        if (!value) {
            sendException(msg)
        }
    }

    /**
     * This overload always fails, using the value itself as the message.
     */
    fun confirm(value: String) {
        sendException(value)
    }

    /**
     * context非activity，抛出异常
     */
    fun confirm(value: Context?, msg: String) {
        // A null context also fails, because null is not an Activity.
        if (value !is Activity) {
            sendException(msg)
        }
    }

    private fun sendException(msg: String) {
        throw IllegalArgumentException(msg)
    }
}
