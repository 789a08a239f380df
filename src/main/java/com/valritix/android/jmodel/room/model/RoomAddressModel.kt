/*
 * Describes where a room is: a room type plus an optional identifier, codename and display name.
 * It can be parceled and converted to and from the shared RoomAddress type. The type travels as
 * its enum name, and the three strings travel as nullable strings in a fixed order.
 */
package com.valritix.android.jmodel.room.model

import android.os.Parcel
import android.os.Parcelable
import com.hr.models.Codename
import com.hr.models.DisplayName
import com.hr.models.Identifier
import com.hr.models.RoomAddress

class RoomAddressModel(
    val type: RoomType,
    val identifier: String?,
    val codename: String?,
    val displayName: String?)
    : Parcelable {
    /**
     * A null type name fails on !!. A name that matches no RoomType constant makes valueOf throw.
     * The optional strings keep their nulls.
     */
    constructor(parcel: Parcel) : this(
        RoomType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    /**
     * Each optional string is wrapped only when present, so a null stays null instead of becoming
     * an empty wrapper.
     */
    fun toRoomAddress(): RoomAddress {
        return RoomAddress(
            type = type.toRoomType(),
            identifier = identifier?.let { Identifier(it) },
            codename = codename?.let { Codename(it) },
            displayName = displayName?.let { DisplayName(it) }
        )
    }

    /**
     * The write order must match the Parcel constructor's read order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(identifier)
        parcel.writeString(codename)
        parcel.writeString(displayName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        val EMPTY = RoomAddressModel(RoomType.RoomType_Iso, "", "", "")

        @JvmField
        val CREATOR = object : Parcelable.Creator<RoomAddressModel> {
            override fun createFromParcel(parcel: Parcel): RoomAddressModel {
                return RoomAddressModel(parcel)
            }

            override fun newArray(size: Int): Array<RoomAddressModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Two addresses are equal when the type and all three optional strings match, with null equal
     * only to null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomAddressModel) return false

        if (type != other.type) return false
        if (identifier != other.identifier) return false
        if (codename != other.codename) return false
        if (displayName != other.displayName) return false

        return true
    }

    /**
     * A null field contributes 0, which keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (identifier?.hashCode() ?: 0)
        result = 31 * result + (codename?.hashCode() ?: 0)
        result = 31 * result + (displayName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RoomAddressModel(type=$type, identifier=$identifier, codename=$codename, displayName=$displayName)"
    }
}

/**
 * Unwraps each optional value class back to a plain string, keeping nulls.
 */
fun RoomAddress.toBridge(): RoomAddressModel {
    return RoomAddressModel(
        type = type.toBridge(),
        identifier = identifier?.value,
        codename = codename?.value,
        displayName = displayName?.value
    )
}
