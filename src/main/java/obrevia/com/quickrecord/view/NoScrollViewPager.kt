/*
 * Adds a switch to ViewPager that, when on, neither intercepts nor handles touches. Swipes then
 * cannot change pages and go to the children, while setting currentItem in code still works.
 */
package obrevia.com.quickrecord.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 可禁止左右滑动的 ViewPager：setNoScroll(true) 后只能通过 currentItem 切换页面。
 */
class NoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var noScroll = false

    fun setNoScroll(noScroll: Boolean) {
        this.noScroll = noScroll
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean = !noScroll && super.onTouchEvent(ev)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !noScroll && super.onInterceptTouchEvent(ev)
}
