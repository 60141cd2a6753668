/*
 * Response with an overall total and count, plus records grouped per date.
 */
package obrevia.com.quickrecord.bean.count

data class ProductDateRes (
    val total: Double = 0.0,
    val count: Double = 0.0,
    val list: List<ProductDate> = emptyList()
)
