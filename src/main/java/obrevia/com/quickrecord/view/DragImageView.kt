/*
 * Renders a slider puzzle: a background image with a piece drawn over it, and a track below whose
 * thumb moves the piece sideways. setUp decodes both Base64 images and relayouts, and all drawing
 * scales source pixels by view width over background width. A finished drag locks the view and
 * reports the piece's left edge back in source pixels; the caller then shows ok or fail and, to
 * retry, resets and unlocks it.
 */
package obrevia.com.quickrecord.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.bean.model.SliderOptRes
import kotlin.math.roundToInt

/**
 * 滑块验证码：上方是服务端给的背景图与拼图块（Base64 图片），下方是滑动条。
 * 拖动结束时回调拼图块左边缘在背景原图中的横坐标（原图像素，0..backgroundWidth-sliderWidth）。
 */
class DragImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface DragListener {
        fun onDrag(position: Int)
    }

    private var opt = SliderOptRes()
    private var backgroundBitmap: Bitmap? = null
    private var sliderBitmap: Bitmap? = null
    private var dragListener: DragListener? = null
    private var movable = false
    private var state = STATE_NORMAL
    private var offset = 0f // 拼图块在本 View 中的横向偏移（px）
    private var dragging = false
    private var downX = 0f
    private var downOffset = 0f
    private val density = resources.displayMetrics.density
    private val trackHeight = 40 * density
    private val gap = 8 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 14 * resources.displayMetrics.scaledDensity
    }
    private val rect = RectF()

    /**
     * This is the ratio of view pixels to source pixels, e.g. 2 for a 300 px background shown 600
     * px wide. backgroundWidth must be positive before this is used.
     */
    private val scale get() = width.toFloat() / opt.backgroundWidth
    private val imageHeight get() = opt.backgroundHeight * scale
    /**
     * Largest thumb offset in view pixels: a 300 px background, a 60 px slider and scale 2 give
     * 480. A slider wider than the background gives 0, so coerceIn still gets a valid range.
     */
    private val maxOffset get() = ((opt.backgroundWidth - opt.sliderWidth) * scale).coerceAtLeast(0f)

    fun setUp(res: SliderOptRes) {
        opt = res
        backgroundBitmap = decode(res.background)
        sliderBitmap = decode(res.slider)
        // requestLayout is needed because the view's height follows the new background's aspect
        // ratio.
        reset()
        requestLayout()
    }

    /**
     * Bad Base64 throws IllegalArgumentException, and undecodable bytes make BitmapFactory return
     * null, so either way that image is not drawn. With no slider image, a drag cannot start.
     */
    private fun decode(base64: String): Bitmap? = try {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: IllegalArgumentException) {
        null
    }

    fun setDragListener(listener: DragListener?) {
        dragListener = listener
    }

    /** true：滑块可拖动；false：锁定 */
    fun setSliderMovable(movable: Boolean) {
        this.movable = movable
    }

    fun ok() {
        state = STATE_OK
        invalidate()
    }

    fun fail() {
        state = STATE_FAIL
        invalidate()
    }

    fun reset() {
        offset = 0f
        state = STATE_NORMAL
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        // A 600 px width with a 300×150 background gives a 300 px image, then the 8 dp gap and the
        // 40 dp track. resolveSize lets an exact parent height override this.
        val h = w.toFloat() * opt.backgroundHeight / opt.backgroundWidth + gap + trackHeight
        setMeasuredDimension(w, resolveSize(h.roundToInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        backgroundBitmap?.let {
            rect.set(0f, 0f, width.toFloat(), imageHeight)
            canvas.drawBitmap(it, null, rect, null)
        }
        sliderBitmap?.let {
            rect.set(offset, 0f, offset + opt.sliderWidth * scale, opt.sliderHeight * scale)
            canvas.drawBitmap(it, null, rect, null)
        }
        val top = imageHeight + gap
        val color = when (state) {
            STATE_OK -> Color.parseColor("#FF4CAF50")
            STATE_FAIL -> Color.parseColor("#FFF44336")
            else -> Color.parseColor("#FF03A3FF")
        }
        paint.color = Color.parseColor("#FFEDEDED")
        rect.set(0f, top, width.toFloat(), top + trackHeight)
        canvas.drawRoundRect(rect, 4 * density, 4 * density, paint)
        val thumbWidth = opt.sliderWidth * scale
        paint.color = color
        // The colored fill runs from the track start to the thumb's right edge, so it grows with
        // the drag. The white thumb is drawn last, over the text.
        rect.set(0f, top, offset + thumbWidth, top + trackHeight)
        canvas.drawRoundRect(rect, 4 * density, 4 * density, paint)
        paint.color = Color.parseColor("#FF333333")
        val tip = context.getString(when (state) {
            STATE_OK -> R.string.views_drag_ok
            STATE_FAIL -> R.string.views_drag_fail
            else -> R.string.views_drag_tip
        })
        // Subtracting descent and ascent (ascent is negative) centres the text vertically in the
        // track.
        canvas.drawText(tip, width / 2f, top + (trackHeight - paint.descent() - paint.ascent()) / 2, paint)
        paint.color = Color.WHITE
        rect.set(offset, top, offset + thumbWidth, top + trackHeight)
        canvas.drawRect(rect, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A drag starts only when the view is unlocked, shows no result and has a piece
                // image. Returning false hands the rest of the gesture elsewhere.
                dragging = movable && state == STATE_NORMAL && sliderBitmap != null
                if (!dragging) return false
                downX = event.x
                downOffset = offset
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> if (dragging) {
                // The offset follows the finger's distance from the down point, so the thumb does
                // not jump to where it was grabbed.
                offset = (downOffset + event.x - downX).coerceIn(0f, maxOffset)
                invalidate()
            }
            MotionEvent.ACTION_UP -> if (dragging) {
                dragging = false
                offset = (downOffset + event.x - downX).coerceIn(0f, maxOffset)
                invalidate()
                // A release back at 0 reports nothing and stays unlocked. Otherwise the offset is
                // turned back into source pixels, e.g. 240 px at scale 2 reports 120.
                if (offset > 0f) {
                    // 松手后锁定，等待校验结果（重新加载时由 setSliderMovable(true) 解锁）
                    movable = false
                    dragListener?.onDrag((offset / scale).roundToInt())
                }
            }
            // A cancelled drag puts the thumb back at 0 without reporting.
            MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                reset()
            }
        }
        return true
    }

    companion object {
        private const val STATE_NORMAL = 0
        private const val STATE_OK = 1
        private const val STATE_FAIL = 2
    }
}
