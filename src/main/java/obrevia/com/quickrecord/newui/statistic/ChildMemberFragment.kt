/*
 * Shows statistics grouped by member as a two-level expandable list. initView sets up the divider,
 * the empty view and the adapter. onObserve then watches memberStatisticRes and copies its count
 * and total into the member totals. It builds one first-level node per member, carrying that
 * member's total, amount and name, with the member's records as children. Each new result replaces
 * the whole list.
 */
package obrevia.com.quickrecord.newui.statistic

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.databinding.FragmentChildMemberBinding
import obrevia.com.quickrecord.newbase.BaseFragment
import obrevia.com.quickrecord.newui.statistic.provider.adapter.MemberNodeTreeAdapter
import obrevia.com.quickrecord.newui.statistic.provider.node.MemberFirstNode
import obrevia.com.quickrecord.util.RecycleViewDivider

class ChildMemberFragment : BaseFragment<CountProductVM, FragmentChildMemberBinding>() {

    private val memberNodeTreeAdapter:MemberNodeTreeAdapter= MemberNodeTreeAdapter()

    override fun layoutId(): Int {
        return R.layout.fragment_child_member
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
        viewModel.memberStatisticRes.observe(this) {
            // Sets the member totals, so the member tab keeps its own count and money apart from
            // the date and product tabs.
            viewModel.memberTotalAmount.value = it.count
            viewModel.memberTotalMoney.value = it.total
            val list= arrayListOf<BaseNode>()
            it.list.forEachIndexed { index, memberCount ->
                val childNodes= arrayListOf<BaseNode>()
                // Records are added as child nodes as they are, so their order in the result is
                // the order shown under the member.
                memberCount.records.forEach {
                    childNodes.add(it)
                }
                // Arguments are positional, so total, amount and name must stay in the order
                // MemberFirstNode's constructor expects.
                val item = MemberFirstNode(
                    childNodes,
                    memberCount.total,
                    memberCount.amount,
                    memberCount.name
                )
                // Only the first member opens: for members A and B, A starts expanded and B
                // collapsed.
                item.isExpanded = index == 0
                list.add(item)
            }
            // setList swaps in the new list, and when it is empty the adapter falls back to the
            // empty view.
            memberNodeTreeAdapter.setList(list)
        }
    }
    private fun initRecordAdapter() {
        val divider = RecycleViewDivider(
            activity, 0,
            R.drawable.divider_tab_home
        )
        binding.rvProductType.addItemDecoration(divider)
        memberNodeTreeAdapter.setEmptyView(getEmptyView())
        binding.rvProductType.setAdapter(memberNodeTreeAdapter)
    }
    private fun getEmptyView(): View {
        val parent = binding.rvProductType.parent as ViewGroup
        // The view is inflated with the RecyclerView's parent for layout params but not attached,
        // leaving placement to the adapter.
        val view = layoutInflater.inflate(R.layout.frgment_home_empty, parent, false)
        view.findViewById<TextView>(R.id.tv_empty).setText("点击此处，添加一笔记录")
        view.setOnClickListener {
            // The click only opens product selection when the parent fragment is
            // NewCountProductFragment; under any other parent it is ignored.
            if(parentFragment is NewCountProductFragment){
                (parentFragment as NewCountProductFragment).goSelectProductActivity()
            }
        }
        return view
    }
}
