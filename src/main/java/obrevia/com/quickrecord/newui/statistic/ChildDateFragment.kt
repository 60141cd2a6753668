/*
 * Shows statistics grouped by date as a two-level expandable list in a RecyclerView. initView
 * first installs the divider, the empty view and the tree adapter. onObserve then watches
 * productDateRes on the view model and copies its overall total and count into the date totals. It
 * rebuilds one first-level node per date, each holding that date's records as children and the
 * daily minimum wage setting.
 */
package obrevia.com.quickrecord.newui.statistic

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.entity.node.BaseNode
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.constant.SpKey
import obrevia.com.quickrecord.databinding.FragmentChildDateBinding
import obrevia.com.quickrecord.newbase.BaseFragment
import obrevia.com.quickrecord.newui.statistic.provider.adapter.DateNodeTreeAdapter
import obrevia.com.quickrecord.newui.statistic.provider.node.DateFirstNode
import obrevia.com.quickrecord.util.RecycleViewDivider

class ChildDateFragment : BaseFragment<CountProductVM, FragmentChildDateBinding>() {
    private val dateNodeTreeAdapter:DateNodeTreeAdapter= DateNodeTreeAdapter()
    override fun layoutId(): Int {
        return R.layout.fragment_child_date
    }

    override fun isShare(): Boolean {
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initRecordAdapter()
    }

    override fun onObserve() {
        super.onObserve()
        // Read once when observing starts, with "0" as the default, so a later change to the
        // setting only reaches the date nodes after onObserve runs again.
        val dailyMinWages = SPUtils.getInstance().getString(SpKey.MINIMUM_WAGE_DAILY,"0").toDouble()
        viewModel.productDateRes.observe(this) {
            // postValue hands the totals to observers on a later main-thread pass, not at once,
            // unlike the direct value writes used by the member and product tabs.
            viewModel.dateTotalMoney.postValue(it.total)
            viewModel.dateTotalAmount.postValue(it.count)
            val list= arrayListOf<BaseNode>()
            it.list.forEachIndexed { index, dateCount ->
                val childNodes= arrayListOf<BaseNode>()
                // Each record goes in as a child node as it stands, so the records keep their
                // order from the result under their date.
                dateCount.records.forEach {
                    childNodes.add(it)
                }
                val item = DateFirstNode(
                    childNodes,
                    dateCount.date,
                    dateCount.total,dailyMinWages
                )
                // Only the first date group opens: with three dates, index 0 is expanded and
                // indexes 1 and 2 start collapsed.
                item.isExpanded = index == 0
                list.add(item)
            }
            // Replaces the whole list on every result, so an empty result shows the empty view set
            // in initRecordAdapter.
            dateNodeTreeAdapter.setList(list)
        }
    }

    private fun initRecordAdapter() {
        val divider = RecycleViewDivider(
            activity, 0,
            R.drawable.divider_tab_home
        )
        binding.rvProductType.addItemDecoration(divider)
        dateNodeTreeAdapter.setEmptyView(getEmptyView())
        binding.rvProductType.setAdapter(dateNodeTreeAdapter)
    }
    private fun getEmptyView(): View {
        val parent = binding.rvProductType.parent as ViewGroup
        // Inflated against the RecyclerView's parent to get layout params, but left unattached so
        // the adapter can host it.
        val view = layoutInflater.inflate(R.layout.frgment_home_empty, parent, false)
        view.findViewById<TextView>(R.id.tv_empty).setText("点击此处，添加一笔记录")
        view.setOnClickListener {
            // A tap does nothing unless the hosting fragment is NewCountProductFragment.
            if(parentFragment is NewCountProductFragment){
                (parentFragment as NewCountProductFragment).goSelectProductActivity()
            }
        }
        return view
    }
}
