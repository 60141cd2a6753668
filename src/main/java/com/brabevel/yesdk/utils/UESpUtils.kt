/*
 * Keeps the SDK's ad-slot IDs and last-used platform and orientation values in one private
 * preference file named ye_ad_config, accessed through SecuritySharedPreference. The constants are
 * the keys, and callers pass one together with a Context to the get and save methods. Each call
 * builds a new SecuritySharedPreference instead of caching one, so no Context is held between
 * calls.
 */
package com.brabevel.yesdk.utils

import android.content.Context

object UESpUtils {
    private const val CONFIG_NAME = "ye_ad_config"

    /**
     * Keys for the per-platform app IDs; the groups that follow hold ad-slot IDs per ad format,
     * and each string must stay stable because it is the stored key.
     */
    const val YOUE_ID = "ye_id"
    const val C_ID = "csj_id"
    const val G_ID = "gdt_id"
    const val B_ID = "baidu_id"
    const val KS_ID = "ks_id"
    const val M_ID = "mtg_id"
    const val OW_ID = "ow_id"
    const val IM_ID = "imb_id"

    const val B_REWARD_ID = "baidu_rewardVideo_id"
    const val KS_REWARD_ID = "ks_rewardVideo_id"
    const val C_REWARD_ID = "csj_rewardVideo_id"
    const val G_REWARD_ID = "gdt_rewardVideo_id"
    const val OW_REWARD_ID = "ow_rewardVideo_id"
    const val M_REWARD_ID = "mtg_rewardView_id"

    const val G_SPLASH_ID = "gdt_splash_id"
    const val B_SPLASH_ID = "baidu_splash_id"
    const val KS_SPLASH_ID = "ks_splash_id"
    const val C_SPLASH_ID = "csj_splash_id"
    const val IM_SPLASH_ID = "imb_splash_id"
    const val M_SPlASH_ID = "mtg_splash_id"
    const val OW_SPLASH_ID = "ow_splash_id"

    const val Y_SPLASH_ID = "yy_splash_id"

    const val Y_BANNER_ID = "yy_banner_id"
    const val Y_INTERSTITIAL_ID = "yy_interstitial_id"
    const val Y_DID = "yy_d_id"
    const val Y_AUID = "yy_auid"

    const val Y_GARBAGE_ID = "yy_garbage_id"

    const val C_BANNER_ID = "csj_banner_id"
    const val G_BANNER_ID = "gdt_banner_id"
    const val B_BANNER_ID = "baidu_banner_id"
    const val M_BANNER_ID = "mtg_banner_id"
    const val IM_BANNER_ID = "imb_banner_id"

    const val C_INTERSTITIAL_ID = "csj_interstitial_id"
    const val G_INTERSTITIAL_ID = "gdt_interstitial_id"
    const val B_INTERSTITIAL_ID = "baidu_interstitial_id"
    const val KS_INTERSTITIAL_ID = "ks_interstitial_id"
    const val M_INTERSTITIAL_ID = "mtg_interstitial_id"
    const val IM_INTERSTITIAL_ID = "imb_interstitial_id"

    const val G_STREAM_ID = "gdt_stream_id"
    const val C_STREAM_ID = "csj_stream_id"
    const val KS_STREAM_ID = "ks_stream_id"

    const val C_FULLSCREEN_VIDEO_ID = "csj_fullScreen_video_id"
    const val G_FULLSCREEN_VIDEO_ID = "gdt_fullScreen_video_id"
    const val KS_FULLSCREEN_VIDEO_ID = "ks_fullscreen_video_id"
    const val OW_FULLSCREEN_VIDEO_ID = "ow_fullscreen_video_id"
    const val M_FULLSCREEN_VIDEO_ID = "mtg_fullscreen_video_id"

    const val IM_STEAM_ID = "imb_steam_id"

    const val KS_DRAW_STREAM_ID = "ks_draw_stream_id"
    const val C_DRAW_STREAM_ID = "csj_draw_stream_id"

    /**
     * Keys for the last platform and orientation per format; read through getInt, they yield 0
     * when nothing was saved.
     */
    const val FULLSCREEN_V_P = "fullScreen_video_last_platform"
    const val FULLSCREEN_V_LAST_O = "fullScreen_video_last_orientation"

    const val REWARD_V_P = "rewardVideo_last_platform"
    const val REWARD_V_LAST_O = "rewardVideo_last_orientation"

    const val SPLASH_P = "splash_last_platform"
    const val BANNER_P = "banner_last_platform"
    const val DRAW_STREAM_P = "draw_stream_last_platform"

    const val INTERSTITIAL_P = "interstitial_last_platform"
    const val INTERSTITIAL_LAST_O = "interstitial_last_orientation"

    const val STREAM_P = "stream_last_platform"



    /**
     * Returns null when the key was never saved, and saveString never stores blank text, so null
     * covers both cases.
     */
    fun getString(context: Context,key:String):String?{
        return SecuritySharedPreference(context, CONFIG_NAME, Context.MODE_PRIVATE).getString(key, null)
    }

    /**
     * Defaults to 0 for a missing key, so a stored 0 and an absent entry look the same to callers.
     */
    fun getInt(context: Context,key:String):Int{
        return SecuritySharedPreference(context, CONFIG_NAME, Context.MODE_PRIVATE).getInt(key, 0)
    }

    fun saveString(context: Context, key:String, value:String?){
        // Null, empty and whitespace-only values return without touching the file, so an earlier
        // value under the key is kept; e.g. saveString(ctx, G_ID, " ") leaves G_ID unchanged.
        if(value==null||value.isBlank()) return
        val sharedPreferences = SecuritySharedPreference(context, CONFIG_NAME, Context.MODE_PRIVATE)
        val edit = sharedPreferences.edit()

        edit.putString(key, value)
        edit.apply()
    }
    /**
     * Unlike saveString, no value is filtered: 0 is written too, and it reads back the same as a
     * missing key.
     */
    fun saveInt(context: Context, key:String, value:Int){

        val sharedPreferences = SecuritySharedPreference(context, CONFIG_NAME, Context.MODE_PRIVATE)
        val edit = sharedPreferences.edit()

        edit.putInt(key, value )
        edit.apply()
    }

    /**
     * Removes every key in ye_ad_config, IDs and last-platform records alike, so later getString
     * returns null and getInt returns 0.
     */
    fun clearAll(context: Context){
        val sharedPreferences = SecuritySharedPreference(context, CONFIG_NAME, Context.MODE_PRIVATE)
        val edit = sharedPreferences.edit()
        edit.clear().apply()
    }
}
