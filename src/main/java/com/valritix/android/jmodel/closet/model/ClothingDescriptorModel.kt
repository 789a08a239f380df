/*
 * Describes one clothing item for the bridge layer and can be parcelled. It converts to the shared
 * ClothingShoppable by wrapping each field in its typed value. Its parcel layout is type name,
 * subtype, required flag as an int, id, name, then the shop attributes. CREATOR reads that layout
 * back in order.
 */
package com.valritix.android.jmodel.closet.model

import android.os.Parcel
import android.os.Parcelable
import com.hr.models.ClothingShoppable
import com.hr.models.ClothingSubType
import com.hr.models.IsRequired
import com.hr.models.ShoppableId
import com.hr.models.ShoppableName

data class ClothingDescriptorModel(
    val type: ClothingType,
    private val subtype: Int,
    private val isRequired: Boolean,
    val id: String,
    val name: String,
    val shopAttributes: ShopAttributesModel
) : ShoppableModel(id, name, shopAttributes) {

    /**
     * Every type except ClothingType_HairBack counts as front; for example, Body returns true.
     */
    fun isFront() = type != ClothingType.ClothingType_HairBack

    fun toClothingShoppable() = ClothingShoppable(
        id = ShoppableId(id),
        name = ShoppableName(name),
        attributes = shopAttributes.toShopAttributes(),
        type = type.toClothingType(),
        subType = ClothingSubType(subtype),
        isRequired = IsRequired(isRequired)
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        out.writeInt(subtype)
        // The boolean is stored as 1 or 0; any non-zero value reads back as true.
        out.writeInt(if (isRequired) 1 else 0)
        out.writeString(id)
        out.writeString(name)
        // Shop attributes go last, so ShopAttributesModel.CREATOR reads them straight after the
        // name.
        shopAttributes.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<ClothingDescriptorModel> {
        override fun createFromParcel(parcel: Parcel) = ClothingDescriptorModel(
            type = ClothingType.valueOf(parcel.readString()!!),
            subtype = parcel.readInt(),
            isRequired = parcel.readInt() != 0,
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            shopAttributes = ShopAttributesModel.CREATOR.createFromParcel(parcel)
        )
        override fun newArray(size: Int): Array<ClothingDescriptorModel?> = arrayOfNulls(size)
        /**
         * A default of Body type, subtype 0, not required, with ShopAttributesModel.EMPTY.
         */
        val EMPTY = ClothingDescriptorModel(ClothingType.ClothingType_Body, 0, false, "", "", ShopAttributesModel.EMPTY)
    }
}
