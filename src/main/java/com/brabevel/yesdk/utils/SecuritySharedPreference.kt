package com.brabevel.yesdk.utils

import android.content.Context
import android.content.SharedPreferences

/** SDK 配置存储，直接使用系统 SharedPreferences */
class SecuritySharedPreference(context: Context, name: String, mode: Int) :
    SharedPreferences by context.getSharedPreferences(name, mode)
