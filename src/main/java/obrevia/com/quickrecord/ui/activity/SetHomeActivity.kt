/*
 * Holds the home page display settings and saves each choice through SPUtils as soon as it
 * changes. onCreate restores the two switches and the start day, which defaults to 1. The
 * start-day row and its tip are visible only while the month-mode switch is on. Tapping the day
 * opens a list of 1 to 31 and stores the chosen day number, and the confirm button only closes the
 * screen.
 */
package obrevia.com.quickrecord.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils

import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.base.BaseActivity
import obrevia.com.quickrecord.constant.SpKey
import obrevia.com.quickrecord.util.StatusBarUtil

import kotlinx.android.synthetic.main.activity_set_home.*

class SetHomeActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarLightMode(this, false)
        setContentView(R.layout.activity_set_home)
        initToolbar("首页显示设置")
        // The day is stored as a number from 1 to 31 and displayed with the 日 suffix, for example
        // 15 becomes "15日".
        val day = SPUtils.getInstance().getInt(SpKey.START_DATE, 1)
        //展开所有
        switch_expand_all.isChecked = SPUtils.getInstance().getBoolean(SpKey.SWITCH_EXPAND_ALL)
        //设置默认展开月模式
        switch_home.isChecked = SPUtils.getInstance().getBoolean(SpKey.SWITCH_HOME)

        if (switch_home.isChecked) {
            ll_start_date.visibility = View.VISIBLE
            tv_start_date_tip.visibility = View.VISIBLE
        } else {
            ll_start_date.visibility = View.GONE
            tv_start_date_tip.visibility = View.GONE
        }
        tv_start_date.text = "${day}日"

        tv_start_date.setOnClickListener(this)
        btn_confirm.setOnClickListener(this)
        switch_expand_all.setOnClickListener(this)
        switch_home.setOnClickListener(this)
    }

    private fun setDate(textView: TextView, title: String) {
        // Day i sits at index i - 1, so the dialog position maps back to day which + 1. For
        // example, tapping the tenth entry gives which = 9 and saves 10.
        val arrs = Array<String>(31) {
            ""
        }
        //日期设置1到31
        for (i in 1..31) {
            arrs[i - 1] = "${i}日"
        }

        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setItems(arrs) { _, which ->
            if (which > 31 || TextUtils.isEmpty(arrs[which])) {
                ToastUtils.showLong("数据错误，请重试")
                return@setItems
            }
            // The label takes the picked text, while storage keeps the day number.
            textView.text = arrs[which]
            //保存
            SPUtils.getInstance().put(SpKey.START_DATE, which + 1)
        }
        builder.create().show()
    }

    // A switch toggles itself before its click listener runs, so isChecked already holds the new
    // value when it is saved.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_start_date -> {
                setDate(tv_start_date, "请选择计件起始日期")
            }
            R.id.btn_confirm -> {
                finish()
            }
            //展开所有
            R.id.switch_expand_all -> {
                SPUtils.getInstance().put(SpKey.SWITCH_EXPAND_ALL, switch_expand_all.isChecked)
            }
            //首页默认展开月
            R.id.switch_home -> {
                SPUtils.getInstance().put(SpKey.SWITCH_HOME, switch_home.isChecked)
                // The row and the tip are shown or hidden together, following the same rule that
                // onCreate applies.
                ll_start_date.visibility = if (switch_home.isChecked) View.VISIBLE else View.GONE
                tv_start_date_tip.visibility = ll_start_date.visibility
            }
            else -> {
                finish()
            }
        }
    }

}
