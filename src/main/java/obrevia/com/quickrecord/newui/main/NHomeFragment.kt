/*
 * Shows the records of one selected day for the user's current ledger, with a total amount, a
 * count and a tappable list. onViewCreated sets up the date label, click handling, the two
 * ViewModel observers, the adapter and a listener for message 1001. It loads records only when the
 * user is logged in. Loading is always driven by `time`, and `defaultLedgerId` lets onResume
 * notice a ledger change made elsewhere. Message 1001 is the shared refresh signal: it reloads the
 * records when logged in and otherwise clears the totals and the list.
 */
package obrevia.com.quickrecord.newui.main

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.UiMessageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.bean.record.RecordBean
import obrevia.com.quickrecord.databinding.FragmentNHomeBinding
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseFragment
import obrevia.com.quickrecord.newui.BottomPickerDialogFragment
import obrevia.com.quickrecord.newui.login.LoginActivity
import obrevia.com.quickrecord.newui.record.NewRecordActivity
import obrevia.com.quickrecord.newui.record.SelectProductActivity
import obrevia.com.quickrecord.util.DataConvertUtils
import obrevia.com.quickrecord.util.DateUtil
import obrevia.com.quickrecord.util.extension.registerOnClickListener
import obrevia.com.quickrecord.util.extension.startActivity

import java.util.Calendar
import java.util.Date

class NHomeFragment : BaseFragment<NewHomeVM, FragmentNHomeBinding>() {
    private lateinit var recordAdapter: BaseQuickAdapter<RecordBean, BaseViewHolder>

    /**
     * The selected day in epoch milliseconds. The date picker replaces it, and every getRecord
     * call here passes it.
     */
    private var time: Long = TimeUtils.getNowMills() //默认为当前时间

    /**
     * Id of the ledger this view last showed. It stays empty until a logged-in user is loaded, so
     * after a later login onResume sees a difference and reloads.
     */
    private var defaultLedgerId = ""

    /**
     * The view's listener for message 1001, added in onViewCreated and removed in onDestroyView.
     */
    private lateinit var refreshListener: UiMessageUtils.UiMessageCallback

    override fun layoutId(): Int {
        return R.layout.fragment_n_home
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            tvDate.text = TimeUtils.millis2String(time, "yyyy-MM-dd")
            initEvent(this)
        }

        // Logged-out users get no ledger label and no request; the list then shows only the empty
        // view.
        if (UserInfoManager.isLogin()) {
            defaultLedgerId = UserInfoManager.getUserInfo().defaultLedgerId
            binding.tvLedger.text = UserInfoManager.getUserInfo().defaultLedgerName
            viewModel.getRecord(time)
        }

        // Each emission opens a new picker. Picking a ledger updates the label, the stored user
        // ledger and the local id before sending 1001. Because the local id already matches,
        // onResume does not reload a second time.
        viewModel.ledgerList.observe(viewLifecycleOwner, Observer { list ->
            val bottomPickerDialogFragment = BottomPickerDialogFragment.newInstance("选择账本", list)
            bottomPickerDialogFragment.setOnPickedListener { picker, position, res ->
                binding.tvLedger.text = res.displayName
                UserInfoManager.updateLedger(res)
                defaultLedgerId = res.id
                UiMessageUtils.getInstance().send(1001)
            }.show(childFragmentManager, "BottomPickerDialogFragment")
        })

        // Replaces the totals and the whole list with each result. recordAdapter must already be
        // assigned by initRecordAdapter when this runs.
        viewModel.recordRes.observe(viewLifecycleOwner, Observer { res ->
            binding.tvSumMoney.text = DataConvertUtils.formatNumber(res.total)
            binding.tvSumNum.text = DataConvertUtils.formatNumber(res.count)
            recordAdapter.setNewInstance(res.list)
        })

        initRecordAdapter()

        // The logged-out branch puts placeholders in both totals and clears the list, so no data
        // from the previous user stays on screen.
        refreshListener = UiMessageUtils.UiMessageCallback {
            if (UserInfoManager.isLogin()) {
                viewModel.getRecord(time)
            } else {
                binding.also {
                    it.tvSumMoney.text = getString(R.string.text_placeholder)
                    it.tvSumNum.text = getString(R.string.text_placeholder)
                    recordAdapter.setNewInstance(mutableListOf())
                }
            }
        }
        UiMessageUtils.getInstance().addListener(1001, refreshListener)
    }

    /**
     * The listener is removed before the view is torn down, so a later 1001 message cannot touch
     * the destroyed binding.
     */
    override fun onDestroyView() {
        UiMessageUtils.getInstance().removeListener(1001, refreshListener)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when the stored default ledger differs from the one shown. For example, if
        // the id here is empty and UserInfoManager now holds a ledger after login, the label and
        // records load on return.
        if (defaultLedgerId != UserInfoManager.getUserInfo().defaultLedgerId && UserInfoManager.isLogin()) {
            defaultLedgerId = UserInfoManager.getUserInfo().defaultLedgerId
            binding.tvLedger.text = UserInfoManager.getUserInfo().defaultLedgerName
            viewModel.getRecord(time)
        }
    }

    private fun getEmptyView(): View {
        // Inflated with rvRecord's parent for layout params but not attached; the adapter shows it
        // when the list is empty.
        val emptyView: View = layoutInflater.inflate(R.layout.frgment_home_empty, binding.rvRecord.parent as ViewGroup, false)
        emptyView.findViewById<TextView>(R.id.tv_empty_note).text = "点击此处，添加一笔记录"
        emptyView.setOnClickListener { goSelectProductActivity() }
        return emptyView
    }

    /**
     * Tapping the empty view and the add button both come here. Because of that, it repeats the
     * login check itself.
     */
    private fun goSelectProductActivity() {
        if (!UserInfoManager.isLogin()) {
            startActivity(LoginActivity::class.java)
        } else {
            // Stores the selected day, not today, as yyyy-MM-dd in the shared UserInfoManager
            // before starting the next activity.
            val date = DateUtil.getCustomFormatTime(time, "yyyy-MM-dd")
            UserInfoManager.yearMonthDate = date
            startActivity(Intent(requireActivity(), SelectProductActivity::class.java))
        }
    }

    private fun initRecordAdapter() {
        recordAdapter = object : BaseQuickAdapter<RecordBean, BaseViewHolder>(R.layout.item_product_record) {
            override fun convert(holder: BaseViewHolder, item: RecordBean) {
                // Each row shows the total with a ¥ prefix, the update time as HH:mm:ss, the
                // price, and the amount with a 12sp label. The note line is hidden when the
                // description is empty.
                holder.setText(R.id.tv_money, String.format("¥%s", DataConvertUtils.formatNumber(item.total)))
                        .setText(R.id.tv_time, "时间：" + TimeUtils.millis2String(item.updated, "HH:mm:ss"))
                        .setText(R.id.tv_price, String.format("单价：%s元", DataConvertUtils.formatNumber(item.price)))
                        .setText(R.id.tv_product_num, SpanUtils().append("数量：").setFontSize(SizeUtils.sp2px(12f)).append(DataConvertUtils.formatNumber(item.amount)).create())
                        .setText(R.id.tv_product_name, item.name)
                        .setText(R.id.tv_note, String.format("备注：%s", item.description))
                holder.setGone(R.id.tv_note, TextUtils.isEmpty(item.description))
            }
        }

        // Opens NewRecordActivity with the tapped record passed as the "recordBean" extra.
        recordAdapter.setOnItemClickListener { adapter, view, position ->
            val recordBean = recordAdapter.getItem(position)
            Intent(requireActivity(), NewRecordActivity::class.java).run {
                putExtra("recordBean", recordBean)
                startActivity(this)
            }
        }

        recordAdapter.setOnItemLongClickListener { _, view, position ->
            val recordBean = recordAdapter.getItem(position)
            // Asks for confirmation before deleting. The positive button reads the item at that
            // position again and passes its id to deleteRecord. The adapter itself is not changed
            // here.
            mActivity.showAlertDialog(requireActivity(), "删除记录", "确定删除【名称为" + recordBean.name + ",数量为" + DataConvertUtils.formatNumber(recordBean.amount) + "】这条记录吗?", DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                viewModel.deleteRecord(recordAdapter.getItem(position).id)
            }, null)
            // Returning true consumes the long press, so no normal click follows it.
            true
        }
        // The empty view is set before the adapter is attached to the RecyclerView.
        recordAdapter.setEmptyView(getEmptyView())
        binding.rvRecord.adapter = recordAdapter
    }

    /**
     * Gives outside callers the same path as tapping the ledger label, including the login check.
     */
    fun clickLedger() {
        binding.tvLedger.performClick()
    }

    private fun initEvent(binding: FragmentNHomeBinding) {
        // One handler serves all three views. Logged-out users are sent to login before any branch
        // runs.
        registerOnClickListener(arrayOf<View>(binding.fabAdd, binding.tvDate, binding.tvLedger)) {
            if (!UserInfoManager.isLogin()) {
                startActivity(LoginActivity::class.java)
                return@registerOnClickListener
            }

            when (it.id) {
                R.id.fab_add -> goSelectProductActivity()
                R.id.tv_date -> {
                    //时间选择器
                    val dateStr = binding.tvDate.text.toString()
                    val currentCalendar = Calendar.getInstance()
                    // The picker opens on the day currently shown. If the label is empty, it falls
                    // back to the current time.
                    if (!TextUtils.isEmpty(dateStr)) {
                        val pickTime = TimeUtils.string2Millis(dateStr, "yyyy-MM-dd")
                        currentCalendar.time = Date(pickTime)
                    }
                    val pvTime = TimePickerBuilder(requireActivity()) { date, v ->
                        //选中事件回调
                        time = date.time
                        binding.tvDate.text = TimeUtils.millis2String(time, "yyyy-MM-dd")
                        viewModel.getRecord(time)
                    }
                        .setType(booleanArrayOf(true, true, true, false, false, false)) //显示类型
                        .setTitleText("选择日期")
                        .setDate(currentCalendar) //设置当前日期
                        .build()
                    pvTime.show()
                }
                R.id.tv_ledger -> {
                    //账本选择
                    viewModel.fetchLedgerList()
                }
            }
        }
    }
}
