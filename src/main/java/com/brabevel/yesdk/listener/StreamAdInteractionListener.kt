/*
 * Callbacks for a rendered stream ad's clicks, display, closing and rendering result.
 */
package com.brabevel.yesdk.listener

interface StreamAdInteractionListener {
    fun onAdClicked()
    fun onAdShow()
    fun onAdClosed()
    fun onRenderSuccess()
    fun onRenderFailed(code: Int, msg: String?)
}
