/*
 * Turns screen auto-rotation on or off by writing 1 or 0 to the system ACCELEROMETER_ROTATION
 * setting, and reads the setting back. isOpenSensor compares the read value with 1. Writing needs
 * the WRITE_SETTINGS permission, and a refusal propagates from putInt uncaught.
 */
package com.brabevel.yesdk.utils

import android.content.Context
import android.provider.Settings
import kotlin.jvm.JvmStatic

/** 重力旋转适配工具类*/
class YYGravityRotationUtils {

    companion object {

        private const val CLOSE = 0
        private const val OPEN = 1

        @JvmStatic
        fun openGravitySensor(context: Context) {
            Settings.System.putInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, OPEN)
        }

        @JvmStatic
        fun closeGravitySensor(context: Context) {
            Settings.System.putInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, CLOSE)
        }

        @JvmStatic
        fun getSensorState(context: Context): Int {
            // Stays 0 when the setting cannot be read, so a failed read reports rotation as off.
            var state = CLOSE
            try {
                state = Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION)
            }catch (ex: Throwable) {
                ex.printStackTrace()
            }
            return state
        }

        @JvmStatic
        fun isOpenSensor(context: Context): Boolean {
            return getSensorState(context) == OPEN
        }

    }

}
