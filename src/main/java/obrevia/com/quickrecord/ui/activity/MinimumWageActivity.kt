/*
 * Lets the user set or clear a daily minimum wage, kept as a string in SharedPreferences under
 * SpKey.MINIMUM_WAGE_DAILY. onCreate loads the stored value into the text field, and a single
 * click handler serves both buttons, saving or removing that key and logging an analytics event
 * for each.
 */
package obrevia.com.quickrecord.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.umeng.analytics.MobclickAgent
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.base.BaseActivity
import obrevia.com.quickrecord.constant.SpKey
import obrevia.com.quickrecord.util.StatusBarUtil
import kotlinx.android.synthetic.main.activity_minimum_wage.*

/**
 * 设置保底工资
 */
class MinimumWageActivity : BaseActivity(), View.OnClickListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarLightMode(this,false)

        setContentView(R.layout.activity_minimum_wage)
        initToolbar("设置每日保底工资")
        et_wage.setText(SPUtils.getInstance().getString(SpKey.MINIMUM_WAGE_DAILY))
        // Moves the cursor to the end of the loaded text so typing appends to it.
        et_wage.setSelection(et_wage.text.length)

        btn_submit.setOnClickListener(this)
        btn_clear.setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.btn_submit -> {
                val minimumWageDaily = et_wage.text.toString()
                // Only emptiness is checked; the text is stored exactly as entered, without
                // parsing it as a number.
                if (TextUtils.isEmpty(minimumWageDaily)) {
                    ToastUtils.showLong("请先输入保底工资")
                    return
                }
                MobclickAgent.onEvent(mActivity, "minimum_wage_daily", "设置每日保底工资")
                SPUtils.getInstance().put(SpKey.MINIMUM_WAGE_DAILY, minimumWageDaily)
                ToastUtils.showLong("设置成功")
            }

            R.id.btn_clear -> {
                MobclickAgent.onEvent(mActivity, "minimum_wage_daily_clear", "每日保底工资清除")
                // Removing the key leaves it unset for every reader of SpKey.MINIMUM_WAGE_DAILY,
                // and the field is emptied to match.
                SPUtils.getInstance().remove(SpKey.MINIMUM_WAGE_DAILY)
                ToastUtils.showLong("清除成功")
                et_wage.setText("")
            }
        }
    }
}
