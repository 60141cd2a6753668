/*
 * Creates a ledger from a name and a memo, then offers to add members to it. Both view model
 * observers are registered before the save button is wired. A value on finishActivity opens a
 * non-cancelable dialog. Its positive button loads the new ledger, and ledgerDetailRes then opens
 * the member screen and closes this one. The negative button just closes this screen.
 */
package obrevia.com.quickrecord.newui.ledger

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent

import com.blankj.utilcode.util.ToastUtils
import com.umeng.analytics.MobclickAgent

import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.bean.ledger.LedgerRes
import obrevia.com.quickrecord.databinding.ActivityCreateLedgerBinding
import obrevia.com.quickrecord.newbase.BaseActivity

class CreateLedgerActivity : BaseActivity<LedgerVM, ActivityCreateLedgerBinding>() {
    override fun onDataBinding() {
        // The emitted value is cast to LedgerRes only when the positive button is pressed; the
        // name shown is read from the field at emission time.
        getViewModel().finishActivity.observe(this) { created ->
            val name: String = (getBinding().etLedgerName.text.toString())
            // One map serves both buttons; the pressed button writes whichButton before the event
            // is reported.
            val map: MutableMap<String, String> = HashMap()
            val alertDialog = AlertDialog.Builder(this).create()
            alertDialog.setTitle("添加成员")
            // Not cancelable, so back or an outside touch cannot dismiss it and one of the two
            // buttons must be chosen.
            alertDialog.setCancelable(false)
            alertDialog.setMessage("为【${name}】账本添加成员，可以多人协同计件，数据记在同一个账本上（注：成员需要下载计件助手APP记录个人数据）")
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去添加") { dialog: DialogInterface, which: Int ->
                map["whichButton"] = "去添加"
                MobclickAgent.onEventObject(this, "home_ledger_add_member", map)
                // Loads the created ledger's detail; the observer below opens its member screen.
                getViewModel().getLedger((created as LedgerRes).id)
            }
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "暂时不用") { dialog: DialogInterface, which: Int ->
                map["whichButton"] = "暂时不用"
                MobclickAgent.onEventObject(this, "home_ledger_add_member", map)
                finish()
            }
            alertDialog.show()
        }
        getViewModel().ledgerDetailRes.observe(this) {
            // Finishing right after the start means back from the member screen does not return
            // here.
            LedgerMemberActivity.start(this, it)
            finish()
        }
        val mBind = getBinding()
        initToolBar(mBind.llTitle, "创建账本")
        mBind.btnSave.setOnClickListener {
            val name = mBind.etLedgerName.text.toString()
            // An empty name is reported before the memo is checked, so each click shows at most
            // one toast.
            if (name.isEmpty()) {
                ToastUtils.showShort("账本名称不能为空")
                return@setOnClickListener
            }

            val memo = mBind.etRemark.text.toString()
            if (memo.isEmpty()) {
                ToastUtils.showShort("备注不能为空")
                return@setOnClickListener
            }
            // Runs only once both fields are non-empty, and its result arrives through the
            // finishActivity observer.
            getViewModel().createLedger(name, memo)
        }
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_create_ledger
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CreateLedgerActivity::class.java))
        }

    }
}
