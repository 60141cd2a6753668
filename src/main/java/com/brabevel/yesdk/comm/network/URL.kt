package com.brabevel.yesdk.comm.network

object URL {

    private const val BASE_URL = "https://api.adplatform.example/"
    /**初始化接口**/
    const val INIT = "ad/api/getAppId"
    /**设备标识**/
    const val GENERATE_IDENTIFIER = "ad/apiinit/device"

    const val BANNER = "ad/api/banner"

    const val SPLASH = "ad/api/opening"

    const val INTERSTITIAL = "ad/api/screen"

    const val FULLSCREEN_VIDEO = "ad/api/full_screen"

    const val DRAW_STREAM = "ad/api/draw_info_stream"

    const val STREAM = "ad/api/stream"

    const val REWARD = "ad/api/incentive_video"
    /**广告联盟**/
    const val STORE_ALLIANCE = "ad/api/sclmad"

    const val DOWNLOAD_AD = "ad/apicustom/ad"

    /**自定义广告**/
    const val CUSTOM_AD = "ad/api/customAd"

    /**广告事件上报**/
    const val REPORT_EVENT = "ad/apireport/sclm_reported"

    const val REPORT_DOWNLOAD = "ad/apireport/appdlr"

    /**
     * Nothing in this object changes release, so BaseUrl always picks BASE_URL here.
     */
    private var release = true

    private const val DEBUG_URL = "https://staging.adplatform.example/"

    /**
     * Joins the host chosen by release with a relative path, e.g. "ad/api/banner" gives BASE_URL +
     * "ad/api/banner"; paths carry no leading slash because both hosts end in one. The system property
     * yesdk.base.url (ending in "/"), when set, replaces both hosts.
     */
    fun BaseUrl(url:String) :String{
        System.getProperty("yesdk.base.url")?.let { return it + url }
        return StringBuilder().apply {
            if (release){
                append(BASE_URL)
            }else{
                append(DEBUG_URL)
            }

            append(url)
        }.toString()
    }
}
