/*
 * Delivers loaded stream ads as a list, or an error code and message.
 */
package com.brabevel.yesdk.listener

interface StreamAdListener {
    fun onAdLoaded(ads: MutableList<StreamAdExpress>)
    fun onError(code: Int?, msg: String?)
}
