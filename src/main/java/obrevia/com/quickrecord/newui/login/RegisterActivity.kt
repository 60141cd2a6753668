/*
 * Runs sign-up by phone number. The register button checks the inputs in order, hides the keyboard
 * and shows a puzzle dialog. The dialog's result passes its key and value to viewModel.register,
 * together with the phone and password read at that moment. When the view model posts ledgers, the
 * first one is saved as the user's default ledger, message 1001 is sent, the main screen opens
 * with the login flag set, and this screen closes.
 */
package obrevia.com.quickrecord.newui.login

import android.content.Intent
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UiMessageUtils
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.constant.IntentKey
import obrevia.com.quickrecord.databinding.ActivityRegisterBinding
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseActivity
import obrevia.com.quickrecord.newui.main.NMainActivity
import obrevia.com.quickrecord.ui.activity.WebviewActivity
import obrevia.com.quickrecord.view.BlockPuzzleDialog

class RegisterActivity : BaseActivity<LoginVM, ActivityRegisterBinding>() {
    /**
     * Built lazily on first use, which is when onDataBinding sets its listener; the same instance
     * is shown again on each register attempt.
     */
    private val blockPuzzleDialog by lazy { BlockPuzzleDialog(this) }
    override fun getContentViewResId(): Int {
        return R.layout.activity_register
    }

    override fun onDataBinding() {
        blockPuzzleDialog.setOnResultsListener(object : BlockPuzzleDialog.OnResultsListener {
            // The fields are read only when the puzzle result arrives, so any edits made while the
            // dialog is open are what gets sent.
            override fun onResultsClick(otpKey: String, otpValue: String) {
                val phone = binding.etUsername.text.toString()
                val password = binding.etPassword.text.toString()
                viewModel.register(phone, password, otpKey, otpValue)
            }
        })
        initToolBar(binding.llTitle, "注册")
        binding.tvAgreement.setOnClickListener {
            WebviewActivity.start(
                this,
                "https://app-docs.example/privacy_agreement.html",
                "隐私协议"
            )
        }
        // Each failed check shows a toast and returns, so the puzzle dialog, and through it
        // register, is reached only when every check passes.
        binding.btnRegister.setOnClickListener {
            if (!RegexUtils.isMobileSimple(binding.etUsername.text.toString())) {
                ToastUtils.showShort("请输入手机号")
                return@setOnClickListener
            }
            val password = binding.etPassword.text.toString()
            // Length counts characters: a seven-character password is refused and an
            // eight-character one passes.
            if (password.length < 8) {
                ToastUtils.showShort("密码不能少于8位")
                return@setOnClickListener
            }

            if (binding.etPassword1.text.toString().length < 8) {
                ToastUtils.showShort("密码不能少于8位")
                return@setOnClickListener
            }
            val confirmPassword = binding.etPassword1.text.toString()
            if (password != confirmPassword) {
                ToastUtils.showShort("两次密码必须相同")
                return@setOnClickListener
            }
            if (!binding.cbAgreement.isChecked) {
                ToastUtils.showShort("请勾选同意《隐私协议》")
                return@setOnClickListener
            }
            KeyboardUtils.hideSoftInput(this)
            blockPuzzleDialog.show()
        }
        // Reads only it[0]; any further ledgers in the list are ignored.
        viewModel.ledgerList.observe(this) {
            val res = it[0]
            val userInfo = UserInfoManager.getUserInfo()
            userInfo.defaultLedgerId = res.id
            userInfo.defaultLedgerName = res.displayName
            userInfo.defaultLedgerMemberId = res.memberId
            // The user info is stored before the message is sent and before the main screen is
            // started.
            UserInfoManager.setUserInfo(userInfo)
            UiMessageUtils.getInstance().send(1001)
            startActivity(Intent(this, NMainActivity::class.java)
                .putExtra(IntentKey.IS_LOGIN, true))
            // Closes the register screen so that Back from the main screen does not return to it.
            finish()
        }
    }
}
