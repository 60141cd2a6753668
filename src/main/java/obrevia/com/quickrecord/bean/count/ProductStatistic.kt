package obrevia.com.quickrecord.bean.count

/**
 * 按名称/成员统计接口返回数据
 */
data class ProductStatistic (
    val name: String = "",
    val price: Double = 0.0,
    val records: MutableList<StatisticRecord> = mutableListOf(),
    val total: Double = 0.0,
    val amount: Double = 0.0,
    val unit: String = "",
    val updated: Long
)
