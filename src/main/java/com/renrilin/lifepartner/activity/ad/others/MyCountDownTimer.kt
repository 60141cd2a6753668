/*
 * Wraps an Android CountDownTimer that starts on construction and calls onFinished once when it
 * ends, unless cancel stops it first.
 */
package com.renrilin.lifepartner.activity.ad.others

import android.os.CountDownTimer

class MyCountDownTimer(
    private val time: Int,
    private val onFinished:()->Unit
) {

    private var timer: CountDownTimer? = null

    init {
        timer = initTimer()
        timer?.start()
    }

    // time is used directly as the total duration in milliseconds
    private fun initTimer(): CountDownTimer? {
        // The 500 ms tick interval has no effect, because onTick does nothing.
        return object : CountDownTimer(time.toLong(), 500) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onFinished.invoke()
            }
        }
    }

    fun cancel() {
        timer?.cancel()
    }
}
