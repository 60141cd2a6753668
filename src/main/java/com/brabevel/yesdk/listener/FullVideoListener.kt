/*
 * Callbacks that trace a full-screen video ad from loading to closing or error.
 */
package com.brabevel.yesdk.listener

interface FullVideoListener {
    fun onAdLoaded()
    fun onAdCached()
    fun onAdShow()
    fun onAdClicked()
    fun onAdClosed()
    fun onAdComplete()
    fun onAdSkipped()
    fun onError(code: Int?, msg: String?)
}
