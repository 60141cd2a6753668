/*
 * Draws dividers between the rows of a vertical RecyclerView, inset by startInset and endInset,
 * and leaves no gap or line under the final item. Thickness is read once from the divider's
 * bounds, so bounds must be set before it is passed in; getItemOffsets and onDraw both skip
 * through isLast.
 */
package obrevia.com.quickrecord.view

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表分割线：粗细取 divider 的 bounds 高度，startInset/endInset 为分割线左右留白，最后一项下不画。
 * 调用方都传 VERTICAL（竖向列表），orientation 不再读取。
 */
class CustomLinearDecoration(orientation: Int, private val divider: Drawable,
                             private val startInset: Int, private val endInset: Int) : RecyclerView.ItemDecoration() {

    private val size: Int = divider.bounds.height()

    private fun isLast(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position is treated like the last one and gets neither gap nor
        // line.
        return position == RecyclerView.NO_POSITION || position == (parent.adapter?.itemCount ?: 0) - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isLast(view, parent)) return
        outRect.set(0, 0, 0, size)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            // Adding translationY keeps the line under rows that are moving in item animations.
            val top = child.bottom + child.translationY.toInt()
            divider.setBounds(parent.paddingLeft + startInset, top, parent.width - parent.paddingRight - endInset, top + size)
            divider.draw(c)
        }
    }
}
