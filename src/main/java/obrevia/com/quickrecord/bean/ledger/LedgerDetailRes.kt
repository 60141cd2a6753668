/*
 * Pairs a ledger with its member list and flattens both into a Parcel and back. Writing emits the
 * ledger's fields, then a member count, then each member in list order. Reading must take them in
 * that same order, because nothing marks where one record ends.
 */
package obrevia.com.quickrecord.bean.ledger

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class LedgerDetailRes(
    val ledger: LedgerRes = LedgerRes(),
    val members: ArrayList<LedgerMember> = ArrayList()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        ledger.writeToParcel(this, flags)
        // The count tells createFromParcel how many member records follow; an empty list writes 0
        // and reads back as an empty list.
        writeInt(members.size)
        members.forEach {
            it.writeToParcel(this, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LedgerDetailRes> = object : Parcelable.Creator<LedgerDetailRes> {

            override fun createFromParcel(parcel: Parcel): LedgerDetailRes {
                val ledger = LedgerRes.CREATOR.createFromParcel(parcel)
                val size = parcel.readInt()
                val members = ArrayList<LedgerMember>(size)
                repeat(size) {
                    val member = LedgerMember.CREATOR.createFromParcel(parcel)
                    members.add(member)
                }
                return LedgerDetailRes(ledger, members)
            }

            override fun newArray(size: Int): Array<LedgerDetailRes?> {
                return Array(size, {null})
            }

        }
    }

}
