/*
 * Starts the MBridge SDK from one comma-joined string that holds the app id and the app key.
 * isInit turns true only in onInitSuccess and goes back to false in onInitFail, so it follows the
 * asynchronous result rather than the call itself.
 */
package com.brabevel.yesdk.comm.holder

import android.content.Context

import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener
import com.brabevel.yesdk.utils.UELogger

object MTGAdManagerHolder {
    private var _sInit = false

    val isInit get() = _sInit

    fun init(context: Context, appId: String?) {
        if (appId.isNullOrBlank()) return
        // The string must be "appId,appKey": "a,b" gives [a, b], while a value with no comma has
        // no index 1 and throws.
        val list = appId.split(",")
        doInit(context, list[0], list[1])
    }

    private fun doInit(context: Context, appId: String, appKey: String) {
        if (!_sInit) {
            UELogger.i("Module-MTG Start Loading")
            val sdk = MBridgeSDKFactory.getMBridgeSDK()
            // Init SDK parameter
            val configMap = sdk.getMBConfigurationMap(appId, appKey)
            // Init SDK
            sdk.init(configMap, context, object : SDKInitStatusListener {
                override fun onInitSuccess() {
                    UELogger.i("m-Module Init Success")
                    _sInit = true
                }

                override fun onInitFail(msg: String?) {
                    UELogger.e("m-Module Init Failed $msg, Please try it again")
                    _sInit = false
                }
            })
        }
    }

}
