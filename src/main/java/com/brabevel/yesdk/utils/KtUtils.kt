package com.brabevel.yesdk.utils

import android.content.Context

import kotlin.reflect.KProperty0
import kotlin.reflect.jvm.isAccessible

/**
 * Takes a bound reference such as this::field; only a lazy delegate can report false.
 */
fun <T> KProperty0<T>.isInitialized(): Boolean {
    // Needed so getDelegate() can read a private delegate without throwing.
    isAccessible = true
    // A property that is not backed by Lazy counts as initialized, so this returns true for plain
    // properties.
    return (getDelegate() as? Lazy<*>)?.isInitialized() ?: true
}

/**
 * 功能扩展，字符串不为空时执行操作
 * @param block ((String)-》R?) 为字符串不为空时的执行逻辑，返回执行结果值。当字符串为空时直接返回空，不执行所给执行体
 */
fun <R> String.notBlank(block: (String)->R?): R?{
    // Whitespace-only strings count as blank and skip the block.
    return if(this.isNotBlank()) block(this) else null
}


/**
 * 功能扩展，判断app是否安装
 * @param context 上下文
 * @param packageName 包名
 */
fun isAppInstalled(context: Context, packageName: String) = try {
    // Throws if the package is absent, also when it was uninstalled but kept its data.
    context.packageManager.getApplicationInfo(packageName,0)
    true
} catch (e:Throwable) {
    // Catches Throwable, so any lookup failure counts as not installed. On Android 11 and later
    // this includes packages hidden by package visibility.
    e.printStackTrace()
    false
}
