/*
 * Reads the application package name from any Context passed in.
 */
package com.brabevel.yesdk.base.utils

import android.content.Context

object YYAppUtils {
    fun getPackageName(context: Context): String = context.packageName
}
