/*
 * Wraps an owned emote so it can cross process boundaries through a Parcel and be turned into the
 * shared Emote type. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them: id, amount, descriptor, metadata, then two flags. The CREATOR companion rebuilds instances
 * from that stream.
 */
package com.valritix.android.jmodel.room.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.hr.models.DescriptorId
import com.hr.models.Emote
import com.hr.models.IsAccountBound
import com.hr.models.OwnedAmount

@Keep
data class EmoteModel(val descriptorId: String,
                      val ownedAmount: Int,
                      val descriptor: EmoteDescriptorModel,
                      val itemMetadata: ItemMetadataModel,
                      val accountBound: Boolean,
                      val starred: Boolean): Parcelable {
    /**
     * Computed once at construction and never parceled, so it is rebuilt after reading. It is true
     * when the item is account bound or its descriptor is not tradable; a tradable, unbound emote
     * gives false.
     */
    val displayAccountBound = accountBound || !descriptor.shopAttributes.tradable

    /**
     * Returns ownedAmount unchanged.
     */
    fun availableAmount(): Int {
        return ownedAmount
    }

    /**
     * Wraps each raw field in its typed value class and converts the nested models through their
     * own converters.
     */
    fun toEmote(): Emote =
        Emote(
            DescriptorId(descriptorId),
            OwnedAmount(ownedAmount),
            descriptor.toEmoteShoppable(),
            itemMetadata.toItemMetadata(),
            IsAccountBound(accountBound),
            starred
        )

    /**
     * Reading must mirror writeToParcel's order, or every later field is misread. A null id fails
     * on the !! assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        EmoteDescriptorModel.CREATOR.createFromParcel(parcel),
        ItemMetadataModel.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(descriptorId)
        out.writeInt(ownedAmount)
        descriptor.writeToParcel(out, flags)
        itemMetadata.writeToParcel(out, flags)
        // Booleans travel as 1 or 0 and are read back as "not zero".
        out.writeInt(if (accountBound) 1 else 0)
        out.writeInt(if (starred) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmoteModel> {
        override fun createFromParcel(parcel: Parcel): EmoteModel {
            return EmoteModel(parcel)
        }

        override fun newArray(size: Int): Array<EmoteModel?> {
            return arrayOfNulls(size)
        }
    }

}
