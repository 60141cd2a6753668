/*
 * Adds a member to one ledger by phone number. The companion start puts the ledger's display name
 * and id into the intent; onDataBinding reads them, fills the header, focuses the phone field and
 * then wires the click handlers. Saving checks the number and passes it with ledgerId to the view
 * model's joinLedger, while the other two controls open a share intent or the contact screen.
 */
package obrevia.com.quickrecord.newui.ledger

import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils

import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.databinding.ActivityAddMemberBinding
import obrevia.com.quickrecord.newbase.BaseActivity
import obrevia.com.quickrecord.ui.activity.ContactMeActivity
import obrevia.com.quickrecord.util.extension.registerOnClickListener
import obrevia.com.quickrecord.util.extension.startActivity

class AddMemberActivity : BaseActivity<LedgerVM, ActivityAddMemberBinding>() {
    override fun onDataBinding() {
        val mBind = getBinding()
        initToolBar(mBind.llTitle, "账本添加成员")
        // Missing extras fall back to empty strings, so a launch without start still shows the
        // screen, with an empty name and an empty ledgerId.
        val displayName = intent.getStringExtra("ledgerDisplayName")?:""
        ledgerId = intent.getStringExtra("ledgerId")?:""
        mBind.tvLedger.text = "账本名称：${displayName}"
        SpanUtils.with(mBind.tvContactUs)
            .append("有疑问可联系我们").setUnderline().create()
        mBind.etUsername.requestFocus()

        initEvent(mBind)
    }

    /**
     * Filled from the intent in onDataBinding and read only when save is clicked.
     */
    private var ledgerId: String = ""

    private fun initEvent(mBind: ActivityAddMemberBinding) {
        this.registerOnClickListener(mBind.btnSave,
            mBind.btnInvite, mBind.tvContactUs) {
            when (it.id) {
                R.id.btn_save -> {
                    val mobile = mBind.etUsername.text.toString()
                    // An empty field or any text that fails the simple mobile pattern shows a
                    // toast and returns before joinLedger is called.
                    if(!RegexUtils.isMobileSimple(mobile)){
                        ToastUtils.showShort("请输入正确的手机号")
                        return@registerOnClickListener
                    }
                    getViewModel().joinLedger(ledgerId, mobile)
                }
                R.id.btn_invite -> {
                    // Launches a send-text intent carrying the invite message and download link.
                    startActivity(IntentUtils.getShareTextIntent("送你一个记件助手帮你记件，工资自动帮你算清楚，亲，快去下载试试吧！https://app.example/download"))
                }
                R.id.tv_contact_us -> {
                    this.startActivity(ContactMeActivity::class.java)
                }
            }
        }
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_add_member
    }

    companion object {
        @JvmStatic
        fun start(context: Context, ledgerDisplayName: String, ledgerId: String) {
            val intent = Intent(context, AddMemberActivity::class.java)
                .putExtra("ledgerDisplayName", ledgerDisplayName)
                .putExtra("ledgerId", ledgerId)
            context.startActivity(intent)
        }
    }
}
