/*
 * Describes a furniture catalogue item, puts its state names in a fixed order, converts it to
 * FurnitureShoppable and writes it to and from an Android Parcel. writeToParcel and
 * createFromParcel must handle the fields in the same order, because a Parcel stores no field
 * names.
 */
package com.valritix.android.jmodel.closet.model

import android.os.Parcel
import android.os.Parcelable

import com.hr.models.CanChange
import com.hr.models.FurnitureShoppable
import com.hr.models.ShoppableId
import com.hr.models.ShoppableName
import com.hr.models.StateName

data class FurnitureDescriptorModel(
    val type: FurnitureType,
    val renderLayer: RenderLayer,
    val id: String,
    val name: String,
    val shopAttributes: ShopAttributesModel,
    val stateNames: Array<String>,
    val canChange: Boolean,
    val modifier: FurnitureModifier?,
    val xSize: Int,
    val zSize: Int
) : ShoppableModel(id, name, shopAttributes) {
	
	/**
	 * Sorts stateNames in place, so the caller's array is reordered too. For example, ["open",
	 * "default", "closed"] becomes ["default", "closed", "open"]. This runs on every construction,
	 * including inside CREATOR.
	 */
	init {
		// "default" sorts first, the other states alphabetically
		stateNames.sortWith(Comparator {l, r->
			when {
				l == "default" -> -1
				r == "default" -> 1
				else -> l.compareTo(r)
			}
		})
	}

    fun toFurnitureShoppable() = FurnitureShoppable(
        id = ShoppableId(id),
        name = ShoppableName(name),
        attributes = shopAttributes.toShopAttributes(),
        type = type.toFurnitureType(),
        renderLayer = renderLayer.toRenderLayer(),
        stateNames = stateNames.map { StateName(it) },
        canChange = CanChange(canChange),
        modifier = modifier?.toModifier()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each enum is written by its constant name and read back with valueOf, which throws if
        // the name is not a constant of that enum.
        dest.writeString(type.name)
        dest.writeString(renderLayer.name)
        dest.writeString(id)
        dest.writeString(name)
        // Shop attributes are written inline with no type marker, so the reader must call
        // ShopAttributesModel.CREATOR at exactly this point.
        shopAttributes.writeToParcel(dest, flags)
        dest.writeStringArray(stateNames)
        dest.writeInt(if (canChange) 1 else 0)
        // writeParcelable stores the class name and accepts null, so a missing modifier needs no
        // separate presence flag.
        dest.writeParcelable(modifier, flags)
        dest.writeInt(xSize)
        dest.writeInt(zSize)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<FurnitureDescriptorModel> {
            // The !! on each string and on the state array throws if the Parcel holds null in that
            // position.
            override fun createFromParcel(parcel: Parcel) =
                FurnitureDescriptorModel(
                    type = FurnitureType.valueOf(parcel.readString()!!), 
                    renderLayer = RenderLayer.valueOf(parcel.readString()!!), 
                    id = parcel.readString()!!, 
                    name = parcel.readString()!!, 
                    shopAttributes = ShopAttributesModel.CREATOR.createFromParcel(parcel), 
                    stateNames = parcel.createStringArray()!!, 
                    canChange = parcel.readInt() != 0, 
                    modifier = parcel.readParcelable(FurnitureDescriptorModel::class.java.classLoader), 
                    xSize = parcel.readInt(), 
                    zSize = parcel.readInt()
                )

            override fun newArray(size: Int): Array<FurnitureDescriptorModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
