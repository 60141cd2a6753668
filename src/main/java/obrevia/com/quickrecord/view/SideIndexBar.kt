/*
 * Draws a vertical strip of 27 labels, A to Z then #, in equal rows, and maps a touch's height to
 * one of them. Press and move highlight a row and report it with touching true, but only when the
 * row changes. Lift or cancel clears the highlight and reports with touching false.
 */
package obrevia.com.quickrecord.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/**
 * 竖向字母索引条（A-Z、#）：按下/滑动时回调触摸到的字母，抬起时以 touching=false 再回调一次。
 */
class SideIndexBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun interface OnIndexTouchListener {
        fun onIndexTouched(letter: String, touching: Boolean)
    }

    private val letters: Array<String> = (('A'..'Z').map { it.toString() } + "#").toTypedArray()
    private var touchedIndex = -1
    private var listener: OnIndexTouchListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    }

    fun setOnIndexTouchListener(listener: OnIndexTouchListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        val itemHeight = height.toFloat() / letters.size
        // Subtracting descent and ascent (ascent is negative) centres each label vertically within
        // its row.
        val baseline = (itemHeight - paint.descent() - paint.ascent()) / 2
        letters.forEachIndexed { i, letter ->
            paint.color = if (i == touchedIndex) Color.parseColor("#FF03A3FF") else Color.parseColor("#FF999999")
            canvas.drawText(letter, width / 2f, itemHeight * i + baseline, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A zero height would make the division meaningless, so touches are ignored until the view
        // is laid out.
        if (height == 0) return false
        // On a 540 px bar each row is 20 px, so y = 105 gives index 5, F. Touches above or below
        // the bar clamp to A or #.
        val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> if (index != touchedIndex) {
                touchedIndex = index
                invalidate()
                listener?.onIndexTouched(letters[index], true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchedIndex = -1
                invalidate()
                // The label under the finger at release is reported, which may differ from the
                // last highlighted one.
                listener?.onIndexTouched(letters[index], false)
            }
        }
        return true
    }
}
