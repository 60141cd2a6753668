/*
 * Lets the user pick a product type for the current ledger by hosting either a time-sorted or a
 * letter-sorted fragment in fl_container. The choice is kept in shared preferences under KEY_SORT,
 * so it persists, and the toolbar's right action flips it and swaps the fragment. The intent's
 * date string goes unchanged to whichever fragment is shown, and each touch-down position is kept
 * in point.
 */
package obrevia.com.quickrecord.newui.record

import android.graphics.Point
import android.util.Log
import android.view.MotionEvent
import android.widget.TextView

import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.UiMessageUtils

import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.constant.IntentKey
import obrevia.com.quickrecord.constant.SpKey
import obrevia.com.quickrecord.databinding.ActivitySelectProduct2Binding
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseActivity
import obrevia.com.quickrecord.newui.product.ProductListVM

class SelectProductActivity : BaseActivity<ProductListVM, ActivitySelectProduct2Binding>() {

    companion object {
        const val ARG_ADD_PRODUCT_TYPE = 1
        const val ARG_ADD_PRODUCT_RECORD = 2
    }

    /**
     * Must be assigned before either replace method runs, since both set its text.
     */
    private lateinit var tvRight: TextView
    /**
     * Holds the raw screen coordinates of the latest ACTION_DOWN, updated before the event reaches
     * any child view.
     */
    val point = Point()

    override fun onDataBinding() {
        binding.llTitle.apply {
            initToolBar(this, "选择产品类型") {
                UiMessageUtils.getInstance().send(1001)
            }
        }
        tvRight = binding.llTitle.findViewById(R.id.toolbar_action_right)
        val ymd = intent.getStringExtra(IntentKey.YEAR_MONTH_DATE) ?: ""
        Log.e("OkHttp", "ymd------->$ymd")
        // An unset preference reads as false, so time sorting is the default.
        if (SPUtils.getInstance().getBoolean(SpKey.KEY_SORT)) {
            replaceLetterSortFragment(ymd)
        } else {
            replaceTimeSortFragment(ymd)
        }
        tvRight.setOnClickListener {
            toggleSortFragment(ymd)
        }
        binding.tvLedger.text = "当前账本:${UserInfoManager.getUserInfo().defaultLedgerName}"
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            point.x = ev.rawX.toInt()
            point.y = ev.rawY.toInt()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Stores the negated flag, then shows the fragment for the new value: if it was true, letter
     * sorting was on screen, so time sorting follows.
     */
    private fun toggleSortFragment(ymd: String) {
        val sort = SPUtils.getInstance().getBoolean(SpKey.KEY_SORT)
        SPUtils.getInstance().put(SpKey.KEY_SORT, !sort)
        if (sort) {
            replaceTimeSortFragment(ymd)
        } else {
            replaceLetterSortFragment(ymd)
        }
    }

    private fun replaceTimeSortFragment(ymd: String) {
        // The button text names the opposite ordering, the one a tap switches to.
        tvRight.text = "字母排序"
        FragmentUtils.replace(
            supportFragmentManager,
            TimeSortFragment.newInstance(ymd),
            R.id.fl_container
        )
    }

    private fun replaceLetterSortFragment(ymd: String) {
        tvRight.text = "时间排序"
        FragmentUtils.replace(
            supportFragmentManager,
            LetterSortFragment.newInstance(ymd),
            R.id.fl_container
        )
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_select_product2
    }

}
