/*
 * Holds the statistic records for one date, alongside a total value.
 */
package obrevia.com.quickrecord.bean.count

data class ProductDate (
    val date: Long = 0,
    val records: List<StatisticRecord> = emptyList(),
    val total: Double = 0.0
)
