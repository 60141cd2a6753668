/*
 * Base listener carrying only an error callback with an optional code and message.
 */
package com.brabevel.yesdk.listener

interface YYAdListener {
    //异常回调
    fun onError(code: Int?, msg: String?)
}
