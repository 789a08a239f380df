/*
 * Carries one donate order and makes it Parcelable. It holds the collectible it concerns, several
 * counts, a level, an expiry time, a bonus flag and a DonateTrackType. writeToParcel writes these
 * eight values in declaration order, turning the Boolean into an Int and the track into its enum
 * name. createFromParcel reverses each conversion in the same order. equals and hashCode compare
 * all eight properties, private ones included.
 */
package com.valritix.android.jmodel.event.model

import android.os.Parcel
import android.os.Parcelable

class DonateOrderModel(
    val collectibleId: String,
    val amount: Int,
    val tickets: Int,
    private val luckyTokens: Int,
    val level: Int,
    private val expiresAt: Long,
    val isBonus: Boolean,
    val donateTrack: DonateTrackType
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val fields = arrayOf(
            collectibleId,
            amount,
            tickets,
            luckyTokens,
            level,
            expiresAt,
            isBonus,
            donateTrack
        )
        // The four Int writes carry no labels. Swapping any two of them here or in
        // createFromParcel silently exchanges their values instead of failing.
        parcel.writeString(fields[0] as String)
        parcel.writeInt(fields[1] as Int)
        parcel.writeInt(fields[2] as Int)
        parcel.writeInt(fields[3] as Int)
        parcel.writeInt(fields[4] as Int)
        parcel.writeLong(fields[5] as Long)
        // The flag is stored as an Int: true becomes 1 and false becomes 0. The reader treats any
        // nonzero value as true.
        parcel.writeInt((if (fields[6] == true) 1 else 0))
        // The reader maps this name back with valueOf, which throws IllegalArgumentException for
        // an unknown name.
        parcel.writeString((fields[7] as DonateTrackType).name)
    }

    companion object CREATOR : Parcelable.Creator<DonateOrderModel> {
        override fun createFromParcel(parcel: Parcel): DonateOrderModel {
            return DonateOrderModel(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt() != 0,
                DonateTrackType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<DonateOrderModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DonateOrderModel) return false

        if (collectibleId != other.collectibleId) return false
        if (amount != other.amount) return false
        if (tickets != other.tickets) return false
        if (luckyTokens != other.luckyTokens) return false
        if (level != other.level) return false
        if (expiresAt != other.expiresAt) return false
        if (isBonus != other.isBonus) return false
        if (donateTrack != other.donateTrack) return false

        return true
    }

    /**
     * expiresAt is a Long, so it is folded in through hashCode() rather than added directly.
     */
    override fun hashCode(): Int {
        var result = collectibleId.hashCode()
        result = 31 * result + amount
        result = 31 * result + tickets
        result = 31 * result + luckyTokens
        result = 31 * result + level
        result = 31 * result + expiresAt.hashCode()
        // The Boolean contributes 1 or 0, the same encoding used in the parcel.
        result = 31 * result + (if (isBonus) 1 else 0)
        result = 31 * result + donateTrack.hashCode()
        return result
    }

    override fun toString(): String {
        return "DonateOrderModel(collectibleId=$collectibleId, amount=$amount, tickets=$tickets, luckyTokens=$luckyTokens, level=$level, expiresAt=$expiresAt, isBonus=$isBonus, donateTrack=$donateTrack)"
    }

}
