/*
 * Starts KsAdSDK once per process and exposes its load manager. init skips a null or blank id.
 * doInit builds an SdkConfig whose custom controller reads the location and OAID permissions from
 * YOUEAdManager's setCustomController each time the SDK asks. isInit turns true right after
 * KsAdSDK.init returns, without waiting for any callback.
 */
package com.brabevel.yesdk.comm.holder

import android.content.Context

import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsCustomController
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.SdkConfig
import com.brabevel.yesdk.business.YOUEAdManager
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.UESpUtils

object KSAdManagerHolder {
    private var _sInit = false

    val isInit get() = _sInit

    /**
     * Returns KsAdSDK's load manager directly, without checking isInit.
     */
    fun get(): KsLoadManager {
        return KsAdSDK.getLoadManager()
    }

    fun init(context: Context, config: YOUEAdManager, id: String?) {
        if (id.isNullOrBlank()) return
        doInit(context, config, id)
    }

    private fun doInit(context: Context, config: YOUEAdManager, id: String) {
        if (!_sInit) {
            UELogger.i("Module-KS Start Loading")
            KsAdSDK.init(context, buildConfig(context, config, id))
            _sInit = true
        }
    }

    private fun buildConfig(
        context: Context, config: YOUEAdManager, id: String
    ): SdkConfig {
        return SdkConfig.Builder().appId(id).appName(config.appName).showNotification(true)
            .debug(config.isDeBug).customController(ksCustomController(context, config)).build()
    }

    private fun ksCustomController(context: Context, config: YOUEAdManager): KsCustomController {
        return object : KsCustomController() {
            override fun canReadLocation(): Boolean {
                return config.setCustomController.isAllowLocation
            }

            override fun canUseOaid(): Boolean {
                return config.setCustomController.isAllowGetOaid
            }

            /**
             * Prefers the host-supplied devOaid and falls back to the value that YYAdManagerHolder
             * stores under yy_auid. Returns null whenever OAID access is not allowed.
             */
            override fun getOaid(): String? {
                return if (config.setCustomController.isAllowGetOaid) config.setCustomController.devOaid
                    ?: UESpUtils.getString(context, "yy_auid")
                else null
            }

        }
    }

}
