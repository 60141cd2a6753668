/*
 * Shows statistics grouped by product as a two-level list. getItemType maps ProductFirstNode to
 * type 1 and StatisticRecord to type 2, and init registers a provider for each. The record
 * provider gets isDate true, so each row prints its date before its time, and any other node gets
 * -1.
 */
package obrevia.com.quickrecord.newui.statistic.provider.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import obrevia.com.quickrecord.bean.count.StatisticRecord
import obrevia.com.quickrecord.newui.statistic.provider.ProductFirstProvider
import obrevia.com.quickrecord.newui.statistic.provider.ProductRecordProvider
import obrevia.com.quickrecord.newui.statistic.provider.node.ProductFirstNode

class ProductNodeTreeAdapter : BaseNodeAdapter() {

    companion object {
        const val EXPAND_COLLAPSE_PAYLOAD = 111

    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node: BaseNode = data[position]
        if (node is ProductFirstNode) {
            return 1
        } else if (node is StatisticRecord) {
            return 2
        }
        return -1
    }

    init {
        addNodeProvider(ProductFirstProvider())
        addNodeProvider(ProductRecordProvider(true))
    }
}
