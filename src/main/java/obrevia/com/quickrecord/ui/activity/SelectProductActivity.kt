/*
 * Lists product types from the GreenDao database in ascending Position order and lets the user
 * pick one to start a new record. Typing in the search box replaces the adapter's list with a LIKE
 * query on the type name, and clearing the box or pressing cancel brings back the full list.
 * Picking an item opens NewRecordActivity with that type and the date string this screen was
 * started with. A SAVE_FINISH result from that screen closes this one as well. A successful add
 * through AddProductTypeActivity resets the search so the new type appears.
 */
package obrevia.com.quickrecord.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.base.BaseActivity
import obrevia.com.quickrecord.constant.IntentKey
import obrevia.com.quickrecord.greendao.GreenDaoManager
import obrevia.com.quickrecord.greendao.entity.ProductType
import obrevia.com.quickrecord.greendao.gen.ProductTypeDao
import obrevia.com.quickrecord.util.StatusBarUtil
import obrevia.com.quickrecord.view.CustomLinearDecoration

import kotlinx.android.synthetic.main.activity_select_product.*
import kotlinx.android.synthetic.main.frgment_home_empty.view.*

import java.util.ArrayList

class SelectProductActivity : BaseActivity() {

    /**
     * Request codes passed to startActivityForResult, which onActivityResult uses to tell the two
     * child screens apart.
     */
    companion object {
        const val ARG_ADD_PRODUCT_TYPE = 0x1
        const val ARG_ADD_PRODUCT_RECORD = 0x2
    }

    /**
     * Stays null until initAdapter runs, so every use goes through a safe call.
     */
    private var mAdapter: ProductTypeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarLightMode(this, false)
        // The layout must be set before initAdapter and initEvent touch the synthetic view
        // references.
        setContentView(R.layout.activity_select_product)
        initToolbar("选择产品类型")
        initAdapter()
        initEvent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without an Intent is ignored for both request codes, so a SAVE_FINISH sent with
        // no data does not close this screen.
        if (null != data) {
            when (requestCode) {
                //添加产品类型
                ARG_ADD_PRODUCT_TYPE -> {
                    // The flag defaults to false, so a missing extra leaves the search and the
                    // list as they are.
                    if (data.getBooleanExtra(IntentKey.ADD_PRODUCT_TYPE_SUCCESS, false)) {
                        cancelSearch()
                    }
                }
                //添加产品记录
                ARG_ADD_PRODUCT_RECORD -> {
                    // Only SAVE_FINISH from the record screen closes this picker as well; any other
                    // code leaves the list open for another choice.
                    if (NewRecordActivity.SAVE_FINISH == resultCode) {
                        finish()
                    }
                }
            }
        }
    }

    private fun initEvent() {
        cet_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An empty query hides the result count and the cancel button and shows every
                // type. Otherwise both show, and the list holds only the matches.
                if (TextUtils.isEmpty(s.toString())) {
                    tv_result.visibility = View.GONE
                    tv_cancel.visibility = View.GONE
                    mAdapter?.setNewInstance(getDatas().toMutableList())
                } else {
                    tv_result.visibility = View.VISIBLE
                    tv_cancel.visibility = View.VISIBLE
                    tv_result.text = "搜索结果（${getSearchDatas(s.toString()).size}）"
                    mAdapter?.setNewInstance(getSearchDatas(s.toString()).toMutableList())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        tv_cancel.setOnClickListener {
            cancelSearch()
        }
        ll_add_type.setOnClickListener {
            //添加产品类型
            startActivityForResult(Intent(this, AddProductTypeActivity::class.java), ARG_ADD_PRODUCT_TYPE)
        }
    }

    /**
     * Setting the text to null fires afterTextChanged with an empty value, which already reloads
     * the full list and hides the search controls. The reload below then runs the same query a
     * second time.
     */
    private fun cancelSearch() {
        cet_search.setText(null)
        //失去焦点
        cet_search.clearFocus()
        mAdapter?.setNewInstance(getDatas().toMutableList())
    }

    private fun initAdapter() {
        rv_product_type.layoutManager = LinearLayoutManager(this)
        // The bounds fix the divider's thickness at 0.6 dp converted to pixels, for example about
        // 2 px on a density-3 screen.
        val divider = ColorDrawable(Color.parseColor("#EDEDED"))
        divider.setBounds(0, 0, divider.minimumWidth, SizeUtils.dp2px(0.6f))
        rv_product_type.addItemDecoration(CustomLinearDecoration(LinearLayoutManager.VERTICAL, divider, 0, 0))

        //添加emptyView
        mAdapter = ProductTypeAdapter(getDatas() as ArrayList<ProductType>)
        // The adapter shows this view while its list is empty. Tapping it behaves like tapping the
        // add-type row.
        val emptyView = layoutInflater.inflate(R.layout.frgment_home_empty, null)
        emptyView.tv_empty_tip.text = "请先添加产品类型\n然后选择产品类型添加记录"
        emptyView.setOnClickListener {
            ll_add_type.performClick()
        }
        mAdapter?.setEmptyView(emptyView)
        rv_product_type.adapter = mAdapter

        //条目点击
        mAdapter?.setOnItemClickListener { _, _, position ->
            val type = mAdapter?.getItem(position)
            val intent = Intent(this, NewRecordActivity::class.java)
            // Forwards the date string this activity received, unchanged.
            intent.putExtra(IntentKey.YEAR_MONTH_DATE, getIntent().getStringExtra(IntentKey.YEAR_MONTH_DATE))
            // The item travels as a Serializable Intent extra; a null item is sent as null.
            intent.putExtra(IntentKey.PRODUCT_TYPE, type)
            startActivityForResult(intent, ARG_ADD_PRODUCT_RECORD)
        }
    }

    /**
     * 获取产品类型
     * 返回按位置排序后的数据
     */
    private fun getDatas(): MutableList<ProductType> {
        // Opens a new DAO session on each call and returns every row sorted by Position. The elvis
        // operator turns a null result into an empty list.
        val productTypes = GreenDaoManager.getInstance().newSession.productTypeDao.queryBuilder().orderAsc(ProductTypeDao.Properties.Position).list()
        return productTypes ?: mutableListOf()
    }

    private fun getSearchDatas(likeStr: String): MutableList<ProductType> {
        // The text matches anywhere in the type name. A % or _ typed by the user acts as a SQL
        // wildcard, so "a_c" also matches "abc".
        val productTypes = GreenDaoManager.getInstance().newSession.productTypeDao.queryBuilder().where(ProductTypeDao.Properties.ProductType.like("%$likeStr%")).orderAsc(ProductTypeDao.Properties.Position).list()
        return productTypes ?: mutableListOf()
    }

    /**
     * The passed list is copied into a new mutable list for BaseQuickAdapter. Each row shows the
     * type name and its price prefixed with ¥.
     */
    inner class ProductTypeAdapter(data: ArrayList<ProductType>) : BaseQuickAdapter<ProductType, BaseViewHolder>(R.layout.item_product_type, data.toMutableList()) {
        override fun convert(holder: BaseViewHolder, item: ProductType) {
            if (null != item) {
                holder.setText(R.id.tv_product_name, item.productType)
                holder.setText(R.id.tv_product_price, "¥${item.productPrice}")
            }
        }
    }

}
