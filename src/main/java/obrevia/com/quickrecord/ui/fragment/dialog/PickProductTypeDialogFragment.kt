/*
 * Shows the product types stored locally in a bottom sheet, ordered by their Position field.
 * Tapping one closes the sheet and passes the tapped type to the host activity when it implements
 * Listener.
 */
package obrevia.com.quickrecord.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.adapter.PickProductTypeAdapter
import obrevia.com.quickrecord.greendao.GreenDaoManager
import obrevia.com.quickrecord.greendao.entity.ProductType
import obrevia.com.quickrecord.greendao.gen.ProductTypeDao

/**
 * 产品类型选择面板（本地数据库，按 Position 排序）；点击后关闭并回调宿主 Activity 的 [Listener]。
 */
class PickProductTypeDialogFragment : BottomSheetDialogFragment() {

    /**
     * Only the host activity is asked; a parent fragment that implements this gets no callback.
     */
    interface Listener {
        fun onItemClicked(productType: ProductType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_pick_product_type, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val types = GreenDaoManager.getInstance().newSession.productTypeDao.queryBuilder()
            .orderAsc(ProductTypeDao.Properties.Position).list()
        val adapter = PickProductTypeAdapter(types)
        // position indexes the same list the adapter shows, so it picks the tapped type. A host
        // without Listener gets nothing after the sheet closes.
        adapter.setOnItemClickListener { _, _, position ->
            dismiss()
            (activity as? Listener)?.onItemClicked(types[position])
        }
        view.findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }
}
