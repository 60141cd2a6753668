/*
 * Carries one ledger member and converts it to and from a Parcel. The boolean travels as an int, 1
 * for true and 0 for false, and four strings follow it. createFromParcel reads them in exactly
 * that order, so a new field must go at the same position in both methods.
 */
package obrevia.com.quickrecord.bean.ledger

import android.os.Parcel
import android.os.Parcelable

data class LedgerMember(
    val creator: Boolean = false,
    val memberId: String = "",
    val nickname: String = "",
    val tail: String = "",
    val username: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(if (creator) 1 else 0)
        writeString(memberId)
        writeString(nickname)
        writeString(tail)
        writeString(username)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LedgerMember> = object : Parcelable.Creator<LedgerMember> {
            override fun createFromParcel(parcel: Parcel): LedgerMember = with(parcel) {
                return LedgerMember(
                    (readInt() != 0),
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!
                )
            }

            override fun newArray(size: Int): Array<LedgerMember?> {
                return Array(size) { null }
            }
        }
    }

}
