/*
 * Holds one collectible's display text, image address, owned count and shop attributes, and passes
 * it between Android components as a Parcelable. writeToParcel writes the five strings, then the
 * count, then the nested ShopAttributesModel inline. CREATOR.createFromParcel reads them back in
 * that same order, so the two lists must always change together. equals and hashCode compare all
 * seven properties, including the nested model, so two instances with equal values match in sets,
 * maps and lists.
 */
package com.valritix.android.jmodel.event.model

import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.jmodel.closet.model.ShopAttributesModel

class CollectibleModel(
    val id: String,
    val name: String,
    val description: String,
    val subtitle: String,
    val imageUrl: String,
    val ownedAmount: Int,
    val shopAttributesModel: ShopAttributesModel
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel stores no field names, so each value is identified only by its position. The nested
     * model is written inline with no type header, which is why the reader calls
     * ShopAttributesModel.CREATOR directly rather than a generic Parcelable read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val fields = arrayOf(
            id,
            name,
            description,
            subtitle,
            imageUrl,
            ownedAmount,
            shopAttributesModel
        )
        parcel.writeString(fields[0] as String)
        parcel.writeString(fields[1] as String)
        parcel.writeString(fields[2] as String)
        parcel.writeString(fields[3] as String)
        parcel.writeString(fields[4] as String)
        parcel.writeInt(fields[5] as Int)
        (fields[6] as ShopAttributesModel).writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<CollectibleModel> {
        override fun createFromParcel(parcel: Parcel): CollectibleModel {
            // Constructor arguments are evaluated left to right, which matches the write order. A
            // null string read from the parcel fails at !! with a NullPointerException rather than
            // producing a model with an empty field.
            return CollectibleModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                ShopAttributesModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CollectibleModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectibleModel) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (subtitle != other.subtitle) return false
        if (imageUrl != other.imageUrl) return false
        if (ownedAmount != other.ownedAmount) return false
        if (shopAttributesModel != other.shopAttributesModel) return false

        return true
    }

    /**
     * Folds each property into the result with the usual multiply-by-31 scheme. ownedAmount is an
     * Int and is added directly: an ownedAmount of 5 adds 5 to 31 times the running value.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + ownedAmount
        result = 31 * result + shopAttributesModel.hashCode()
        return result
    }

    override fun toString(): String {
        return "CollectibleModel(id=$id, name=$name, description=$description, subtitle=$subtitle, imageUrl=$imageUrl, ownedAmount=$ownedAmount, shopAttributesModel=$shopAttributesModel)"
    }
}
