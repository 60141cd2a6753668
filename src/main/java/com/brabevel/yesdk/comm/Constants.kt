/*
 * Holds compile-time constants shared across the SDK: version strings, event codes, ad type codes,
 * numeric platform identifiers, log tags and two tuning numbers.
 */
package com.brabevel.yesdk.comm

object Constants {
    const val SV = "6"
    const val UE_VERSION = "1.3.6.0"
    const val secret = "YOUR_SECRET"
    /**
     * Event codes are Ints while the ad type codes below are Strings, so the two cannot be
     * compared directly.
     */
    const val EVENT_SHOW = 1
    const val EVENT_CLICK = 2
    const val TYPE_SPLASH = "1"
    const val TYPE_INTERSTITIAL = "2"
    const val TYPE_BANNER = "3"
    const val TYPE_STREAM = "4"
    const val TYPE_DRAW_STREAM = "6"
    const val TYPE_REWARD = "7"

    /**
     * Type "5" sits apart from the other type codes.
     */
    const val TYPE_FULL_SCREEN_V = "5"
    const val TYPE_CUSTOM_AD = ""
    /**
     * Platform values jump from 2 to 4, so they form no dense index range.
     */
    const val C_PLATFORM = 1
    const val G_PLATFORM = 2
    const val B_PLATFORM = 4
    const val M_PLATFORM = 5
    const val Y_PLATFORM = 6
    const val OW_PLATFORM = 7
    const val IMB_PLATFORM = 8
    const val KS_PLATFORM = 9
    const val STORE_ALLIANCE = 10
    const val PERSONALISE_AD = 11

    const val SPLASH_TAG = "splashAds"
    const val INTERSTITIAL_TAG = "interstitialAds"
    const val NATIVE_STREAM_TAG = "native streamAds"
    const val BANNER_TAG = "bannerAds"
    const val FULLSCREEN_VIDEO_TAG = "fullscreenVideoAds"
    const val REWARD_VIDEO_TAG = "rewardVideoAds"
    const val DRAW_NATIVE_STREAM_TAG = "draw native streamAds"

    /**
     * Both prefixes end in a space, keeping appended text separated.
     */
    const val YOUE_AD_MSG = "UEAd_Msg "
    const val YOUE_AD_SDK = "UEAds "
    const val ANDROID = "Android"
    const val minTimeOut = 1800
    const val retryFrequency = 2
}
