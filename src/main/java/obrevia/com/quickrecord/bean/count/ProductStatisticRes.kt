/*
 * Response with an overall total and count, plus one statistic entry per product.
 */
package obrevia.com.quickrecord.bean.count

data class ProductStatisticRes (
    val total: Double = 0.0,
    val count: Double = 0.0,
    val list: List<ProductStatistic> = emptyList()
)
