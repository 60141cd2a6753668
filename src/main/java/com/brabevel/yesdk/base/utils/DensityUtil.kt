/*
 * Converts between dp and px using the context's display density, rounding to the nearest pixel by
 * adding 0.5 before truncating.
 */
package com.brabevel.yesdk.base.utils

import android.content.Context

/**
 * @Description: 像素单位转换
 */
class DensityUtil {
    companion object {
        /**
         * @Description dp转px
         */
        fun dip2px(context: Context, dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            // With density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
            return (dpValue * scale + 0.5f).toInt()
        }

        /**
         * @Description px转dp
         */
        fun px2dip(context: Context, px: Float): Int {
            val density = context.resources.displayMetrics.density
            return (px / density + 0.5f).toInt()
        }
    }
}
