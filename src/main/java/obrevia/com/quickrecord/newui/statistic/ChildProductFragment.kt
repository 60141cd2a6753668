/*
 * Shows statistics grouped by product as a two-level expandable list. initView installs the
 * divider, the empty view and the adapter. onObserve then watches productStatisticRes and writes
 * its total and count into the product totals. It creates one first-level node per product with
 * that product's records as children, passing name, amount, total, price and unit. Each emitted
 * result rebuilds the whole list from scratch.
 */
package obrevia.com.quickrecord.newui.statistic

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.databinding.FragmentChildProductBinding
import obrevia.com.quickrecord.newbase.BaseFragment
import obrevia.com.quickrecord.newui.statistic.provider.adapter.ProductNodeTreeAdapter
import obrevia.com.quickrecord.newui.statistic.provider.node.ProductFirstNode
import obrevia.com.quickrecord.util.RecycleViewDivider

class ChildProductFragment : BaseFragment<CountProductVM, FragmentChildProductBinding>() {

    override fun layoutId(): Int {
        return R.layout.fragment_child_product
    }

    override fun isShare(): Boolean {
        return true
    }

    private val productNodeTreeAdapter:ProductNodeTreeAdapter= ProductNodeTreeAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initProductAdapter()
    }

    override fun onObserve() {
        super.onObserve()
        viewModel.productStatisticRes.observe(this) {
            // Writes to the product totals, which are separate from the date and member tabs that
            // share this view model.
            viewModel.productTotalMoney.value = it.total
            viewModel.productTotalAmount.value = it.count
            val list= arrayListOf<BaseNode>()
            it.list.forEachIndexed { index, productCount ->
                val childNodes= arrayListOf<BaseNode>()
                // Child records keep the order they have in the result and are not filtered or
                // sorted here.
                productCount.records.forEach {
                    childNodes.add(it)
                }
                // Arguments are positional, so name, amount, total, price and unit must match
                // ProductFirstNode's constructor order.
                val item = ProductFirstNode(
                    childNodes,
                    productCount.name,
                    productCount.amount,
                    productCount.total,
                    productCount.price,
                    productCount.unit
                )
                // Only the first product opens: with products X, Y and Z, X is expanded and Y and
                // Z begin collapsed.
                item.isExpanded = index == 0
                list.add(item)
            }
            // Replaces any earlier list, and an empty list brings up the empty view.
            productNodeTreeAdapter.setList(list)
        }
    }
    private fun initProductAdapter() {
        val divider = RecycleViewDivider(
            requireActivity(), 0,
            R.drawable.divider_tab_home
        )
        binding.rvProductType.addItemDecoration(divider)
        productNodeTreeAdapter.setEmptyView(getEmptyView())
        binding.rvProductType.setAdapter(productNodeTreeAdapter)
    }
    private fun getEmptyView(): View {
        val parent = binding.rvProductType.parent as ViewGroup
        // Inflated with the RecyclerView's parent only for layout params, and not attached to it.
        val view = layoutInflater.inflate(R.layout.frgment_home_empty, parent, false)
        view.findViewById<TextView>(R.id.tv_empty).setText("点击此处，添加一笔记录")
        view.setOnClickListener {
            // Only a NewCountProductFragment parent reacts to the tap, by opening product
            // selection.
            if(parentFragment is NewCountProductFragment){
                (parentFragment as NewCountProductFragment).goSelectProductActivity()
            }

        }
        return view
    }


}
