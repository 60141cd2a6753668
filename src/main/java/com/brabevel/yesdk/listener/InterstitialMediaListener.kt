/*
 * Re-exposes UnifiedInterstitialMediaListener under this package, adding no methods of its own.
 */
package com.brabevel.yesdk.listener

import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener

interface InterstitialMediaListener: UnifiedInterstitialMediaListener
