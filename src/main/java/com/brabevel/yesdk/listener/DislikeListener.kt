/*
 * Callbacks for a dislike panel: shown, cancelled, or an option picked.
 */
package com.brabevel.yesdk.listener

interface DislikeListener {
    fun onShow()
    fun onCancel()
    fun onSelected(position: Int, value: String?, enforce: Boolean)
}
