/*
 * Binds product rows showing name and unit price, and reorders its list in place when a row is
 * dragged to a new position.
 */
package obrevia.com.quickrecord.newui.record

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.bean.product.ProductRes
import obrevia.com.quickrecord.util.DataConvertUtils

import kotlin.math.abs
import kotlin.ranges.coerceAtMost

class ProductTypeAdapter : BaseQuickAdapter<ProductRes,
        BaseViewHolder>(R.layout.item_product_type) {

    override fun convert(holder: BaseViewHolder, item: ProductRes) {
        holder.setText(R.id.tv_product_name, item.name)
        holder.setText(
            R.id.tv_product_price,
            "¥" + DataConvertUtils.formatNumber(item.price) + "元/" + item.unit
        )
    }

    fun itemMove(fromPosition: Int, toPosition: Int) {
        data.add(toPosition, data.removeAt(fromPosition))
        notifyItemMoved(fromPosition, toPosition)
        val minPosition = fromPosition.coerceAtMost(toPosition)
        val distance = abs(fromPosition - toPosition)
        // Every row between the two positions shifts by one, so all of them are rebound: moving 5
        // to 2 gives start 2 and count 4, covering rows 2 to 5.
        notifyItemRangeChanged(minPosition, distance + 1)
    }

}
