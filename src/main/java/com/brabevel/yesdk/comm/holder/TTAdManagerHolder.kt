/*
 * Starts TTAdSdk once per process and exposes its TTAdManager. The flag starts from
 * TTAdSdk.isInitSuccess() when the object is first used, so an SDK that already reports success is
 * not initialised again. After that the flag follows the init callback. buildConfig takes the app
 * name, debug and multi-process settings from YOUEAdManager and adds a custom controller that
 * checks the location and OAID permissions on every query.
 */
package com.brabevel.yesdk.comm.holder

import android.content.Context

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.brabevel.yesdk.business.YOUEAdManager
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.UESpUtils

object TTAdManagerHolder {
     /**
      * This is read once, when the object initialises. Because it is internal, it can also be
      * written from elsewhere in this module.
      */
     internal var _sInit = TTAdSdk.isInitSuccess()

     val isInit get() = _sInit

    fun get(): TTAdManager {
        return TTAdSdk.getAdManager()
    }

    fun init(context: Context, config: YOUEAdManager, id: String?) {
        if (id.isNullOrBlank()) return
        doInit(context, config, id)
    }

    private fun doInit(context: Context, config: YOUEAdManager, id: String) {
        if (!_sInit) {
            UELogger.i("Module-C Start Loading")
            // The flag changes only inside this callback, so it stays false until the SDK reports
            // success, and goes back to false on fail.
            TTAdSdk.init(context, buildConfig(context, config, id), object : TTAdSdk.InitCallback {
                override fun success() {
                    _sInit = true
                    UELogger.i("C-Module Init Success")
                }

                override fun fail(code: Int, msg: String?) {
                    _sInit = false
                    UELogger.i("C-Module Init Failed $code $msg")
                }
            })
        }
    }

    private fun buildConfig(
        context: Context, config: YOUEAdManager, appId: String
    ): TTAdConfig {
        return TTAdConfig.Builder().appId(appId)
            .appName(config.appName)
            .useTextureView(true)
            .allowShowNotify(true)
            .debug(config.isDeBug)
            .directDownloadNetworkType()
            .supportMultiProcess(config.isMultiProcess)
            .needClearTaskReset().customController(customController(context, config)).build()
    }

    private fun customController(context: Context, config: YOUEAdManager): TTCustomController {
        return object : TTCustomController() {
            override fun isCanUseLocation(): Boolean {
                return config.setCustomController.isAllowLocation
            }

            /**
             * Uses the same rule as the KS holder: devOaid first, then the stored yy_auid value,
             * or null when OAID is not allowed.
             */
            override fun getDevOaid(): String? {
                return if (config.setCustomController.isAllowGetOaid) config.setCustomController.devOaid
                    ?: UESpUtils.getString(context, "yy_auid")
                else null
            }
        }
    }

}
