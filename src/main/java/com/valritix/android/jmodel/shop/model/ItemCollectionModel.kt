/*
 * Carries one shop item collection (its sections, timing, free-purchase count, images, color, sale
 * type and wallet currencies) across an Android Parcel and rebuilds it on the other side.
 * writeToParcel flattens the fields in declaration order, and Creator.createFromParcel must read
 * them back in exactly that order. Nullable nested objects and the badge list are preceded by a
 * 0/1 presence flag, and lists carry a size count first. Sections, the color and currencies write
 * and read their own bytes through their own writeToParcel and CREATOR, all sharing the same
 * parcel position.
 */
package com.valritix.android.jmodel.shop.model

import android.os.Parcel
import android.os.Parcelable

import com.valritix.android.jmodel.closet.model.ColorModel
import com.valritix.android.jmodel.inbox.model.CurrencyModel

data class ItemCollectionModel(
    val collectionId: String,
    val title: String,
    val bannerUrl: String,
    val badges: List<Int>?,
    val sections: List<ItemCollectionSectionModel>,
    val hasExpiration: Boolean,
    val startsAt: Long,
    val expiresAt: Long,
    val numFreePurchases: Int,
    val primaryImageUrl: String?,
    val secondaryImageUrl: String?,
    val explanation: String?,
    val color: ColorModel?,
    val limitedSaleType: LimitedSaleModelType,
    val walletCurrencies: List<CurrencyModel>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemCollectionModel> = Creator()
    }

    class Creator : Parcelable.Creator<ItemCollectionModel> {
        /**
         * Each read here pairs with one write in writeToParcel; reading one field out of order
         * shifts every later read and corrupts or crashes the rest.
         */
        override fun createFromParcel(parcel: Parcel): ItemCollectionModel =
            ItemCollectionModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<Int>(size).apply {
                        // After presence flag 1 and a size of, for example, 3, exactly three badge
                        // ints follow.
                        repeat(size) { add(parcel.readInt()) }
                    }
                },
                parcel.readInt().let { size ->
                    ArrayList<ItemCollectionSectionModel>(size).apply {
                        // The nested reader advances the shared parcel position past each
                        // section's bytes before the next field is read.
                        repeat(size) { add(ItemCollectionSectionModel.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ColorModel.CREATOR.createFromParcel(parcel),
                LimitedSaleModelType.valueOf(parcel.readString()!!),
                parcel.readInt().let { size ->
                    ArrayList<CurrencyModel>(size).apply {
                        // The currency list has no presence flag, only a count, so an empty list
                        // is written as size 0 and comes back as an empty list.
                        repeat(size) { add(CurrencyModel.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )

        override fun newArray(size: Int): Array<ItemCollectionModel?> = arrayOfNulls(size)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(collectionId)
        writeString(title)
        writeString(bannerUrl)
        // Flag 0 means null and no size follows; the reader checks this flag before it reads a
        // size.
        if (badges == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(badges.size)
            badges.forEach {
                writeInt(it)
            }
        }
        writeInt(sections.size)
        sections.forEach {
            it.writeToParcel(out, flags)
        }
        // The boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        writeInt(if (hasExpiration) 1 else 0)
        writeLong(startsAt)
        writeLong(expiresAt)
        writeInt(numFreePurchases)
        writeString(primaryImageUrl)
        writeString(secondaryImageUrl)
        writeString(explanation)
        // Same presence-flag pattern as badges, so a null color costs one int.
        if (color == null) {
            writeInt(0)
        } else {
            writeInt(1)
            color.writeToParcel(out, flags)
        }
        // The enum is stored by name and read back with valueOf, which throws for a name not in
        // the enum, unlike getLimitedSaleModelTypeByName.
        writeString(limitedSaleType.name)
        writeInt(walletCurrencies.size)
        walletCurrencies.forEach {
            it.writeToParcel(out, flags)
        }
    }
}
