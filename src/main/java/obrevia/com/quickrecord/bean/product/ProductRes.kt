/*
 * Product record that gives its name to the pinyin index base class and travels between Android
 * components as a Parcelable, with writing and reading kept in matching field order.
 */
package obrevia.com.quickrecord.bean.product

import android.os.Parcel
import android.os.Parcelable

data class ProductRes (
    val firstChar:String = "",
    val unit:String = "",
    val price:Double = 0.0,
    val name:String = "",
    val id:String = "",
    val ledgerId:String = "") :
        BaseIndexPinyinBean(), Parcelable {
    /**
     * The product name is the text the pinyin base class works from.
     */
    override fun getTarget(): String {
        return this.name
    }

    /**
     * Order here is the contract: five strings with price as a double third, read back in this
     * same sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstChar)
        parcel.writeString(unit)
        parcel.writeDouble(price)
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeString(ledgerId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductRes> {
        /**
         * Arguments follow the write order; each !! holds because every written string field is
         * non-nullable.
         */
        override fun createFromParcel(parcel: Parcel): ProductRes {
            return ProductRes(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        /**
         * Yields nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<ProductRes?> {
            return arrayOfNulls(size)
        }
    }
}
