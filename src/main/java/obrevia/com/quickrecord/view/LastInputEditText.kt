/*
 * Keeps an EditText's cursor at the end of its text: any selection that is not a caret at the end
 * is replaced by one. That replacement calls onSelectionChanged once more, which then finds
 * nothing to change.
 */
package obrevia.com.quickrecord.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 光标始终停在文字末尾的输入框。
 */
class LastInputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = android.R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val length = text?.length ?: return
        if (selStart != length || selEnd != length) setSelection(length)
    }
}
