/*
 * Interface for a stream ad whose listener setters have empty default bodies, so implementers
 * override only those they use, while render, getImgMode, destroy and getStreamView have no
 * default.
 */
package com.brabevel.yesdk.listener

import android.view.View

interface StreamAdExpress {
    fun render()
    @Deprecated("")
    fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener) {}
    fun setDownloadConfirmListener() {}
    fun setStreamAdInteractionListener(listener: StreamAdInteractionListener) {}
    fun setStreamVideoAdListener(videoListener: UEVideoListener) {}
    fun setStreamAdDislikeCallback(dislikeListener: DislikeListener) {}
    @Deprecated("Deprecated")
    fun getImgMode(): Int
    fun destroy()

    fun getStreamView(): View
}
