/*
 * Starts the BDAdConfig-based ad SDK at most once per process, using the given app id and the app
 * name from YOUEAdManager, then sets its global permission switches. A null or blank id returns
 * early and leaves the flag untouched, so a later call with a real id still initialises. sInit
 * turns true as soon as the synchronous init chain returns.
 */
package com.brabevel.yesdk.comm.holder

import android.content.Context

import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import com.brabevel.yesdk.business.YOUEAdManager
import com.brabevel.yesdk.utils.UELogger

object BDAdManagerHolder {
    var sInit = false
        private set
    fun init(context: Context, config: YOUEAdManager, appId: String?) {
        if (appId.isNullOrBlank()) return
        doInit(context, config, appId)
    }

    private fun doInit(context: Context, config: YOUEAdManager, appId: String) {
        if (!sInit) {
            UELogger.i("Module-B Start Loading")
            BDAdConfig.Builder()
                .setAppsid(appId)
                .setAppName(config.appName)
                .build(context)
                .init()
            // Reading the device ID is always on, while location and OAID follow the custom
            // controller below.
            MobadsPermissionSettings.setPermissionReadDeviceID(true)
            // 开关设置，用来决定是否使用地理位置信息
            MobadsPermissionSettings.setPermissionLocation(config.setCustomController.isAllowLocation)
            // 开关设置，用来决定是否使用存储权限
            MobadsPermissionSettings.setPermissionStorage(true)
            // 开关设置，用来决定是否使用应用列表
            MobadsPermissionSettings.setPermissionAppList(true)
            // 开关设置，用来决定是否使用OAID
            MobadsPermissionSettings.setPermissionOAID(config.setCustomController.isAllowGetOaid)
            sInit = true
        }
    }
}
