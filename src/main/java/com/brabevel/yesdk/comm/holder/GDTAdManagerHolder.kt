/*
 * Starts GDTAdSdk once per process with the given app id, then copies the channel and the location
 * permission from YOUEAdManager into GlobalSetting and turns on the mediation tool. A null or
 * blank id returns early and leaves isInit false.
 */
package com.brabevel.yesdk.comm.holder

import android.content.Context

import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import com.brabevel.yesdk.business.YOUEAdManager
import com.brabevel.yesdk.utils.UELogger

object GDTAdManagerHolder {
    private var _sInit = false

    val isInit get() = _sInit

    fun init(context: Context, config: YOUEAdManager, appId: String?) {
        if (appId.isNullOrBlank()) return
        doInit(context, config, appId)
    }

    private fun doInit(context: Context, config: YOUEAdManager, appId: String) {
        if (!_sInit) {
            UELogger.i("Module-G Start Loading")
            GDTAdSdk.init(context, appId)
            GlobalSetting.setChannel(config.channel)
            GlobalSetting.setEnableMediationTool(true)
            GlobalSetting.setAllowLocation(config.setCustomController.isAllowLocation)
            // The flag is set right after the calls return, with no success callback checked.
            _sInit = true
        }
    }
}
