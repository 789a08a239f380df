/*
 * Carries a single purchasable offer (cost, limits, discount, tradability, image, rewards and
 * stock counts) across an Android Parcel. writeToParcel writes the fields in declaration order,
 * and Creator.createFromParcel reads them back in the same order. The nullable cost gets a 0/1
 * presence flag, and the rewards list gets a size count followed by each item's own parcel data.
 */
package com.valritix.android.jmodel.shop.model

import android.os.Parcel
import android.os.Parcelable

import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.GameItemModel

data class ItemCollectionOfferModel(
    val title: String?,
    val offerDescription: String?,
    val cost: CurrencyModel?,
    val maxPurchasablePerDay: Int,
    val strikeThroughAmount: Int,
    val pctOff: Int,
    val isTradable: Boolean,
    val imageUrl: String?,
    val rewards: List<GameItemModel>,
    val purchasesRemaining: Int,
    val limitedStockTotal: Long,
    val limitedStockRemaining: Long
) : Parcelable {

    companion object {
        /**
         * CREATOR is exposed as a static field so that the Parcelable framework, and the section
         * model's reader, can rebuild offers.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ItemCollectionOfferModel> = Creator()
    }

    class Creator : Parcelable.Creator<ItemCollectionOfferModel> {
        /**
         * Reads mirror writeToParcel one to one; adding a field requires inserting its read and
         * its write at the same position in both.
         */
        override fun createFromParcel(parcel: Parcel): ItemCollectionOfferModel =
            ItemCollectionOfferModel(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else CurrencyModel.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<GameItemModel>(size).apply {
                        // A size of 2, for example, makes exactly two GameItemModel readers
                        // consume their data from the shared parcel.
                        repeat(size) { add(GameItemModel.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong()
            )

        override fun newArray(size: Int): Array<ItemCollectionOfferModel?> = arrayOfNulls(size)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(title)
        writeString(offerDescription)
        // Flag 0 stands for a null cost, and no cost data follows it.
        if (cost == null) {
            writeInt(0)
        } else {
            writeInt(1)
            cost.writeToParcel(out, flags)
        }
        writeInt(maxPurchasablePerDay)
        writeInt(strikeThroughAmount)
        writeInt(pctOff)
        // The reader treats any nonzero int as true.
        writeInt(if (isTradable) 1 else 0)
        writeString(imageUrl)
        writeInt(rewards.size)
        rewards.forEach {
            it.writeToParcel(out, flags)
        }
        // The stock counts are written as longs and must be read with readLong, or the parcel
        // position drifts.
        writeInt(purchasesRemaining)
        writeLong(limitedStockTotal)
        writeLong(limitedStockRemaining)
    }
}
