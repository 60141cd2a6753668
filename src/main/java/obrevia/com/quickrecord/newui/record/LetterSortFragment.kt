/*
 * Shows the product list of ProductListVM sorted by index letter and then by name, and keeps that
 * full list in allProducts. The adapter gets either that list or a subset filtered by name.
 * Touching a letter on the side bar shows it in an overlay and scrolls to the first product with
 * that letter, but only while the search box is empty, because positions are counted in
 * allProducts. Adding a product opens CreateProductActivity, and the list is fetched again
 * whenever that screen returns.
 */
package obrevia.com.quickrecord.newui.record

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.bean.product.ProductRes
import obrevia.com.quickrecord.databinding.FragmentLetterSortBinding
import obrevia.com.quickrecord.newbase.BaseFragment
import obrevia.com.quickrecord.newui.product.CreateProductActivity
import obrevia.com.quickrecord.newui.product.ProductListVM
import obrevia.com.quickrecord.util.extension.afterTextChanged

private const val ARG_YMD = "param1"

/**
 * Lists the products grouped by their first letter, with an A-Z bar to jump to a letter and a
 * name filter; tapping a product opens NewRecordActivity.
 */
class LetterSortFragment : BaseFragment<ProductListVM, FragmentLetterSortBinding>() {
    private var ymd: String? = null
    private lateinit var mAdapter: SelectProductAdapter
    private val allProducts = ArrayList<ProductRes>()

    /**
     * Registered as a property so it exists before the fragment is created, as the Activity Result
     * API requires; the list reloads on any result, cancel included.
     */
    private val addProductLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.getProductList()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ymd = arguments?.getString(ARG_YMD)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_letter_sort
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts on allProducts, which stays empty until productList delivers.
        mAdapter = SelectProductAdapter(requireActivity(), allProducts)
        binding.rvProductType.adapter = mAdapter
        initEvent()
        viewModel.apply {
            getProductList()
            productList.observe(this@LetterSortFragment) {
                allProducts.clear()
                // Letters compare as strings and names break ties: (B, Bread), (A, Banana), (A,
                // Apple) become (A, Apple), (A, Banana), (B, Bread).
                allProducts.addAll(it.sortedWith(compareBy<ProductRes> { p -> letterOf(p) }.thenBy { p -> p.name }))
                mAdapter.updateData(allProducts)
            }
        }
    }

    /** The product's index letter; "#" sorts after A-Z. */
    private fun letterOf(product: ProductRes): String {
        val c = product.firstChar.uppercase()
        // uppercase can return more than one character (ß becomes SS), so only a single A-Z
        // character counts; an empty, digit or other first character gets #.
        return if (c.length == 1 && c[0] in 'A'..'Z') c else "#"
    }

    private fun initEvent() {
        binding.apply {
            sideIndexBar.setOnIndexTouchListener { letter, touching ->
                tvOverlay.text = letter
                tvOverlay.visibility = if (touching) View.VISIBLE else View.GONE
                // Gives -1 when no product has that letter, and then the list stays where it is.
                val position = allProducts.indexOfFirst { letterOf(it) == letter }
                if (position >= 0 && cetSearch.text.isNullOrEmpty()) {
                    (rvProductType.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
                }
            }
            cetSearch.afterTextChanged { text ->
                if (TextUtils.isEmpty(text)) {
                    tvResult.visibility = View.GONE
                    tvCancel.visibility = View.GONE
                    mAdapter.updateData(allProducts)
                } else {
                    // Case-sensitive substring match on the name; allProducts itself is not
                    // changed, so clearing the search brings it back.
                    val results = allProducts.filter { it.name.contains(text) }
                    tvResult.visibility = View.VISIBLE
                    tvCancel.visibility = View.VISIBLE
                    tvResult.text = "搜索结果（${results.size}）"
                    mAdapter.updateData(results)
                }
            }
            tvCancel.setOnClickListener {
                // Clearing the text fires afterTextChanged with empty text, which hides the result
                // views and restores the full list.
                cetSearch.setText(null)
                cetSearch.clearFocus()
            }
            llAddType.setOnClickListener {
                addProductLauncher.launch(Intent(requireActivity(), CreateProductActivity::class.java))
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(ymd: String) =
            LetterSortFragment().apply {
                // ymd goes into the arguments so it survives re-creation, and onCreate reads it
                // back.
                arguments = Bundle().apply { putString(ARG_YMD, ymd) }
            }
    }
}
