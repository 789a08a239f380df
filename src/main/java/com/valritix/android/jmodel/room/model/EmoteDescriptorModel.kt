/*
 * Describes an emote so it can be parceled between Android components, and converts it into the
 * EmoteShoppable domain type. writeToParcel and Creator.createFromParcel must handle the fields in
 * the same order. CREATOR exposes the Creator under the name Android looks for.
 */
package com.valritix.android.jmodel.room.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.valritix.android.jmodel.closet.model.ShopAttributesModel
import com.hr.models.EmoteShoppable
import com.hr.models.IsIdle
import com.hr.models.IsNew
import com.hr.models.PreferredFrame
import com.hr.models.ShoppableId
import com.hr.models.ShoppableName
import com.hr.models.UrlImage

@Keep
data class EmoteDescriptorModel(
        val id: String,
        val name: String,
        val imageUrl: String,
        val preferredFrame: Int,
        val isIdle: Boolean,
        val shopAttributes: ShopAttributesModel,
        val isNew: Boolean
) : Parcelable {
    /**
     * Wraps each primitive field in its matching value type; shopAttributes is converted by its
     * own toShopAttributes.
     */
    fun toEmoteShoppable(): EmoteShoppable =
            EmoteShoppable(
                    ShoppableId(id),
                    ShoppableName(name),
                    shopAttributes.toShopAttributes(),
                    UrlImage(imageUrl),
                    PreferredFrame(preferredFrame),
                    IsIdle(isIdle),
                    IsNew(isNew)
            )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(imageUrl)
        out.writeInt(preferredFrame)
        // Booleans are stored as the ints 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (isIdle) 1 else 0)
        // The nested model is written inline with no class marker, so the reader must call
        // ShopAttributesModel.CREATOR directly at this same position.
        shopAttributes.writeToParcel(out, flags)
        out.writeInt(if (isNew) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<EmoteDescriptorModel> {
        override fun createFromParcel(parcel: Parcel): EmoteDescriptorModel =
                EmoteDescriptorModel(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        ShopAttributesModel.CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0
                )

        override fun newArray(size: Int): Array<EmoteDescriptorModel?> =
                arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmoteDescriptorModel> = Creator()
    }
}
