/*
 * Describes a notification for a grab owner and passes it through a Parcel in a fixed field order.
 * Both enums are stored by name, the room is delegated to RoomAddressModel, and the Boolean is
 * packed into an int.
 */
package com.valritix.android.jmodel.usergrab.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.room.model.RoomAddressModel

@Keep
data class UserGrabNotificationModel(
    val type: UserGrabOwnerNotificationType,
    val title: String,
    val furnitureId: String,
    val grabId: String,
    val room: RoomAddressModel,
    val itemsLimit: Int,
    val rarityType: ItemRarityType,
    val isToast: Boolean,
    val amount: Int
) : Parcelable {
    /**
     * Reads in writeToParcel order. The Boolean comes back true for any nonzero int, and each
     * valueOf throws on an unknown name rather than falling back to a default.
     */
    private constructor(parcel: Parcel) : this(
        UserGrabOwnerNotificationType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        RoomAddressModel.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        ItemRarityType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(title)
        parcel.writeString(furnitureId)
        parcel.writeString(grabId)
        room.writeToParcel(parcel, flags)
        parcel.writeInt(itemsLimit)
        parcel.writeString(rarityType.name)
        // Writes 1 for true and 0 for false, which the constructor's != 0 check turns back into
        // the Boolean.
        parcel.writeInt(if (isToast) 1 else 0)
        parcel.writeInt(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserGrabNotificationModel> {
        override fun createFromParcel(parcel: Parcel): UserGrabNotificationModel {
            return UserGrabNotificationModel(parcel)
        }

        override fun newArray(size: Int): Array<UserGrabNotificationModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserGrabNotificationModel> = Creator()
    }
}
