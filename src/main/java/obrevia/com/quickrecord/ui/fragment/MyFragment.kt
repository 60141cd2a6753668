/*
 * Builds the settings tab: it shows the app's version name and routes taps on its rows to other
 * screens. Each row registers this fragment as its click listener in onActivityCreated, and
 * onClick picks the action by view id. A new row therefore needs both a listener line and a when
 * branch. Most branches only start an activity. The share, weekly report and version switch
 * branches first log an analytics event.
 */
package obrevia.com.quickrecord.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.umeng.analytics.MobclickAgent

import obrevia.com.quickrecord.BuildConfig
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.base.BaseFragment
import obrevia.com.quickrecord.constant.IntentKey
import obrevia.com.quickrecord.newui.main.NMainActivity
import obrevia.com.quickrecord.ui.activity.ContactMeActivity
import obrevia.com.quickrecord.ui.activity.ExportExcelActivity
import obrevia.com.quickrecord.ui.activity.MinimumWageActivity
import obrevia.com.quickrecord.ui.activity.ProductTypeActivity
import obrevia.com.quickrecord.ui.activity.SetHomeActivity
import obrevia.com.quickrecord.ui.activity.SetNotificationActivity
import obrevia.com.quickrecord.ui.activity.WeeklyIncomeActivity

class MyFragment : BaseFragment(), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fills the version label from the build's VERSION_NAME.
        requireView().findViewById<TextView>(R.id.tv_version).text = String.format("版本：v%s", BuildConfig.VERSION_NAME)
        requireView().findViewById<TextView>(R.id.tv_manager_product_type).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_set_mini_wage).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_set_notification).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_export_excel).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_find_me).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_good_review).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_share_app).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_modify_datas).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_set_home).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_change).setOnClickListener(this)
    }

    /**
     * Does nothing while detached from an activity. It also does nothing for a null view or an id
     * with no branch.
     */
    override fun onClick(v: View?) {
        if (activity != null) {
            when (v?.id) {
                R.id.tv_manager_product_type -> startActivity(Intent(activity, ProductTypeActivity::class.java))
                R.id.tv_set_mini_wage -> startActivity(Intent(activity, MinimumWageActivity::class.java))
                R.id.tv_set_notification -> startActivity(Intent(activity, SetNotificationActivity::class.java))
                R.id.tv_export_excel -> startActivity(Intent(activity, ExportExcelActivity::class.java))
                R.id.tv_find_me -> startActivity(Intent(activity, ContactMeActivity::class.java))
                // Hands the application id to startMarket from BaseFragment.
                R.id.tv_good_review -> if (activity != null) startMarket(activity as Activity, BuildConfig.APPLICATION_ID)
                R.id.ll_share_app -> {
                    MobclickAgent.onEvent(activity, "ll_share_app", "分享app")
                    // Starts a plain-text share intent holding a fixed recommendation message.
                    startActivity(IntentUtils.getShareTextIntent("送你一个计件助手帮你计件，工资自动帮你算清楚，亲，快去下载试试吧！http://app.mi.com/details?id=obrevia.com.quickrecord"))
                }
                R.id.tv_modify_datas -> {
                    MobclickAgent.onEvent(activity, "weekly_income", "主动查看收入周报")
                    startActivity(Intent(activity, WeeklyIncomeActivity::class.java))
                }
                R.id.tv_set_home -> startActivity(Intent(activity, SetHomeActivity::class.java))
                R.id.tv_change->{
                    MobclickAgent.onEvent(activity, "tab_four_change_new_version", "旧版本我的页面点击切换新版本")
                    ToastUtils.showShort("进入新版本")
                    // The flag is saved under is_new_version before the new screen starts.
                    // NMainActivity then opens with IS_LOGIN set to true, and the hosting activity
                    // finishes, so Back does not return here.
                    SPUtils.getInstance().put("is_new_version",true)
                    startActivity(Intent(requireActivity(), NMainActivity::class.java).putExtra(IntentKey.IS_LOGIN,true))
                    requireActivity().finish()
                }
            }
        }
    }
}
