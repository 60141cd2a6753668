/*
 * Runs the login screen. It checks the phone number, the password length and the agreement
 * checkbox, then shows a block-puzzle dialog, and only solving the puzzle asks the view model to
 * log in. When the view model posts the ledger list, the first ledger becomes the user's default
 * and a UI message is sent. The main screen then opens with the login flag and this screen
 * finishes.
 */
package obrevia.com.quickrecord.newui.login

import android.content.Intent
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UiMessageUtils
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.constant.IntentKey
import obrevia.com.quickrecord.databinding.ActivityLoginBinding
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseActivity
import obrevia.com.quickrecord.newui.main.NMainActivity
import obrevia.com.quickrecord.ui.activity.ContactMeActivity
import obrevia.com.quickrecord.ui.activity.WebviewActivity
import obrevia.com.quickrecord.util.extension.registerOnClickListener
import obrevia.com.quickrecord.util.extension.startActivity
import obrevia.com.quickrecord.util.extension.getColorCompat
import obrevia.com.quickrecord.view.BlockPuzzleDialog

class LoginActivity : BaseActivity<LoginVM, ActivityLoginBinding>() {

    /**
     * Created lazily on first use, so every login attempt reuses one dialog and the result
     * listener set in onDataBinding.
     */
    private val blockPuzzleDialog by lazy { BlockPuzzleDialog(this) }

    override fun onDataBinding() {
        ToastUtils.showShort("请先登录")
        // The fields are read when the puzzle result arrives, not when the button was pressed, so
        // any edits made meanwhile are what gets sent.
        blockPuzzleDialog.setOnResultsListener { otpKey, otpValue ->
            val username = binding.etUsername.text.toString()
            val password = binding.etPassword.text.toString()
            viewModel.login(username, password, otpKey, otpValue)
        }

        // Fires only after LoginVM has saved the user and fetched the ledgers; the first ledger's
        // id, name and member id are written back into the stored user info.
        viewModel.ledgerList.observe(this) {
            val res = it[0]
            val userInfo = UserInfoManager.getUserInfo()
            userInfo.defaultLedgerId = res.id
            userInfo.defaultLedgerName = res.displayName
            userInfo.defaultLedgerMemberId = res.memberId
            UserInfoManager.setUserInfo(userInfo)

            // Sent before the main screen starts, so UiMessageUtils listeners for this id hear
            // about the new login first.
            UiMessageUtils.getInstance().send(1001)
            startActivity(
                Intent(this, NMainActivity::class.java)
                    .putExtra(IntentKey.IS_LOGIN, true)
            )
            // Finishing removes the login screen from the back stack, so pressing back on the main
            // screen does not return here.
            finish()
        }

        // Only the middle segment is coloured, underlined and bold; the text around it stays
        // plain.
        SpanUtils.with(binding.tvRegister)
            .append("若没有账号,先去").append("注册").setForegroundColor(getColorCompat(R.color.colorAccent)).setUnderline().setBold()
            .append("一个")
            .create()
        binding.apply {
            // One listener serves all five views and picks its action by view id.
            registerOnClickListener(ivClose, tvForgetPwd, tvRegister, btnLogin, tvAgreement) {
                when (it.id) {
                    R.id.iv_close -> finish()
                    R.id.tv_forget_pwd -> startActivity(ContactMeActivity::class.java)
                    R.id.tv_register -> startActivity(Intent(this@LoginActivity, RegisterActivity::class.java))
                    R.id.btn_login -> {
                        // Checks run in order and stop at the first failure with a single toast.
                        // For example, a valid number with a 7-character password stops at the
                        // length check, and the checkbox is never tested.
                        if (!RegexUtils.isMobileSimple(etUsername.getText().toString())) {
                            ToastUtils.showShort("请输入正确的手机号")
                            return@registerOnClickListener
                        }
                        if (etPassword.getText().toString().length < 8) {
                            ToastUtils.showShort("密码长度至少8位")
                            return@registerOnClickListener
                        }
                        if (!cbAgreement.isChecked) {
                            ToastUtils.showShort("请勾选同意《隐私协议》")
                            return@registerOnClickListener
                        }
                        // The soft keyboard is hidden so it does not stay open over the puzzle
                        // dialog.
                        KeyboardUtils.hideSoftInput(this@LoginActivity)
                        blockPuzzleDialog.show()
                    }
                    R.id.tv_agreement -> WebviewActivity.start(
                        this@LoginActivity,
                        "https://ledger-app.example/privacy_agreement.html",
                        "隐私协议"
                    )
                }
            }
        }
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_login
    }
}
