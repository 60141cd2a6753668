/*
 * Static wrappers over android.util.Log that stamp each message with a fixed tag so SDK output can
 * be filtered in logcat; m logs at debug level under a separate message tag, and the platform
 * helpers turn numeric platform codes into short names.
 */
package com.brabevel.yesdk.utils

import android.util.Log
import com.brabevel.yesdk.comm.Constants

class UELogger {
    companion object{
        private const val TAG = "UEAds "
        private const val MsgTAG = "UEAd_Msg "
        fun i(msg: String) {
            Log.i(TAG, msg)
        }

        fun d(msg: String) {
            Log.d(TAG, msg)
        }

        /**
         * A null throwable is routed to the single-argument overload, so only a real throwable is
         * passed on to Log.e.
         */
        fun e(msg: String, tr: Throwable?) {
            if(tr==null) e(msg) else Log.e(TAG, msg, tr)
        }
        fun e(msg: String) {
            Log.e(TAG, msg)
        }

        fun w(msg: String, tr: Throwable?) {
            if(tr==null) w(msg) else Log.w(TAG, msg, tr)
        }
        fun w(msg: String) {
            Log.w(TAG, msg)
        }
        fun m(msg: String) {
            Log.d(MsgTAG, msg)
        }

        /**
         * Logs at info level which platform's ad is being presented for the given adTag.
         */
        fun shownPlatform(adTag:String,platform:Int){
            Log.i(TAG,"$adTag Present Module-${getPlatformStr(platform)}")
        }
        fun platformErrorMsg(adTag:String,platform:Int,code:Int?,msg:String?){
            Log.w(TAG,"$adTag Module-${getPlatformStr(platform)}:$code msg: $msg")
        }
        /**
         * Maps a code from Constants to a short label; any code not listed prints as Unknown
         * rather than failing.
         */
        private fun getPlatformStr(platform: Int) = when(platform){
            Constants.C_PLATFORM -> "C"
            Constants.G_PLATFORM -> "Gdt"
            Constants.B_PLATFORM -> "Bd"
            Constants.Y_PLATFORM -> "YY"
            Constants.KS_PLATFORM -> "KS"
            Constants.M_PLATFORM -> "Mtg"
            Constants.OW_PLATFORM -> "OW"
            Constants.IMB_PLATFORM -> "IMB"
            Constants.PERSONALISE_AD -> "YYAppStore"
            Constants.STORE_ALLIANCE -> "YYStore"
            else -> "Unknown"
        }
    }
}
