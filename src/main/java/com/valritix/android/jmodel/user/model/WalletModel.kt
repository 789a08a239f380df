/*
 * Holds fixed currency balances plus an array of custom currencies, with equality, hashing and
 * text output that look at the array's contents, and a Parcel round trip. writeToParcel emits the
 * six ints, then the array length and each entry, and CREATOR reads them in the same order.
 */
package com.valritix.android.jmodel.user.model

import android.os.Parcel
import android.os.Parcelable

class WalletModel(
    val bubbles: Int,
    val gold: Int,
    val grabTokens: Int,
    val promoTokens: Int,
    val roomBoostTokens: Int,
    val roomVoiceTokens: Int,
    val customCurrencies: Array<CustomCurrencyModel>,
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as WalletModel

        if (this.bubbles != other.bubbles) return false
        if (this.gold != other.gold) return false
        if (this.grabTokens != other.grabTokens) return false
        if (this.promoTokens != other.promoTokens) return false
        if (this.roomBoostTokens != other.roomBoostTokens) return false
        if (this.roomVoiceTokens != other.roomVoiceTokens) return false
        // contentEquals compares entries pairwise in order, so the same currencies listed in a
        // different order are unequal.
        if (!this.customCurrencies.contentEquals(other.customCurrencies)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.bubbles
        result = 31 * result + this.gold
        result = 31 * result + this.grabTokens
        result = 31 * result + this.promoTokens
        result = 31 * result + this.roomBoostTokens
        result = 31 * result + this.roomVoiceTokens
        // contentHashCode keeps hashing consistent with contentEquals; with all balances zero and
        // an empty array the result is 1, because an empty array hashes to 1.
        result = 31 * result + this.customCurrencies.contentHashCode()
        return result
    }

    override fun describeContents() = 0

    override fun toString() = "WalletModel(bubbles=$bubbles, gold=$gold, grabTokens=$grabTokens, promoTokens=$promoTokens, roomBoostTokens=$roomBoostTokens, roomVoiceTokens=$roomVoiceTokens, customCurrencies=${this.customCurrencies.contentToString()})"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.bubbles)
        parcel.writeInt(this.gold)
        parcel.writeInt(this.grabTokens)
        parcel.writeInt(this.promoTokens)
        parcel.writeInt(this.roomBoostTokens)
        parcel.writeInt(this.roomVoiceTokens)
        // The length goes first so the reader can size the array before reading any entries.
        parcel.writeInt(this.customCurrencies.size)
        this.customCurrencies.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletModel> =
            object : Parcelable.Creator<WalletModel> {
                override fun createFromParcel(parcel: Parcel) =
                    WalletModel(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        Array(parcel.readInt()) {
                            CustomCurrencyModel.CREATOR.createFromParcel(parcel)
                        }
                    )

                override fun newArray(size: Int) = arrayOfNulls<WalletModel>(size)
            }
    }
}
