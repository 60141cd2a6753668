/*
 * Extends ImageView to read the android:src resource id from XML when the view is built.
 * setGifLoader decodes that resource with ImageDecoder on API 28 and above and starts playback
 * when the result is animated. Below API 28 it changes nothing, so the plain src image stays.
 * registerShakeSensor wraps YYSensorManagerHelper and stops it right after the first shake's
 * callback.
 */
package com.brabevel.yesdk.comm.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.os.Build
import android.util.AttributeSet
import android.widget.ImageView

import com.brabevel.yesdk.utils.YYSensorManagerHelper

/********
 * ImageView 的扩增类
 * 1、支持 gif 文件载入
 * *******/
@SuppressLint("AppCompatCustomView")
class YYGifView(context: Context, attributeSet: AttributeSet) : ImageView(context, attributeSet) {

    private val INTERVAL_TIME = 300
    private var last_time = 0L

    private var imgResource : Int

    // 传入 res 该控件只处理 gif 解码相关
    init {
        // This is 0 when the XML declares no android:src resource.
        imgResource = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0)
    }

    fun setGifLoader() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // API 28 及以上
            val source = ImageDecoder.createSource(resources, imgResource)
            val drawable = ImageDecoder.decodeDrawable(source)
            setImageDrawable(drawable)
            if (drawable is AnimatedImageDrawable) {
                // 自动播放
                drawable.start()
            }
        }
    }

    /* 注册 摇动事件 */
    @SuppressLint("ClickableViewAccessibility")
    fun registerShakeSensor(block : () -> Unit) : YYSensorManagerHelper {
        // The helper is returned so the caller keeps control of it. The listener calls stop()
        // right after running block.
        val shakeSensor = YYSensorManagerHelper(context)
        shakeSensor.setOnShakeListener(object : YYSensorManagerHelper.OnShakeListener {
            override fun onShake() {
                // 回调处理
                block()
                shakeSensor.stop()
            }
        })
        return  shakeSensor
    }
}
