/*
 * Lists the stored product types in a drag-reorderable list and opens AddProductTypeActivity to
 * add or edit one. On every onResume the types are read again from a new greenDAO session, sorted
 * by their position column, and a copy is handed to the adapter, so changes made in the editor
 * show on return. While a row is dragged, the items it passes and then the dropped item get new
 * position values written to the database, so the stored order follows the drag. Tapping a row
 * sends that type to the editor; the add button and the empty view send null.
 */
package obrevia.com.quickrecord.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.snackbar.Snackbar

import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.adapter.ProductTypeAdapter
import obrevia.com.quickrecord.base.BaseActivity
import obrevia.com.quickrecord.constant.IntentKey
import obrevia.com.quickrecord.greendao.GreenDaoManager
import obrevia.com.quickrecord.greendao.entity.ProductType
import obrevia.com.quickrecord.greendao.gen.ProductTypeDao
import obrevia.com.quickrecord.util.StatusBarUtil
import obrevia.com.quickrecord.view.CustomLinearDecoration

import kotlinx.android.synthetic.main.activity_product_type.*

class ProductTypeActivity : BaseActivity() {
    private val TAG = javaClass.simpleName

    private var mAdapter: ProductTypeAdapter? = null

    // The adapter is built on this list in initAdapter, but getDatas later assigns a new list
    // here, so the adapter is refreshed through setNewInstance and not through this reference.
    private var mData: MutableList<ProductType> = arrayListOf()
    // Captured when a drag starts and written when it ends, so the dragged item keeps its identity
    // while adapter indexes shift under it.
    var dragProductType: ProductType? = null
    private var mItemTouchHelper: ItemTouchHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarLightMode(this, false)
        setContentView(R.layout.activity_product_type)
        initToolbar("产品类型")

        initAdapter()

        findViewById<LinearLayout>(R.id.ll_add_type).setOnClickListener {
            goAddProductType(null)
        }
    }

    private fun initAdapter() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        val drawable = ColorDrawable(Color.parseColor("#EDEDED"))
        // The bounds give the divider a height of 0.6dp in pixels, with zero left and right insets
        // passed to the decoration.
        drawable.setBounds(0, 0, drawable.minimumWidth, SizeUtils.dp2px(0.6f))
        recyclerView.addItemDecoration(CustomLinearDecoration(LinearLayoutManager.VERTICAL, drawable, 0, 0))
        val onItemDragListener = object : OnItemDragListener {
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                Log.d(TAG, "drag start+pos->$pos")
                // Reads the item before any swap, while pos still points at it.
                dragProductType = mAdapter?.getItem(pos)
            }

            // Fires once per swap step. The item moved into `from` gets `from` as its position and
            // is written straight away, so the stored order follows every intermediate move.
            override fun onItemDragMoving(source: RecyclerView.ViewHolder, from: Int, target: RecyclerView.ViewHolder, to: Int) {
                Log.d(TAG, "move from: " + source.adapterPosition + " to: " + target.adapterPosition)
                val productType = mAdapter!!.getItem(from)
                productType!!.position = from
                GreenDaoManager.getInstance().newSession.update(productType)
            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                Log.d(TAG, "drag end$pos")
                (viewHolder as BaseViewHolder).setTextColor(R.id.tv_product_name, Color.BLACK)

                // pos is the final index. For example, dragging row 0 to row 2 gives the passed
                // items positions 0 and 1 during the moves, and this line gives the dragged item
                // position 2.
                dragProductType?.position = pos
                GreenDaoManager.getInstance().newSession.productTypeDao.update(dragProductType)
            }
        }
        val mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.textSize = SizeUtils.sp2px(16f).toFloat()
        mPaint.color = Color.BLACK
        mPaint.textAlign = Paint.Align.LEFT
        mAdapter = ProductTypeAdapter(mData)
        // Shown by the adapter while the list is empty; a tap on it runs the same handler as the
        // add button through performClick.
        var emptyView = layoutInflater.inflate(R.layout.frgment_home_empty, null)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "请先添加产品类型"
        emptyView.setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_add_type).performClick()
        }
        mAdapter?.setEmptyView(emptyView)
        mItemTouchHelper?.attachToRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
        mAdapter?.run {
            setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
            val draggableModule = draggableModule
            // 开启拖拽
            draggableModule.isDragEnabled = true
            // The listener above is what saves the new order; without it, drags would only reorder
            // the list on screen.
            draggableModule.setOnItemDragListener(onItemDragListener)

            // 侧滑方向：左右
            draggableModule.itemTouchHelperCallback.setSwipeMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)
            // A row tap opens the editor with that row's type, so the editor can prefill it.
            setOnItemClickListener { adapter, _, position ->
                goAddProductType(mAdapter?.getItem(position))
            }
        }
        recyclerView.adapter = mAdapter
    }

    // A null productType means a new type is being added; the extra is put either way.
    private fun goAddProductType(productType: ProductType?) {
        val intent = Intent(this, AddProductTypeActivity::class.java)
        intent.putExtra(IntentKey.PRODUCT_TYPE, productType)
        startActivity(intent)
    }

    private fun getDatas() {
        // Ascending by position, which is the column the drag listener rewrites.
        mData = GreenDaoManager.getInstance().newSession.productTypeDao.queryBuilder().orderAsc(ProductTypeDao.Properties.Position).list()
    }

    override fun onResume() {
        super.onResume()
        getDatas()
        mAdapter?.run {
            // toMutableList gives the adapter its own copy, so adapter edits such as addData do
            // not change mData.
            setNewInstance(mData.toMutableList())
        }
    }

    // Shows a short snackbar; its action puts the item back at pos in the adapter and inserts it
    // into the database again.
    private fun cancelDelete(pos: Int, productType: ProductType) {
        val viewGroup = findViewById<View>(android.R.id.content) as ViewGroup
        val snackbar = Snackbar
                .make(viewGroup, "撤销删除该条消息", Snackbar.LENGTH_SHORT)
        snackbar.view.setBackgroundResource(R.color.colorPrimary)
        snackbar.setActionTextColor(Color.WHITE)
        snackbar.setAction("撤销") {
            mAdapter!!.addData(pos, productType)
            GreenDaoManager.getInstance().newSession.productTypeDao.insert(productType)
        }.show()
    }
}
