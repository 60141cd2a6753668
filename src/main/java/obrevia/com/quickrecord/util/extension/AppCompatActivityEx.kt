/*
 * Wraps common Android chores as extension functions: fragment transactions, activity launches and
 * listener wiring, plus a small evaluator for arithmetic strings written with × and ÷. The capture
 * helpers turn views into bitmaps. shotRecyclerView binds each adapter position to a view,
 * measures it, keeps its drawing-cache bitmap keyed by position and then paints them top to bottom
 * onto one canvas. shotRecyclerViewHeader paints only the header, and mosaicBitmapVertical can
 * stack such captures into one image. The ViewPager2 and listener helpers install anonymous
 * adapters or watchers that forward to the given lambda.
 */
package obrevia.com.quickrecord.util.extension

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.LruCache
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout

/**
 * Replaces the content of the given container with the specified fragment.
 */
fun AppCompatActivity.replaceFragmentInActivity(fragment: Fragment, frameId: Int) {
    // commit(true) allows state loss, so the replace is not rejected if the activity state has
    // already been saved.
    supportFragmentManager.apply {
        this.commit(true) { replace(frameId, fragment) }
    }
}


/**
 * The fragment is added with no container, so it has no view in the layout and is found later by
 * its tag.
 */
fun AppCompatActivity.addFragmentToActivity(fragment: Fragment, tag: String) {
    supportFragmentManager.apply {
        this.commit(true) { add(fragment, tag) }
    }
}

/**
 * Runs a FragmentTransaction, then calls commitAllowingStateLoss().
 */
inline fun FragmentManager.transact(action: FragmentTransaction.() -> Unit) {
    beginTransaction().apply {
        action()
    }.commitAllowingStateLoss()
}

/**
 * Builds an explicit Intent from this activity to the given class.
 */
inline fun AppCompatActivity.startActivity(cls: Class<*>, needLogin: Boolean = false) {
    startActivity(Intent(this, cls))
}


/**
 * The result comes back to onActivityResult with the same requestCode.
 */
inline fun AppCompatActivity.startActivityForResult(cls: Class<*>, requestCode: Int) {
    startActivityForResult(Intent(this, cls), requestCode)
}


/**
 * Each view gets its own listener, which replaces any listener it had, and passes the clicked view
 * to action.
 */
inline fun AppCompatActivity.registerOnClickListener(vararg views: View, crossinline action: (View) -> Unit) {
    for (view in views) {
        view.setOnClickListener {
            action(it)
        }
    }
}


/**
 * Evaluates an expression made of numbers and + - × ÷, with × and ÷ taking precedence.
 */
inline fun count(expression: String): Double {
    // op tracks the pending operator: its sign is the sign of the current additive term, and
    // magnitude 1 means a new term, 2 a pending multiply, 3 a pending divide. term holds the
    // running product of the term, number the number being read.
    var op = 1
    // number is the operand being read, place the weight of the next fraction digit and total the
    // sum of closed terms.
    var number = 0.0
    var term = 1.0
    var total = 0.0
    var inFraction = false
    var place = 0.1
    var index = 0
    while (index < expression.length) {
        // Characters are matched by code: 46 '.', 215 '×', 43 '+', 45 '-', 247 '÷'; anything else
        // goes to the digit branch.
        val code = expression[index].toInt()
        ++index
        when (code) {
            // Later digits add at 0.1, 0.01 and so on, so "1.25" gives 1 + 0.2 + 0.05.
            46 -> {
                inFraction = true
                place = 0.1
            }
            // Folds number into term using the pending operator, then marks a pending multiply
            // with the term's sign kept. With "6÷2×3", '÷' sets term = 6 and op = 3; '×' makes
            // term = 3 and op = 2; the end makes term = 9.
            215 -> {
                if (op == 3 || op == -3) {
                    term /= number
                } else {
                    term *= number
                }
                if (op < 0) {
                    op = -2
                } else {
                    op = 2
                }
                number = 0.0
                inFraction = false
            }
            // Closes the current term into total. With "2×3+4", '×' makes term = 2; '+' makes term
            // = 6 and total = 6; the end adds 4, giving 10.
            43, 45 -> {
                if (op == 3 || op == -3) {
                    term /= number
                } else {
                    term *= number
                }
                if (op < 0) {
                    total -= term
                } else {
                    total += term
                }
                // A minus makes the next term negative. With "5-2×3", '-' sets total = 5 and op =
                // -1, '×' sets term = 2 and op = -2, and the end subtracts 6, giving -1.
                op = if (code == 43) 1 else -1
                number = 0.0
                term = 1.0
                inFraction = false
            }
            247 -> {
                if (op == 3 || op == -3) {
                    term /= number
                } else {
                    term *= number
                }
                if (op < 0) {
                    op = -3
                } else {
                    op = 3
                }
                number = 0.0
                inFraction = false
            }
            else -> if (!inFraction) {
                // Shifts in a whole digit, so reading "12" gives 1, then 12.
                number = number * 10 + code - 48
            } else {
                number += (code - 48.0) * place
                place *= 0.1
            }
        }
    }
    // Closes the last operand and term exactly as '+' and '-' do. An empty string leaves term = 0
    // and returns 0.
    if (op == 3 || op == -3) {
        term /= number
    } else {
        term *= number
    }
    if (op < 0) {
        total -= term
    } else {
        total += term
    }
    return total
}


/**
 * Renders every item of the adapter, including header and footer, into one tall bitmap.
 */
inline fun BaseQuickAdapter<*, BaseViewHolder>.shotRecyclerView(recyclerView: RecyclerView, bgColor: Int? = null): Bitmap {
    var totalHeight = 0
    val count = itemCount
    var bitmap: Bitmap?
    var itemView: View?
    var i = 0

    // LruCache counts entries here because sizeOf is not overridden, so cacheSize caps how many
    // item bitmaps are kept, keyed by position.
    val maxSize = (Runtime.getRuntime().maxMemory() / 1024).toInt()
    val cacheSize = maxSize / 8
    val cache = LruCache<String, Bitmap>(cacheSize)
    while (i < count) {
        // Header and footer reuse the adapter's own layouts. Any other type gets a fresh holder
        // that is bound for position i.
        when (getItemViewType(i)) {
            BaseQuickAdapter.HEADER_VIEW -> {
                itemView = headerLayout
            }
            BaseQuickAdapter.FOOTER_VIEW -> {
                itemView = footerLayout
            }
            else -> {
                val viewHolder = createViewHolder(recyclerView, getItemViewType(i))
                onBindViewHolder(viewHolder, i)
                itemView = viewHolder.itemView

            }
        }
        if (itemView != null) {
            // Width is forced to the list's width; an unspecified height lets the item take its
            // natural height.
            itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.width,
                    View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

            itemView.layout(itemView.left, itemView.top, itemView.measuredWidth, itemView.top + itemView.measuredHeight)
            itemView.isDrawingCacheEnabled = true
            itemView.buildDrawingCache()
            bitmap = itemView.drawingCache
            // The header keeps its place in the list, so its bitmap is copied out of the drawing
            // cache the list goes on using.
            if (getItemViewType(i) == BaseQuickAdapter.HEADER_VIEW && bitmap != null) {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, itemView.width, itemView.measuredHeight, null, false)
            }
            if (bitmap != null) {
                cache.put(i.toString(), bitmap)
                totalHeight += itemView.measuredHeight
            }
        }
        i++
    }

    // The output is as wide as the list and as tall as the cached items. If no item yields a
    // bitmap, totalHeight stays 0 and createBitmap rejects the zero height.
    bitmap = Bitmap.createBitmap(recyclerView.measuredWidth, totalHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val background = recyclerView.background
    // A ColorDrawable background wins over bgColor. White is used only when both are null, and any
    // other background with a null bgColor leaves the canvas transparent.
    if (bgColor == null && background == null) {
        canvas.drawColor(Color.WHITE)
    } else if (background != null && background is ColorDrawable) {
        canvas.drawColor(background.color)
    } else if (bgColor != null) {
        canvas.drawColor(bgColor)
    }
    var iHeight = 0f
    i = 0
    // Draws the kept bitmaps in position order at a running offset; positions missing from the
    // cache are skipped without leaving a gap.
    while (i < count) {
        val itemBitmap = cache.get(i.toString())
        if (itemBitmap != null) {
            canvas.drawBitmap(itemBitmap, 0f, iHeight, Paint())
            iHeight += itemBitmap.height.toFloat()

        }
        i++
    }
    return bitmap
}

/**
 * Passes a null bgColor, so the list's background or white fills the canvas.
 */
inline fun BaseQuickAdapter<*, BaseViewHolder>.shotRecyclerView(recyclerView: RecyclerView): Bitmap = shotRecyclerView(recyclerView, null)

/**
 * Passes a null bgColor, so the header's background or white fills the canvas.
 */
inline fun BaseQuickAdapter<*, BaseViewHolder>.shotRecyclerViewHeader(): Bitmap = shotRecyclerViewHeader(null)

/**
 * Uses the measured size, so the header must already have been measured and laid out to give a
 * non-empty bitmap; without a header the result is an empty 1 x 1 bitmap.
 */
inline fun BaseQuickAdapter<*, BaseViewHolder>.shotRecyclerViewHeader(bgColor: Int? = null): Bitmap {
    val header = headerLayout
    val width = header?.measuredWidth ?: 1
    val height = header?.measuredHeight ?: 1
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    header?.let {
        val canvas = Canvas(bitmap)
        val background = it.background
        if (bgColor == null && background == null) {
            canvas.drawColor(Color.WHITE)
        } else if (background != null && background is ColorDrawable) {
            canvas.drawColor(background.color)
        } else if (bgColor != null) {
            canvas.drawColor(bgColor)
        }
        // The header is drawn over the fill at its own measured size.
        header.draw(canvas)
    }

    return bitmap
}


/**
 * Stacks the bitmaps on top of each other into one bitmap.
 */
inline fun mosaicBitmapVertical(vararg bitmaps: Bitmap): Bitmap {
    // Height is the sum of all heights and width the widest bitmap. 100×50 and 80×30 give 100×80,
    // with the narrower one left-aligned and transparent to its right.
    var totalHeight = 0
    for (bitmap in bitmaps) {
        totalHeight += bitmap.height
    }
    var maxWidth = 0
    for (bitmap in bitmaps) {
        if (maxWidth < bitmap.width)
            maxWidth = bitmap.width
    }
    val res = Bitmap.createBitmap(maxWidth, totalHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(res)
    var iHeight = 0
    for (i in bitmaps.indices) {
        canvas.drawBitmap(bitmaps[i], 0f, iHeight.toFloat(), null)
        iHeight += bitmaps[i].height

    }
    return res
}

/**
 * The view must already be measured and laid out; the cache is copied at the measured size.
 */
inline fun shotView(view: View): Bitmap {
    // 获得视图的缓存
    view.isDrawingCacheEnabled = true
    view.buildDrawingCache()
    // 创建bitmap
    val bitmap = Bitmap.createBitmap(view.drawingCache, 0, 0, view.measuredWidth, view.measuredHeight)
    // 清除此View的缓存， 如果不清除，当再次调用getDrawingCache会重复使用上次的缓存
    view.destroyDrawingCache()
    return bitmap
}

/**
 * Page n shows fragments[n], the page count is the list size, and the adapter follows the
 * activity's lifecycle. The pager is returned for chaining.
 */
fun ViewPager2.initFragment(fragmentActivity: FragmentActivity, fragments: List<Fragment>): ViewPager2 {
    this.adapter = object : FragmentStateAdapter(fragmentActivity) {
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }

    return this
}


/**
 * The adapter uses the given fragment's child fragment manager and lifecycle instead of an
 * activity's.
 */
fun ViewPager2.initFragment(fragment: Fragment, fragments: List<Fragment>): ViewPager2 {
    this.adapter = object : FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }

    return this
}


/**
 * EditText文本改变的扩展方法
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    // Only the text after a change is passed on, as a String.
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            afterTextChanged.invoke(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // ignore
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // ignore
        }
    })
}


/**
 * Only selections reach the lambda. Each call adds another listener, so calling it twice runs both
 * lambdas.
 */
fun TabLayout.onTabSelected(onTabSelected: (TabLayout.Tab) -> Unit) {
    this.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {
            // ignore
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            // ignore
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            onTabSelected.invoke(tab)
        }
    })
}
