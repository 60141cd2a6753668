/*
 * Fetches the OAID, VAID and AAID identifiers through MdidSdkHelper and hands them to a callback
 * from the caller. getDeviceId starts the library through callMSAInit, logs any listed failure
 * code and returns the helper for chaining. The block runs only from OnSupport, and only when
 * support is reported and the supplier is non-null, so it may run later or never.
 */
package com.brabevel.yesdk.utils

import android.content.Context
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier

class YYOAIDHelper(private val context: Context) {

    fun getDeviceId(block: (oaid: String, vaid: String, aaid: String) -> Unit): YYOAIDHelper {
        try {
            // Any code not listed below passes without a log line.
            val code = callMSAInit(block)
            // MSA SDK 初始化返回码
            when (code) {
                1008611 -> {
                    UELogger.e("MSA: INIT_ERROR_MANUFACTURER_NOSUPPORT")
                }
                1008612 -> {
                    UELogger.e("MSA: INIT_ERROR_DEVICE_NOSUPPORT")
                }
                1008613 -> {
                    UELogger.e("MSA: INIT_ERROR_LOAD_CONFIGFILE")
                }
                1008614 -> {
                    UELogger.w("MSA: INIT_ERROR_RESULT_DELAY")
                }
                1008615 -> {
                    UELogger.e("MSA: INIT_HELPER_CALL_ERROR")
                }
            }

        }catch (ex: Throwable) {

            // Catching Throwable also covers linkage errors, which are raised when the library
            // classes are absent at runtime.
            UELogger.e("Missing required library, Use device Id")
            ex.printStackTrace()
        }
        return this
    }

    private fun callMSAInit(block: (oaid: String, vaid: String, aaid: String) -> Unit): Int {

        return MdidSdkHelper.InitSdk(context, true, object : IIdentifierListener {
            override fun OnSupport(isSupport: Boolean, supplier: IdSupplier?) {
                if (!isSupport) {
                    UELogger.w("Not support supplementary device identifiers")
                    return
                }

                if (supplier != null) {

                    // A null OAID becomes the literal string "null". VAID and AAID are passed on
                    // unchanged.
                    val oaid = supplier.getOAID() ?: "null"
                    val vaid = supplier.getVAID()
                    val aaid = supplier.getAAID()
                    block.invoke(oaid, vaid, aaid)
                }

            }

        })
    }

}
