/*
 * Adds a clear icon at the right end of an EditText, shown only while it has focus and text. Focus
 * and text changes both go through updateClearIcon, which swaps only the right compound drawable,
 * and onTouchEvent treats a release over that icon as a clear.
 */
package obrevia.com.quickrecord.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import obrevia.com.quickrecord.R

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击图标清空内容。
 */
class ClearEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                              defStyleAttr: Int = android.R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {
    /**
     * A right drawable from the layout is reused, else a built-in clear icon is loaded; bounds are
     * set because setCompoundDrawables draws with the bounds a drawable already has.
     */
    private val clearDrawable = (compoundDrawables[2] ?: ContextCompat.getDrawable(context, R.drawable.abc_ic_clear_material)!!).apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

    init {
        updateClearIcon()
    }

    private fun updateClearIcon() {
        // 构造期间 onTextChanged 可能早于属性初始化
        @Suppress("SENSELESS_COMPARISON")
        if (clearDrawable == null) return
        val d = compoundDrawables
        setCompoundDrawables(d[0], d[1], if (hasFocus() && !text.isNullOrEmpty()) clearDrawable else null, d[3])
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClearIcon()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        updateClearIcon()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The hit strip runs from where the total right padding begins, which covers the icon, to
        // the plain right padding; while the icon is hidden, taps fall through.
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null
            && event.x >= width - totalPaddingRight && event.x <= width - paddingRight) {
            // Clearing fires onTextChanged, which hides the icon again.
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
