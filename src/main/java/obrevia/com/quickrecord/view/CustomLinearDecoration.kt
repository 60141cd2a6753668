package obrevia.com.quickrecord.view

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表分割线：粗细取 divider 的 bounds（未设置时取 intrinsic 尺寸），
 * startInset/endInset 为分割线两端留白（竖向列表为左右，横向列表为上下），最后一项下不画。
 */
class CustomLinearDecoration(private val orientation: Int, private val divider: Drawable,
                             private val startInset: Int, private val endInset: Int) : RecyclerView.ItemDecoration() {

    private val size: Int = if (orientation == LinearLayout.VERTICAL) {
            divider.bounds.height().takeIf { it > 0 } ?: divider.intrinsicHeight.coerceAtLeast(1)
        } else {
            divider.bounds.width().takeIf { it > 0 } ?: divider.intrinsicWidth.coerceAtLeast(1)
        }

    private fun isLast(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return position == RecyclerView.NO_POSITION || position == (parent.adapter?.itemCount ?: 0) - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isLast(view, parent)) return
        if (orientation == LinearLayout.VERTICAL) outRect.set(0, 0, 0, size) else outRect.set(0, 0, size, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            if (orientation == LinearLayout.VERTICAL) {
                val top = child.bottom + child.translationY.toInt()
                divider.setBounds(parent.paddingLeft + startInset, top, parent.width - parent.paddingRight - endInset, top + size)
            } else {
                val left = child.right + child.translationX.toInt()
                divider.setBounds(left, parent.paddingTop + startInset, left + size, parent.height - parent.paddingBottom - endInset)
            }
            divider.draw(c)
        }
    }
}
