/*
 * Starts InMobiSdk once per process with the given app id, turning on debug logging when
 * YOUEAdManager is in debug mode. A null or blank id returns early.
 */
package com.brabevel.yesdk.comm.holder

import android.content.Context

import com.inmobi.sdk.InMobiSdk
import com.brabevel.yesdk.business.YOUEAdManager
import com.brabevel.yesdk.utils.UELogger

object IMBAdManagerHolder {

    private var _sInit = false

    val isInit get() = _sInit

    fun init(context: Context, config: YOUEAdManager, appId: String?) {
        if (appId.isNullOrBlank()) return
        doInit(context, config, appId)
    }

    private fun doInit(context: Context, config: YOUEAdManager, appId: String) {
        if (!_sInit) {
            UELogger.i("Module-IM Start Loading")
            // The log level is set before InMobiSdk.init, so init already runs with it.
            if (config.isDeBug) {
                InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG)
            }
            InMobiSdk.init(context, appId)
            _sInit = true
        }
    }
}
