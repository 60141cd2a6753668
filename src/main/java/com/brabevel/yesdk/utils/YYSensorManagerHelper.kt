/*
 * Detects shakes from the accelerometer and calls an optional OnShakeListener. Registration
 * happens in the constructor, so events flow as soon as the object exists, and stop() unregisters
 * it.
 */
package com.brabevel.yesdk.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * 摇一摇检测：创建时即注册加速度传感器，stop() 注销
 */
class YYSensorManagerHelper(context: Context) : SensorEventListener {
    /**
     * Null when no sensor service exists; then nothing registers and stop() does nothing.
     */
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private var onShakeListener: OnShakeListener? = null

    init {
        sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    fun setOnShakeListener(listener: OnShakeListener) {
        onShakeListener = listener
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // The first three values are the x, y and z acceleration in m/s².
        val (x, y, z) = event.values
        // 合加速度超过 2.5g 记为一次摇动
        val gForce = sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH
        // Every event above the threshold fires, so one shake can call onShake many times.
        if (gForce > 2.5f) onShakeListener?.onShake()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    interface OnShakeListener {
        fun onShake()
    }
}
