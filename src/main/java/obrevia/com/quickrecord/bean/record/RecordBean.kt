package obrevia.com.quickrecord.bean.record

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One record on the server: quantity (amount) of a product (name, price, unit) on date, its money
 * (total) and remark (description).
 */
@Parcelize
data class RecordBean(
    val amount: Double = 0.0,
    val date: Long = 0,
    val description: String = "",
    val id: String = "",
    val name: String = "",
    val price: Double = 0.0,
    val total: Double = 0.0,
    val unit: String = "",
    val updated: Long = 0
) : Parcelable
