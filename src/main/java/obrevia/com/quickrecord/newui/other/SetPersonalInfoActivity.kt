/*
 * Lets the user change their nickname. On binding, the screen fills the field from the stored user
 * info, shows the phone number and opens the soft keyboard. A press on the button sends any
 * non-empty text to SetPersonalInfoVM.setNickname, which makes the request and closes the screen.
 */
package obrevia.com.quickrecord.newui.other

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.databinding.ActivitySetPersonalInfoBinding
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseActivity

class SetPersonalInfoActivity :
    BaseActivity<SetPersonalInfoVM, ActivitySetPersonalInfoBinding>(){
        override fun getContentViewResId(): Int {
            return R.layout.activity_set_personal_info
        }

        override fun onDataBinding() {
            val nickname = UserInfoManager.getUserInfo().nickname
            // A nickname that matches the simple mobile-number pattern is not shown, so a
            // phone-like nickname starts as an empty field.
            if (!RegexUtils.isMobileSimple(nickname)){
                binding.etNickname.setText(nickname)
            }
            initToolBar(binding.llTitle,"昵称设置")
            binding.tvPhone.text = "手机号：${UserInfoManager.getUserInfo().phone}"
            KeyboardUtils.showSoftInput(binding.etNickname)
            binding.btnSetting.setOnClickListener {
                val text = binding.etNickname.text.toString()
                // Only a zero-length entry is stopped here; text made only of spaces still goes to
                // the view model.
                if (text.isEmpty()){
                    ToastUtils.showShort("请输入昵称")
                    return@setOnClickListener
                }
                viewModel.setNickname(text)
            }
        }
}
