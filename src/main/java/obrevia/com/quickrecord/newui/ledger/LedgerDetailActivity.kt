/*
 * Shows one ledger read-only and lets its creator delete it or a member leave it, each after a
 * confirmation dialog. The ledger passed in the intent supplies the name, remark and button label.
 * The view model loads the member details, and their count decides which dialog the creator sees.
 * Deleting goes through viewModel.deleteLedger, and its observer closes the screen, except when a
 * member leaves the current default ledger: then the refreshed ledger list picks a new default
 * before the screen closes after a short delay.
 */
package obrevia.com.quickrecord.newui.ledger

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.bean.ledger.LedgerDetailRes
import obrevia.com.quickrecord.bean.ledger.LedgerRes
import obrevia.com.quickrecord.databinding.ActivityLedgerDetailBinding
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseActivity
import kotlinx.coroutines.delay

class LedgerDetailActivity : BaseActivity<LedgerVM, ActivityLedgerDetailBinding>() {
    private lateinit var ledger: LedgerRes
    private lateinit var mLedgerDetail: LedgerDetailRes
    /**
     * Starts at 1, so a creator who taps before the detail arrives gets the plain delete
     * confirmation rather than the transfer dialog.
     */
    private var memberSize = 1
    override fun onDataBinding() {
        // A missing extra falls back to an empty LedgerRes instead of failing, so the screen still
        // opens.
        ledger = intent.getParcelableExtra("ledger") ?: LedgerRes()
        initToolBar(binding.llTitle, "账本详情")
        binding.etLedgerName.setText(ledger.displayName)
        binding.etLedgerName.isEnabled = false
        binding.etRemark.setText(ledger.description)
        binding.etRemark.isEnabled = false
        if (ledger.creator) {
            binding.btnDelete.text = "删除账本"
        } else {
            binding.btnDelete.text = "退出账本"
        }
        binding.btnDelete.setOnClickListener {
            if (ledger.creator) {
                if (memberSize > 1) {
                    //弹窗询问是否删除
                    deleteDialogTip()
                } else {
                    deleteLedgerTip("确定删除该账本吗？")
                }
            } else {
                deleteLedgerTip("确定退出该账本吗？")
            }
        }
        viewModel.getLedger(ledger.id)
        viewModel.ledgerDetailRes.observe(this, Observer { ledgerDetail ->
            mLedgerDetail = ledgerDetail
            // For example, a ledger with 3 members shows "共3人", and the creator's delete then goes
            // through deleteDialogTip instead of deleteLedgerTip.
            memberSize = ledgerDetail.members.size
            binding.tvMembers.text = "查看账本成员(共${memberSize}人)"
            binding.tvMembers.setOnClickListener { LedgerMemberActivity.start(this, ledgerDetail) }
        })

        viewModel.ledgerList.observe(this) {
            val userInfo = UserInfoManager.getUserInfo()
            // The first ledger in the fetched list becomes the new default. An empty list clears
            // all three default fields to empty strings, and the user info is saved in both cases
            // before the screen closes.
            if(it.size>0){
                userInfo.defaultLedgerId = it[0].id
                userInfo.defaultLedgerName = it[0].displayName
                userInfo.defaultLedgerMemberId = it[0].memberId
            }else{
                userInfo.defaultLedgerId = ""
                userInfo.defaultLedgerName = ""
                userInfo.defaultLedgerMemberId = ""
            }
            UserInfoManager.setUserInfo(userInfo)
            viewModel.launchUI {
                delay(500)
                this@LedgerDetailActivity.finish()
            }
        }
        viewModel.deleteLedger.observe(this) {
            if (ledger.creator) {
                ToastUtils.showShort("删除成功")
                this.finish()
            } else {
                //退出成功后 如果当前账本是默认账本 需要拉取账本列表重新选择默认账本
                ToastUtils.showShort("退出成功")
               // Leaving the default ledger closes the screen through the ledger list observer;
               // leaving another one closes it at once.
               val defaultLedgerId = UserInfoManager.getUserInfo().defaultLedgerId
                // This compares the saved default with the ledger just left, so only that case
                // needs a new default chosen.
                if(defaultLedgerId == ledger.id ){
                    viewModel.fetchLedgerList()
                } else {
                    this.finish()
                }
            }
        }
    }

    private fun deleteLedgerTip(msg: String) {
        showAlertDialog(this, "温馨提示", msg, { di, which: Int ->
            di.dismiss()
            viewModel.deleteLedger(ledger.id)
        }, { di, which: Int -> di.dismiss() })
    }

    private fun deleteDialogTip() {
        val dialog = AlertDialog.Builder(this).create()
        dialog.setTitle("温馨提示")
        dialog.setMessage("可将该账本转让给他人，也可继续删除该账本，请慎重选择")
        dialog.setButton(
            AlertDialog.BUTTON_NEUTRAL,
            "转让给TA",
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                // mLedgerDetail is set only by the detail observer. This dialog is reachable only
                // when memberSize is above 1, which only happens after that observer has run, so
                // the lateinit field is initialized here.
                LedgerMemberActivity.start(this, mLedgerDetail)
            })
        dialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            "取消",
            DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            "确定删除",
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                viewModel.deleteLedger(ledger.id)
            })
        dialog.show()
    }

    override fun getContentViewResId(): Int = R.layout.activity_ledger_detail

    override fun onRestart() {
        super.onRestart()
        // Reloads the detail when the screen comes back, so the member count and the member link
        // reflect changes made while it was stopped.
        viewModel.getLedger(ledger.id)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, ledger: LedgerRes) {
            context.startActivity(Intent(context, LedgerDetailActivity::class.java).putExtra("ledger",ledger))
        }
    }
}
