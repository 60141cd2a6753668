/*
 * Shows the product list from ProductListVM and lets the user search it, add a product, pick one
 * to record against, or pin, edit or delete one from a long-press menu. allProducts keeps the last
 * full list delivered by productList. mResults keeps the current search matches. The adapter is
 * switched between the full list and the matches. Product lists are reloaded after returning from
 * the create activity, and after a successful return from the detail activity, by clearing the
 * search and asking the view model again.
 */
package obrevia.com.quickrecord.newui.record

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.noober.menu.FloatMenu
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.bean.product.ProductRes
import obrevia.com.quickrecord.constant.SpKey
import obrevia.com.quickrecord.databinding.FragmentTimeSortBinding
import obrevia.com.quickrecord.newbase.BaseFragment
import obrevia.com.quickrecord.newui.product.CreateProductActivity
import obrevia.com.quickrecord.newui.product.ProductDetailActivity
import obrevia.com.quickrecord.newui.product.ProductListVM
import obrevia.com.quickrecord.util.extension.afterTextChanged
import obrevia.com.quickrecord.view.CustomLinearDecoration

/**
 * Bundle key written by newInstance and read back in onCreate.
 */
private const val ARG_YMD = "param1"

class TimeSortFragment : BaseFragment<ProductListVM, FragmentTimeSortBinding>() {
    private var ymd: String? = null

    lateinit var mAdapter: ProductTypeAdapter
    /**
     * Full list as last delivered by productList; search filters from it and cancelling a search
     * shows it again.
     */
    val allProducts = ArrayList<ProductRes>()
    /**
     * Reused for every query and cleared before each refill.
     */
    val mResults = ArrayList<ProductRes>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            ymd = it.getString(ARG_YMD)
        }
    }

    /**
     * Reloads whatever the result code, so cancelling creation also refreshes.
     */
    private val addProductLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            updateProductList()
        }

    /**
     * 点击列表项，进入添加记录页面
     */
    private val selectProductLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            //添加记录完成后返回 SAVE_FINISH，关闭当前页面
            if (it.resultCode == NewRecordActivity.SAVE_FINISH) {
                // Only SAVE_FINISH closes the host activity; any other result leaves the
                // selection list open.
                requireActivity().finish()
            }
        }

    /**
     * 查看产品详情，返回成功后刷新列表
     */
    private val productDetailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only RESULT_OK triggers a reload; other results keep the current list and search.
            if (Activity.RESULT_OK == it.resultCode) {
                updateProductList()
            }
        }

    /**
     * Resets the search box and focus before requesting data, so the new list arrives through the
     * productList observer without a stale query on screen.
     */
    private fun updateProductList() {
        binding.cetSearch.setText(null)
        binding.cetSearch.clearFocus()
        viewModel.getProductList()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_time_sort
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initAdapter must run first because initEvent and the observer both use the lateinit
        // mAdapter.
        initAdapter()
        initEvent()
        viewModel.apply {
            getProductList()
            productList.observe(viewLifecycleOwner) {
                // The hint appears for 7 or more products. The flag is set only by the pin action,
                // so the hint repeats on every list delivery until the user pins something.
                if (it.size > 6 && !SPUtils.getInstance().getBoolean(SpKey.SHOWN_LONG_PRESS)) {
                    //列表较长且尚未置顶过时，提示可以长按置顶
                    ToastUtils.showLong("长按列表项可置顶")
                }
                allProducts.clear()
                allProducts.addAll(it)
                // The adapter gets the delivered list itself, while allProducts holds a separate
                // copy of its items.
                mAdapter.setNewInstance(it)
            }
        }
    }

    private fun initEvent() {
        binding.apply {
            //搜索
            cetSearch.afterTextChanged {
                // An empty query hides the result label and cancel button and shows the full list
                // again.
                if (TextUtils.isEmpty(it)) {
                    tvResult.visibility = View.GONE
                    tvCancel.visibility = View.GONE
                    mAdapter.setNewInstance(allProducts)
                } else {
                    mResults.clear()
                    tvResult.visibility = View.VISIBLE
                    tvCancel.visibility = View.VISIBLE
                    allProducts.forEach { productRes ->
                        if (productRes.name.contains(it)) {
                            mResults.add(productRes)
                        }
                    }
                    tvResult.text = "搜索结果（${mResults.size}）"
                    // mResults is the same instance on every query, so passing null first makes
                    // the next call receive a list different from the one the adapter already
                    // holds.
                    mAdapter.setNewInstance(null)
                    mAdapter.setNewInstance(mResults)
                }
            }
            //取消搜索
            tvCancel.setOnClickListener {
                cancelSearch()
            }
            llAddType.setOnClickListener {
                addProductLauncher.launch(
                    Intent(
                        requireActivity(),
                        CreateProductActivity::class.java
                    )
                )
            }
        }
    }

    private fun cancelSearch() {
        binding.cetSearch.setText(null)
        binding.cetSearch.clearFocus()
        mAdapter.setNewInstance(allProducts)
    }

    private fun initAdapter() {
        mAdapter = ProductTypeAdapter()
        // The divider's height comes from its bounds: 0.6dp converted to pixels.
        val divider = ColorDrawable(Color.parseColor("#EDEDED")).apply {
            setBounds(0, 0, minimumWidth, SizeUtils.dp2px(0.6f))
        }
        binding.rvProductType.addItemDecoration(
            CustomLinearDecoration(
                LinearLayout.VERTICAL,
                divider,
                0,
                0
            )
        )
        // Tapping the empty view forwards to the add button, so it opens CreateProductActivity the
        // same way.
        val emptyView = layoutInflater.inflate(R.layout.frgment_home_empty, null).apply {
            findViewById<TextView>(R.id.tv_empty).text = "请先添加产品类型\n然后选择产品类型添加记录"
            setOnClickListener {
                binding.llAddType.performClick()
            }
        }
        mAdapter.setEmptyView(emptyView)
        binding.rvProductType.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val productRes = mAdapter.getItem(position)
            // The chosen product travels under the "product" extra. A SAVE_FINISH result then
            // closes the host activity.
            selectProductLauncher.launch(Intent(requireContext(), NewRecordActivity::class.java).apply {
                putExtra("product", productRes)
            })
        }
        //长按弹出置顶、修改、删除菜单
        mAdapter.setOnItemLongClickListener { adapter, view, position ->
            val productRes = mAdapter.getItem(position)
            val menu = FloatMenu(requireActivity())
            // Menu positions 0, 1 and 2 map to pin, edit and delete, in the branches below.
            menu.items(SizeUtils.dp2px(120f), "置顶", "修改", "删除")
            menu.setOnItemClickListener { _, menuPosition ->
                when (menuPosition) {
                    0 -> {
                        // Pinning once marks the long-press hint as seen, which stops the toast in
                        // the observer.
                        SPUtils.getInstance().put(SpKey.SHOWN_LONG_PRESS, true)
                        //排列到第一位
                        mAdapter.itemMove(position,0)
                        ToastUtils.showShort("${productRes.name}置顶成功")
                        //调用置顶的接口
                        viewModel.topProduct(productRes.id)
                    }
                    1 -> {
                        productDetailLauncher.launch(
                            Intent(
                                requireContext(),
                                ProductDetailActivity::class.java
                            )
                                .putExtra(
                                    "product",
                                    productRes
                                )
                        )
                    }
                    2 -> {
                        mActivity.showAlertDialog(
                            mActivity,
                            "温馨提示",
                            "【${productRes.name}】删除后不会影响以前的计件记录，只是不会在列表中显示，确定删除【${productRes.name}】吗？",
                            { d, _ ->
                                d?.dismiss()
                                // During a search the adapter holds mResults, so removeAt drops
                                // the row there. The product is then removed from allProducts by
                                // identity, so it stays gone after the search is cancelled.
                                mAdapter.removeAt(position)
                                allProducts.remove(productRes)
                                viewModel.apply {
                                    deleteProduct(productRes.id)
                                }
                            },
                            { d, _ -> d?.dismiss() })
                    }
                }
            }
            // The menu is shown only when the host is SelectProductActivity, at the point it
            // exposes. Under any other host nothing appears.
            if (requireActivity() is SelectProductActivity) {
                menu.show((requireActivity() as SelectProductActivity).point)
            }
            // Returning true consumes the long press, so the item click listener does not also
            // fire.
            true
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param ymd Parameter 1.
         * @return A new instance of fragment TimeSortFragment.
         */
        @JvmStatic
        fun newInstance(ymd: String) =
            TimeSortFragment().apply {
                // The date string is stored under ARG_YMD so onCreate can read it back, including
                // after the fragment is recreated.
                val args = Bundle()
                args.putString(ARG_YMD, ymd)
                arguments = args
            }
    }
}
