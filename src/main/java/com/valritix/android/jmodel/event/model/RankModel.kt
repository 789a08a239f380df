/*
 * Holds one ranked entry as a value that can cross an Android Parcel: an optional user, an
 * optional crew, a rank, a ticket count, an optional icon URL string and an optional outfit array.
 * Each nullable Parcelable field is preceded by an int flag, 0 for absent and 1 for present, and
 * the reader checks that flag before building the nested object. Because of this, writer and
 * reader must keep the same field order. Equality treats two null outfits as equal and compares
 * present ones by content.
 */
package com.valritix.android.jmodel.event.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.crew.model.CrewModel
import com.valritix.android.jmodel.user.model.UserModel

import java.util.Arrays

class RankModel(val user: UserModel?,
                val crew: CrewModel?,
                val rank: Int,
                val tickets: Long,
                val iconUrl: String?,
                private val entryOutfit: Array<ClothingModel>?) : Parcelable {
    override fun equals(other: Any?): Boolean {
        return other is RankModel &&
                other.user == user &&
                other.crew == crew &&
                other.rank == rank &&
                other.tickets == tickets &&
                other.iconUrl == iconUrl &&
                Arrays.equals(other.entryOutfit, entryOutfit)
    }

    override fun hashCode(): Int {
        var result = user?.hashCode() ?: 0
        result = 31 * result + (crew?.hashCode() ?: 0)
        result = 31 * result + rank
        result = 31 * result + tickets.hashCode()
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (entryOutfit?.let { Arrays.hashCode(it) } ?: 0)
        return result
    }

    override fun toString(): String {
        return "RankModel(user=$user, crew=$crew, rank=$rank, tickets=$tickets, iconUrl=$iconUrl, entryOutfit=${Arrays.toString(entryOutfit)})"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }

        if (crew == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            crew.writeToParcel(dest, flags)
        }
        dest.writeInt(rank)
        dest.writeLong(tickets)
        // writeString carries null itself, so iconUrl needs no flag and readString returns null
        // for it.
        dest.writeString(iconUrl)

        // The outfit is written as a flag, then a count, then each item. For a null user, a
        // present crew and two outfit items the stream is 0, 1, crew fields, rank, tickets,
        // iconUrl, 1, 2, item, item.
        if (entryOutfit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(entryOutfit.size)
            entryOutfit.forEach { clothing ->
                clothing.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RankModel> = object : Parcelable.Creator<RankModel> {
            override fun createFromParcel(source: Parcel): RankModel {
                val user = if (source.readInt() == 0) {
                    null
                } else {
                    UserModel.CREATOR.createFromParcel(source)
                }

                val crew = if (source.readInt() == 0) {
                    null
                } else {
                    // parcelableCreator from kotlinx.parcelize looks up the CREATOR for CrewModel,
                    // while the user branch uses UserModel.CREATOR directly. Both read the fields
                    // that the matching writeToParcel wrote.
                    parcelableCreator<CrewModel>().createFromParcel(source)
                }

                val rank = source.readInt()
                val tickets = source.readLong()
                val iconUrl = source.readString()

                val entryOutfit = if (source.readInt() == 0) {
                    null
                } else {
                    Array(source.readInt()) {
                        parcelableCreator<ClothingModel>().createFromParcel(source)
                    }
                }

                return RankModel(user, crew, rank, tickets, iconUrl, entryOutfit)
            }

            override fun newArray(size: Int): Array<RankModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
