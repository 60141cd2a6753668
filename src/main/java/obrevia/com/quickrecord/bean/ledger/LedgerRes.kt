/*
 * Carries a ledger's identifiers, name, type, description and creator flag, and converts them to
 * and from a Parcel. The five strings are written first and the flag comes last as an int, the
 * opposite order from LedgerMember. createFromParcel reads them back in the same order.
 */
package obrevia.com.quickrecord.bean.ledger

import android.os.Parcel
import android.os.Parcelable

data class LedgerRes(
    val id: String = "",
    val displayName: String = "",
    val type: String = "",
    val description: String = "",
    val memberId: String = "",
    val creator: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(displayName)
        writeString(type)
        writeString(description)
        writeString(memberId)
        writeInt(if (creator) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LedgerRes> = object : Parcelable.Creator<LedgerRes> {
            override fun createFromParcel(parcel: Parcel): LedgerRes = with(parcel) {
                return LedgerRes(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    (readInt() != 0)
                )
            }

            override fun newArray(size: Int): Array<LedgerRes?> {
                return Array(size) { null }
            }
        }

    }
}
