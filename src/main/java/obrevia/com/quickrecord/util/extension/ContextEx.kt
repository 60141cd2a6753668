package obrevia.com.quickrecord.util.extension

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

/**
 * function：Global extensions
 */

/**
 * 获取颜色
 */
inline fun Context.getColorCompat(colorResId: Int): Int = ContextCompat.getColor(this, colorResId)



/**
 * 获取图片
 */
inline fun Context.getDrawableCompat(drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)

/**
 * 加载布局
 */
inline fun Context.inflate(layoutRes: Int): View = LayoutInflater.from(this).inflate(layoutRes, null)

/**
 * 加载布局
 */
inline fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = true): View = LayoutInflater.from(context).inflate(layout, this, attachToRoot)
