/*
 * One record entry that extends BaseNode, so it can sit in node-based adapter lists; every field
 * has a default, so it can be built empty.
 */
package obrevia.com.quickrecord.bean.count

import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * 具体的记录项
 */
data class StatisticRecord (
    val amount: Double = 0.0,
    val created: Long = 0,
    val date: Long = 0,
    val description: String = "",
    val id: String = "",
    val name: String = "",
    val nickname: String = "",
    val price: Double = 0.0,
    val total: Double = 0.0,
    val unit: String = "",
    val updated: Long = 0,
) : BaseNode()  {
    /**
     * Returning null marks each record as a leaf with no child nodes.
     */
    override val childNode: MutableList<BaseNode>?
        get() = null
}
