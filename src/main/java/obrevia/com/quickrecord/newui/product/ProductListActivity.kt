/*
 * Shows the current ledger's products, filters them by name as the user types, and offers pin,
 * edit and delete actions from a floating menu on each row. The view model's productList fills
 * allProducts, which is the unfiltered source. A search fills mResults and swaps it into the
 * adapter, and an empty search box swaps allProducts back. When the create or detail screen
 * returns, its launcher clears the search and reloads the list. dispatchTouchEvent keeps the last
 * press point so showFloatMenu can open the menu there.
 */
package obrevia.com.quickrecord.newui.product

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.noober.menu.FloatMenu
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.bean.product.ProductRes
import obrevia.com.quickrecord.databinding.ActivityProductListBinding
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseActivity
import obrevia.com.quickrecord.newui.record.ProductTypeAdapter
import obrevia.com.quickrecord.util.extension.afterTextChanged
import obrevia.com.quickrecord.view.CustomLinearDecoration

class ProductListActivity : BaseActivity<ProductListVM, ActivityProductListBinding>() {
    internal lateinit var mAdapter: ProductTypeAdapter
    /**
     * Full list from the latest productList emission; clearing or cancelling a search restores the
     * adapter from it, and deletes remove from it so a later filter won't bring the product back.
     */
    internal val allProducts = ArrayList<ProductRes>()
    /**
     * Reused for every search and cleared before each pass, so it holds only the matches for the
     * current text.
     */
    internal val mResults = ArrayList<ProductRes>()

    @SuppressLint("SetTextI18n")
    override fun onDataBinding() {
        binding.apply {
            initToolBar(llTitle, "管理产品列表")
            tvLedger.text = "当前账本:${UserInfoManager.getUserInfo().defaultLedgerName}"

            initAdapter()
            initEvent()

            viewModel.apply {
                getProductList()
                // Copies the emission into allProducts for later filtering, while the adapter is
                // handed the emitted list itself.
                productList.observe(this@ProductListActivity, Observer {
                    allProducts.clear()
                    allProducts.addAll(it)
                    mAdapter.setNewInstance(it)
                })
            }
        }
    }

    /**
     * Created as a property initializer so registration happens before the activity starts; unlike
     * productDetailLauncher it reloads on any result, cancelled or not.
     */
    private val addProductLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Resets the search so the freshly loaded list is not shown through a stale filter.
            binding.cetSearch.setText(null)
            binding.cetSearch.clearFocus()
            viewModel.getProductList()
        }

    private fun initEvent() {
        binding.cetSearch.afterTextChanged {
            // Empty text ends the search and hides the result count and cancel button.
            if (TextUtils.isEmpty(it)) {
                binding.tvResult.visibility = View.GONE
                binding.tvCancel.visibility = View.GONE
                mAdapter.setNewInstance(allProducts)
            } else {
                mResults.clear()
                binding.tvResult.visibility = View.VISIBLE
                binding.tvCancel.visibility = View.VISIBLE
                for (i in 0 until allProducts.size) {
                    // contains is case-sensitive: with products "bolt" and "Box", typing "bo"
                    // keeps only "bolt", and the header shows a count of 1.
                    if (allProducts[i].name.contains(it)) mResults.add(allProducts[i])
                }
                binding.tvResult.text = "搜索结果（${mResults.size}）"
                // mResults is the same list object on every search, so the adapter is first set to
                // null before it is given mResults again.
                mAdapter.setNewInstance(null)
                mAdapter.setNewInstance(mResults)
            }
        }

        binding.tvCancel.setOnClickListener { cancelSearch() }

        binding.llAddType.setOnClickListener {
            addProductLauncher.launch(Intent(this, CreateProductActivity::class.java))
        }
    }

    private fun cancelSearch() {
        binding.cetSearch.setText(null)
        binding.cetSearch.clearFocus()
        mAdapter.setNewInstance(allProducts)
    }

    override fun getContentViewResId() = R.layout.activity_product_list

    private fun initAdapter() {
        mAdapter = ProductTypeAdapter()
        // Divider is a 0.6dp-tall light-grey strip spanning the row, with no insets.
        val dividerLine = ColorDrawable(Color.parseColor("#EDEDED"))
        dividerLine.setBounds(
            0,
            0,
            dividerLine.minimumWidth,
            SizeUtils.dp2px(0.6f)
        )
        binding.rvProductType.addItemDecoration(
            CustomLinearDecoration(
                LinearLayout.VERTICAL,
                dividerLine,
                0,
                0
            )
        )
        val emptyView = layoutInflater.inflate(R.layout.frgment_home_empty, null)
        emptyView.findViewById<TextView>(R.id.tv_message).text = "请先添加产品类型\n然后选择产品类型添加记录"
        // Tapping the empty placeholder acts like the add button and opens the create screen.
        emptyView.setOnClickListener {
            binding.llAddType.performClick()
        }
        mAdapter.setEmptyView(emptyView)
        binding.rvProductType.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            showFloatMenu(position)
        }
        // Long press opens the same menu as a tap and returns true so the press is consumed.
        mAdapter.setOnItemLongClickListener { adapter, view, position ->
            showFloatMenu(position)
            true
        }
    }

    private val productDetailLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only a RESULT_OK return triggers a reload; backing out of the detail screen keeps
            // the list and search as they are.
            if (it.resultCode == Activity.RESULT_OK) {
                binding.cetSearch.setText(null)
                binding.cetSearch.clearFocus()
                viewModel.getProductList()
            }
        }

    private val point = Point()

    /*记录按下的位置，用于弹出菜单*/
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // This matches the first touch of each gesture; the screen coordinates are kept so the
        // float menu opens where the row was pressed.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            point.x = ev.rawX.toInt()
            point.y = ev.rawY.toInt()
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun showFloatMenu(position: Int) {
        // The product is read once when the menu opens, and the menu actions all use this
        // instance.
        val item = mAdapter.getItem(position)
        val floatMenu = FloatMenu(this@ProductListActivity)
        floatMenu.items(
            SizeUtils.dp2px(120f),
            "置顶",
            "修改",
            "删除"
        )
        floatMenu.setOnItemClickListener { view: View?, menuPosition: Int ->
            when (menuPosition) {
                0 -> {
                    // The row and its data move together; the stored order changes through
                    // topProduct on the server side.
                    mAdapter.itemMove(position, 0)
                    ToastUtils.showShort("${item.name}置顶成功")
                    viewModel.topProduct(item.id)
                }
                // Editing opens the detail screen with the product attached under the "product"
                // key.
                1 -> productDetailLauncher.launch(
                    Intent(this@ProductListActivity, ProductDetailActivity::class.java)
                        .putExtra("product", item)
                )
                2 -> showAlertDialog(
                    this@ProductListActivity,
                    "温馨提示",
                    "【${item.name}】删除后不会影响以前的计件记录，只是不会在列表中显示，" +
                            "确定删除【${item.name}】吗？",
                    { dialog, _ ->
                        dialog?.dismiss()
                        // Position is the index in the list the adapter was showing when the menu
                        // opened, which may be the filtered results rather than allProducts, so the
                        // product is taken out of allProducts too.
                        mAdapter.removeAt(position)
                        allProducts.remove(item)
                        // The server delete is sent after the local removal, and the list is not
                        // reloaded afterwards.
                        viewModel.deleteProduct(item.id)
                    }, { dialog, _ -> dialog?.dismiss() })
            }
        }
        // Opens at the screen coordinates of the press recorded by dispatchTouchEvent.
        floatMenu.show(point)
    }
}
