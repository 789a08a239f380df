/*
 * Holds an amount and a currency kind, with an optional custom currency id, that can be parcelled
 * and converted to a Price.
 */
package com.valritix.android.jmodel.inbox.model

import android.os.Parcel
import android.os.Parcelable

import com.hr.models.Price

data class CurrencyModel(
    val amount: Int,
    val type: CurrencyType,
    private val customCurrencyId: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrencyModel> = object : Parcelable.Creator<CurrencyModel> {
            override fun createFromParcel(parcel: Parcel): CurrencyModel = CurrencyModel(parcel)

            override fun newArray(size: Int): Array<CurrencyModel?> = arrayOfNulls(size)
        }

        /**
         * Placeholder with amount -1 in Gold and no custom currency id.
         */
        val EMPTY = CurrencyModel(-1, CurrencyType.CurrencyType_Gold)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrencyModel) return false

        if (amount != other.amount) return false
        if (type != other.type) return false
        if (customCurrencyId != other.customCurrencyId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = amount
        result = 31 * result + type.hashCode()
        result = 31 * result + (customCurrencyId?.hashCode() ?: 0)
        return result
    }

    /**
     * Passes the private customCurrencyId through unchanged, with type mapped by toCurrency.
     */
    fun toPrice() = Price(
        amount,
        type.toCurrency(),
        customCurrencyId
    )

    /**
     * Reads amount, type name and the nullable id in the order writeToParcel writes them; an
     * unknown type name makes valueOf throw IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        CurrencyType.valueOf(parcel.readString()!!),
        parcel.readString()
    )

    /**
     * writeString accepts null, so a missing custom id comes back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(amount)
        writeString(type.name)
        writeString(customCurrencyId)

        Unit
    }
}
