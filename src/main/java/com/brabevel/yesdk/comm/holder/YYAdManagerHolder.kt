/*
 * Sets up this SDK's own device identifier and OAID cache once per process. doInit reuses a stored
 * yy_d_id, or else builds a device id and asks UERepository to generate one. It then stores the
 * OAID under yy_auid, which the KS and TT holders read back. appContext is replaced on every init
 * call, repeat calls included.
 */
package com.brabevel.yesdk.comm.holder

import android.content.Context
import android.os.Build

import com.brabevel.yesdk.base.utils.UEEncryptUtil
import com.brabevel.yesdk.business.YOUEAdManager
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.UESpUtils
import com.brabevel.yesdk.utils.YYDeviceUtils
import com.brabevel.yesdk.utils.YYOAIDHelper

object YYAdManagerHolder {

    private var _isInit: Boolean = false

    val isInit get() = _isInit

    lateinit var appContext: Context

    fun init(context: Context, config: YOUEAdManager) {
        appContext = context
        if (!_isInit) {
            doInit(context, config)
            // The flag is set once doInit returns, which may be before the identifier and OAID
            // callbacks have run.
            _isInit = true
        }
    }

    private fun doInit(context: Context, config: YOUEAdManager) {
        val controller = config.setCustomController
        // identifier
        val identifier = UESpUtils.getString(context, "yy_d_id")
        if (identifier.isNullOrBlank()) {
            var deviceId = YYDeviceUtils.getDeviceSerial(context)
            // A blank serial, or one equal to Build.UNKNOWN, is treated as unusable, so
            // getMyIdentifier with a random suffix is used instead.
            if (deviceId.isNullOrBlank() || deviceId == Build.UNKNOWN) {
                deviceId = YYDeviceUtils.getMyIdentifier(
                    context, UERepository.ParameterUtils.getRandomCharacter()
                )
            } else {
                // A usable serial is MD5-hashed before the random suffix is added, so
                // generateIdentifier never receives the raw serial.
                deviceId = UEEncryptUtil.encodeMD5(deviceId)
                deviceId += UERepository.ParameterUtils.getRandomCharacter()
                UELogger.i("got device id is: $deviceId")
            }
            UERepository.generateIdentifier(config.appId, deviceId) {
                // Saved as "<deviceId>_<generated>" only when generateIdentifier calls back.
                // Without that callback the next process's init repeats this block.
                UESpUtils.saveString(context, "yy_d_id", deviceId + "_" + it)
                UELogger.i("generated identifier is: $it")
            }
        }
        // oaid
        if (controller.isAllowGetOaid) {
            // With no devOaid, the OAID is looked up asynchronously and saved only if it is
            // non-null. Otherwise devOaid is stored as given, and when OAID is not allowed the
            // literal string "null" is stored.
            if (controller.devOaid.isNullOrBlank()) {
                UELogger.i("get OAID")
                YYOAIDHelper(context).getDeviceId { oaid, _, _ ->
                    if (oaid != null) UESpUtils.saveString(context, "yy_auid", oaid)
                }
            } else UESpUtils.saveString(context, "yy_auid", controller.devOaid)
        } else UESpUtils.saveString(context, "yy_auid", "null")
    }

}
