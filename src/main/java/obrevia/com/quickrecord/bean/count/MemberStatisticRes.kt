package obrevia.com.quickrecord.bean.count

/**
 * 按名称/成员统计接口返回数据
 */
data class MemberStatisticRes (
    val total: Double = 0.0,
    val count: Double = 0.0,
     val list: List<ProductStatistic> = emptyList()
)
