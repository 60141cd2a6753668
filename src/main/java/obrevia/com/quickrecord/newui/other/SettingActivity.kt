/*
 * Account settings screen that shows the current phone number and has two actions. Logout clears
 * the user state, sends message 1001, opens NMainActivity and closes this screen. The
 * account-deletion button only shows a toast and opens ContactMeActivity, and this screen stays in
 * the back stack.
 */
package obrevia.com.quickrecord.newui.other

import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UiMessageUtils
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.databinding.ActivitySettingBinding
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseActivity
import obrevia.com.quickrecord.newbase.BaseViewModel
import obrevia.com.quickrecord.newui.main.NMainActivity
import obrevia.com.quickrecord.ui.activity.ContactMeActivity

class SettingActivity:
    BaseActivity<BaseViewModel, ActivitySettingBinding>(){
        override fun getContentViewResId(): Int {
            return R.layout.activity_setting
        }

        override fun onDataBinding() {
            initToolBar(binding.llTitle,"账号设置")
            binding.tvPhone.text = "当前手机号：${UserInfoManager.getUserInfo().phone}"
            binding.btnLogout.setOnClickListener {
                UserInfoManager.logout()
                // The message is sent only after UserInfoManager.logout() has run, so any handler
                // for id 1001 is triggered after the logout call.
                UiMessageUtils.getInstance().send(1001)
                startActivity(Intent(this, NMainActivity::class.java))
                finish()
            }
            binding.btnLogoff.setOnClickListener {
                ToastUtils.showShort("注销账号请微信联系我")
                startActivity(Intent(this, ContactMeActivity::class.java))
            }
        }
}
