package obrevia.com.quickrecord.bean.record

/**
 * One day's records of a ledger member with the day's money total and quantity.
 */
data class RecordRes(
    val total: Double = 0.0,
    val count: Double = 0.0,
    val list: MutableList<RecordBean> = mutableListOf()
)
