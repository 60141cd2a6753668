/*
 * Shows the members of one ledger and lets the user add, remove or transfer members, and share a
 * join link. The ledger comes from the launching Intent. When the Intent has none, the user's
 * default ledger is loaded through the view model instead. The ledgerDetailRes observer updates
 * ledgerId, ledgerDisplayName, the toolbar and the list each time the view model publishes.
 * dispatchTouchEvent stores the last press position so the member menu opens where the finger
 * touched. Sharing goes from onItemClicked through joinLedgerRes, and sharePosition picks the
 * target.
 */
package obrevia.com.quickrecord.newui.ledger

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer

import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.noober.menu.FloatMenu
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.bean.ledger.JoinLedgerRes
import obrevia.com.quickrecord.bean.ledger.LedgerDetailRes
import obrevia.com.quickrecord.bean.ledger.LedgerMember
import obrevia.com.quickrecord.databinding.ActivityLedgerMemberBinding
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseActivity
import obrevia.com.quickrecord.newui.other.SetPersonalInfoActivity
import obrevia.com.quickrecord.ui.fragment.dialog.ShareDialogFragment
import obrevia.com.quickrecord.util.extension.startActivity
import obrevia.com.quickrecord.view.CustomLinearDecoration

class LedgerMemberActivity : BaseActivity<LedgerVM, ActivityLedgerMemberBinding>(),
    ShareDialogFragment.Listener {
    companion object {
        @JvmStatic
        fun start(context: Context, ledgerDetailRes: LedgerDetailRes) {
            val intent = Intent(context, LedgerMemberActivity::class.java)
                .putExtra("ledgerDetailRes", ledgerDetailRes)
            context.startActivity(intent)
        }
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_ledger_member
    }

    private var mLedgerDetailRes: LedgerDetailRes? = null
    private lateinit var memberAdapter: BaseQuickAdapter<LedgerMember, BaseViewHolder>

    /**
     * Share-dialog index read when joinLedgerRes emits: 0 is WeChat, 1 is WeChat moments, 2 is the
     * system text share sheet, and any other value does nothing.
     */
    private var sharePosition: Int = 0

    private var ledgerId: String = ""
    private var ledgerDisplayName: String = ""
    override fun onDataBinding() {
        initToolBar(binding.llTitle, "账本成员管理")
        // Must run before initView, which calls setNewInstance on the lateinit memberAdapter;
        // swapping the order throws UninitializedPropertyAccessException.
        initMemberAdapter()
        mLedgerDetailRes = intent.getParcelableExtra("ledgerDetailRes")
        // Without an extra, the default ledger is used and fetched. initView then runs with a null
        // detail, so the add button stays hidden and the list stays empty until the observer
        // delivers data.
        if (mLedgerDetailRes == null) {
            ledgerDisplayName = UserInfoManager.getUserInfo().defaultLedgerName
            ledgerId = UserInfoManager.getUserInfo().defaultLedgerId
            viewModel.getLedger(ledgerId)
        } else {
            ledgerDisplayName = mLedgerDetailRes!!.ledger.displayName
            ledgerId = mLedgerDetailRes!!.ledger.id
        }
        initView(binding)
        // Each emission reassigns the id and name that onRestart and the add button use, then
        // redraws the page.
        viewModel.ledgerDetailRes.observe(this, Observer {
            mLedgerDetailRes = it
            ledgerId = it.ledger.id
            ledgerDisplayName = it.ledger.displayName
            initView(binding)
        })

        viewModel.joinLedgerRes.observe(this, Observer {
            when (sharePosition) {
                0 -> {
                    share(SHARE_MEDIA.WEIXIN, it)
                }

                1 -> {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE, it)
                }

                2 -> {
                    // Builds the shared text from the fixed prefix, then desc, then link, with no
                    // separator between them.
                    startActivity(IntentUtils.getShareTextIntent("【计件助手】" + it.desc + it.link))
                }
            }
        })
        viewModel.ledgerDetailRes.observe(this, Observer {
            memberAdapter.setNewInstance(it.members)
        })
        viewModel.operationPosition.observe(this, Observer {

        })
        // Removes only the row at the position the menu was opened for; the list is not fetched
        // again.
        viewModel.deletePosition.observe(this, Observer {
            memberAdapter.removeAt(it)

        })
    }

    /**
     * Replaces the toolbar title set earlier in onDataBinding with the ledger name. Only a ledger
     * whose creator flag is true shows the add button. If the detail is null, setNewInstance
     * receives null members.
     */
    private fun initView(binding: ActivityLedgerMemberBinding) {
        initToolBar(binding.llTitle, ledgerDisplayName)
        if (mLedgerDetailRes != null && mLedgerDetailRes!!.ledger.creator) {
            binding.btnAdd.visibility = View.VISIBLE
            binding.btnAdd.setOnClickListener {
                // A member can only be added once the user has a nickname; otherwise the user is
                // sent to the personal-info screen.
                if (TextUtils.isEmpty(UserInfoManager.getUserInfo().nickname)) {
                    ToastUtils.showShort("请先设置昵称")
                    startActivity(SetPersonalInfoActivity::class.java)
                } else {
                    AddMemberActivity.start(this, ledgerDisplayName, ledgerId)
                }
            }
        } else {
            binding.btnAdd.visibility = View.GONE
        }
        memberAdapter.setNewInstance(mLedgerDetailRes?.members)
    }

    /**
     * Fetches the ledger again when the user comes back, for example from AddMemberActivity. The
     * new data arrives through the ledgerDetailRes observer.
     */
    override fun onRestart() {
        super.onRestart()
        viewModel.getLedger(ledgerId)
    }

    private val point = Point()
    /**
     * Saves the raw screen coordinates of every ACTION_DOWN before normal dispatch. A down event
     * always comes before the click, so point holds the tap location when the item listener reads
     * it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            point.x = ev.rawX.toInt()
            point.y = ev.rawY.toInt()
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun initMemberAdapter() {
        memberAdapter = object : BaseQuickAdapter<LedgerMember, BaseViewHolder>(
            R.layout.item_ledger_member
        ) {
            override fun convert(holder: BaseViewHolder, item: LedgerMember) {
                holder
                    .setText(R.id.tv_name, item.nickname)
                    .setText(R.id.tv_phone, item.username)
                // Hides the name view when the nickname is empty, leaving only the username row.
                holder.setGone(R.id.tv_name, item.nickname.isEmpty())
            }
        }
        memberAdapter.setOnItemClickListener { _, _, position ->
            val item = memberAdapter.getItem(position)
            val menu = FloatMenu(this)

            // Menu index 0 removes the member and index 1 transfers the ledger, in the order of
            // these labels. The menu is 120dp wide.
            menu.items(SizeUtils.dp2px(120f), "从账本中移除", "转让账本给TA")
            menu.setOnItemClickListener { _, menuPosition ->
                when (menuPosition) {
                    0 -> {
                        // Uses the username in the prompt when the nickname is empty. For example,
                        // nickname "" and username "alice" gives "alice".
                        val userName = if (TextUtils.isEmpty(item.nickname)) {
                            item.username
                        } else {
                            item.nickname
                        }
                        showAlertDialog(this,
                            "温馨提示",
                            "确定将${userName}从此账本中移除吗？",
                            { dialog, which ->
                                dialog?.dismiss()
                                // Passes the adapter position along so the view model can return
                                // it through deletePosition.
                                viewModel.deleteMember(item.memberId, position)
                            },
                            { dialog, which ->
                                dialog?.dismiss()
                            })
                    }

                    1 -> {
                        val userName = if (TextUtils.isEmpty(item.nickname)) {
                            item.username
                        } else {
                            item.nickname
                        }
                        showAlertDialog(this,
                            "温馨提示",
                            "确定转让账本给${userName}吗？",
                            { dialog, which ->
                                dialog?.dismiss()
                                // The position is sent along as well; the shown code does not
                                // update the list after a transfer.
                                viewModel.transferMember(item.memberId, position)
                            },
                            { dialog, which ->
                                dialog?.dismiss()
                            })
                    }
                }
            }
            // Opens at the coordinates dispatchTouchEvent saved for this tap.
            menu.show(point)
        }
        binding.rvMembers.apply {
            setHasFixedSize(false)
            val line = ColorDrawable(Color.parseColor("#EDEDED"))
            // Sets the divider height to 0.6dp; the width comes from the drawable's minimum width.
            line.setBounds(0, 0, line.minimumWidth, SizeUtils.dp2px(0.6f))
            addItemDecoration(CustomLinearDecoration(LinearLayout.VERTICAL, line, 0, 0))
            adapter = memberAdapter
        }
    }

    /**
     * Unlike the float menu, this popup calls the view model straight away, with no confirmation
     * dialog.
     */
    private fun showPopupMenu(v: View, position: Int) {
        val item = memberAdapter.getItem(position)
        val popupMenu = PopupMenu(this, v, Gravity.CENTER)
        popupMenu.menuInflater.inflate(R.menu.menu_ledger, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.transfer -> {
                    viewModel.transferMember(item.memberId, position)
                }

                R.id.remove -> {
                    viewModel.deleteMember(item.memberId, position)
                }
            }
            true
        }
        popupMenu.show()
    }


    /**
     * If a join result is already cached, it is posted again so the observer runs with the new
     * sharePosition. Otherwise the result is requested from the server for ledgerId.
     */
    override fun onItemClicked(position: Int) {
        sharePosition = position
        val joinLedgerRes = viewModel.joinLedgerRes.value
        if (joinLedgerRes != null) {
            viewModel.joinLedgerRes.postValue(joinLedgerRes)
        } else {
            viewModel.joinLedgerShare(ledgerId)
        }
    }

    /**
     * Shares a web card built from the link, title and description, with the launcher icon as
     * thumbnail. Only errors and cancellations show a toast.
     */
    private fun share(platform: SHARE_MEDIA, joinLedgerRes: JoinLedgerRes) {
        val web = UMWeb(joinLedgerRes.link)
        web.title = joinLedgerRes.title
        web.setThumb(UMImage(this, R.mipmap.ic_launcher))
        web.description = joinLedgerRes.desc
        ShareAction(this)
            .withMedia(web).setPlatform(platform)
            .setCallback(object : UMShareListener {
                override fun onStart(shareMedia: SHARE_MEDIA) {

                }

                override fun onResult(shareMedia: SHARE_MEDIA) {

                }

                override fun onError(shareMedia: SHARE_MEDIA, throwable: Throwable) {
                    ToastUtils.showLong("分享失败${throwable.message}")
                }

                override fun onCancel(shareMedia: SHARE_MEDIA) {
                    ToastUtils.showLong("分享取消")
                }

            }).share()
    }

}
