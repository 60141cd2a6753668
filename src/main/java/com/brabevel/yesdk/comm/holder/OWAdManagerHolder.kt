/*
 * Configures OnewaySdk once per process with the given app id and the debug mode from
 * YOUEAdManager. appId is non-null here, so only a blank id is skipped.
 */
package com.brabevel.yesdk.comm.holder

import android.content.Context

import com.brabevel.yesdk.business.YOUEAdManager
import com.brabevel.yesdk.utils.UELogger

import mobi.oneway.export.Ad.OnewaySdk

object OWAdManagerHolder {
    private var _sInit = false

    val isInit get() = _sInit

    fun init(context: Context, config: YOUEAdManager, appId: String) {
        if (appId.isBlank()) return
        doInit(context, config, appId)
    }

    private fun doInit(context: Context, config: YOUEAdManager, appId: String) {
        if (!_sInit) {
            UELogger.i("Module-OW Start Loading")
            OnewaySdk.configure(context, appId)
            OnewaySdk.setDebugMode(config.isDeBug)
            _sInit = true
        }
    }
}
