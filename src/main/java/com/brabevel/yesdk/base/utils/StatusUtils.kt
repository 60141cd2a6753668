/*
 * Sets the status bar's layout and text color for one Activity by adding flags to the decor view's
 * system UI visibility. It can draw content under a transparent bar, switch to dark icons on API
 * 23 and up, or do both.
 */
package com.brabevel.yesdk.base.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View

object StatusUtils {
    /**
     * 设置状态栏：isTranslucent 内容延伸到透明状态栏下，isDarkFont 状态栏深色文字 (API 23+)
     */
    fun setSystemStatus(activity: Activity, isTranslucent: Boolean, isDarkFont: Boolean) {
        val window = activity.window
        // Starts from the current flags and only ORs bits in, so flags already set are kept;
        // nothing here clears a flag.
        var flags = window.decorView.systemUiVisibility
        if (isTranslucent) {
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }
        // The light-status-bar flag exists only from API 23, so below that a dark-font request
        // changes nothing.
        if (isDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // Without translucency the bar keeps its own color, so it is painted white to keep
            // dark icons readable; a translucent bar stays transparent.
            if (!isTranslucent) window.statusBarColor = Color.WHITE
        }
        window.decorView.systemUiVisibility = flags
    }
}
