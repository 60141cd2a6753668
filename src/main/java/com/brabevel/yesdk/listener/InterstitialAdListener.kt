/*
 * Interstitial ad lifecycle callbacks: caching, loading, showing, clicks, closing, video
 * completion.
 */
package com.brabevel.yesdk.listener

interface InterstitialAdListener: YYAdListener {

    fun onAdCached()

    fun onAdLoaded()

    fun onAdClicked()

    fun onAdClosed()

    fun onAdShow()

    fun onVideoComplete()

}
