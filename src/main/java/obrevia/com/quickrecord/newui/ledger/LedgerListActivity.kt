/*
 * Lists the ledgers returned by the view model and tags the one whose id matches the user's
 * default ledger. The list is fetched when the screen is created and again on each restart, and
 * the ledgerList observer replaces the adapter's whole data set. Tapping a row opens
 * LedgerDetailActivity, and the create button opens CreateLedgerActivity. Returning from either
 * screen triggers the refetch.
 */
package obrevia.com.quickrecord.newui.ledger

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.bean.ledger.LedgerRes
import obrevia.com.quickrecord.databinding.ActivityLedgerListBinding
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseActivity
import obrevia.com.quickrecord.view.CustomLinearDecoration

class LedgerListActivity : BaseActivity<LedgerVM, ActivityLedgerListBinding>() {

    override fun getContentViewResId(): Int = R.layout.activity_ledger_list

    private lateinit var mAdapter: BaseQuickAdapter<LedgerRes, BaseViewHolder>

    override fun onDataBinding() {
        initToolBar(binding.llTitle, "所有账本")
        binding.btnLedgerCreate.setOnClickListener {
            CreateLedgerActivity.start(this)
        }
        // The adapter must exist before the observer is registered, because the observer writes
        // into the lateinit mAdapter.
        initLedgerAdapter()
        viewModel.fetchLedgerList()
        viewModel.ledgerList.observe(this) {
            mAdapter.setNewInstance(it)
        }
    }

    override fun onRestart() {
        super.onRestart()
        viewModel.fetchLedgerList()
    }

    private fun initLedgerAdapter() {
        mAdapter = object : BaseQuickAdapter<LedgerRes, BaseViewHolder>(R.layout.item_ledger) {
            override fun convert(holder: BaseViewHolder, item: LedgerRes) {
                holder.setText(R.id.tv_name, item.displayName)
                    .setText(R.id.tv_des, item.description)
                // The default id is read from UserInfoManager on every bind, so a changed default
                // appears once the next refetch rebinds the rows.
                holder.setVisible(R.id.rtv_tag, item.id == UserInfoManager.getUserInfo().defaultLedgerId)
            }
        }.apply {
            setOnItemClickListener { adapter, view, position ->
                LedgerDetailActivity.start(this@LedgerListActivity, getItem(position))
            }
        }
        binding.rvLedger.run {
            setHasFixedSize(false)
            var drawable = ColorDrawable(Color.parseColor("#EDEDED"))
            // The divider is 0.6 dp tall, converted to pixels, and its width comes from the
            // drawable's minimum width.
            drawable.setBounds(0, 0, drawable.minimumWidth, SizeUtils.dp2px(.6f))
            addItemDecoration(
                CustomLinearDecoration(
                    LinearLayoutManager.VERTICAL,
                    drawable,
                    0,
                    0
                )
            )
            adapter = mAdapter
        }
    }
}
