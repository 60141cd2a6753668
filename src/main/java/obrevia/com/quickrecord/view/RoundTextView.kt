/*
 * Replaces a TextView's background with a rounded shape of the same color, whose corner radius is
 * half the shorter side, so it becomes a pill or a circle.
 */
package obrevia.com.quickrecord.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 背景为圆角（短边一半为半径）的 TextView，背景色取布局里设置的 android:background 颜色。
 */
class RoundTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private val roundBackground = GradientDrawable().apply {
        // Only a plain color background carries over, and anything else gives transparent. This
        // runs after the superclass constructor has applied the layout's background.
        setColor((background as? ColorDrawable)?.color ?: Color.TRANSPARENT)
    }

    init {
        background = roundBackground
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A 200×60 view gets a radius of 30.
        roundBackground.cornerRadius = minOf(w, h) / 2f
    }
}
