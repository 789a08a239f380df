/*
 * Holds a grab listing with its owner, cost, probabilities, items, state and earnings, and
 * flattens it into a Parcel field by field. Nested models are written with their own writeToParcel
 * and read back through their CREATORs. Each array is stored as its size followed by its elements,
 * so the private constructor reads a count and then exactly that many entries. equals and hashCode
 * are written by hand because the data class defaults would compare the three arrays by reference.
 * Here the arrays are compared by content instead.
 */
package com.valritix.android.jmodel.usergrab.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.user.model.UserModel

@Keep
data class UserGrabModel(
    val grabId: String,
    val roomId: String,
    val owner: UserModel,
    val title: String,
    val cost: CurrencyModel,
    val probabilities: Array<RarityProbabilityPairModel>,
    val items: Array<GameItemModel>,
    val state: UserGrabStateModel,
    val earnings: Array<GameItemModel>,
    val version: Int
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, and any mismatch shifts every
     * later read. For example, probabilities of size 2 is stored as 2 followed by two pairs, so
     * Array(2) calls the pair CREATOR twice.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        UserModel.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        CurrencyModel.CREATOR.createFromParcel(parcel),
        Array(parcel.readInt()) { RarityProbabilityPairModel.CREATOR.createFromParcel(parcel) },
        Array(parcel.readInt()) { GameItemModel.CREATOR.createFromParcel(parcel) },
        UserGrabStateModel.valueOf(parcel.readString()!!),
        Array(parcel.readInt()) { GameItemModel.CREATOR.createFromParcel(parcel) },
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(grabId)
        parcel.writeString(roomId)
        owner.writeToParcel(parcel, flags)
        parcel.writeString(title)
        cost.writeToParcel(parcel, flags)

        // The count has to come before the elements because the reader sizes the array from it
        // before it reads any entries.
        parcel.writeInt(probabilities.size)
        probabilities.forEach {
            it.writeToParcel(parcel, flags)
        }

        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, flags)
        }

        // The state travels as its enum name and comes back through valueOf, which throws on a
        // name that matches no UserGrabStateModel constant.
        parcel.writeString(state.name)

        parcel.writeInt(earnings.size)
        earnings.forEach {
            it.writeToParcel(parcel, flags)
        }

        parcel.writeInt(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must stay consistent with hashCode. Arrays go through contentEquals, so two models whose
     * arrays hold equal elements in the same order compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is UserGrabModel) return false
        if (grabId != other.grabId) return false
        if (roomId != other.roomId) return false
        if (owner != other.owner) return false
        if (title != other.title) return false
        if (cost != other.cost) return false
        if (!probabilities.contentEquals(other.probabilities)) return false
        if (!items.contentEquals(other.items)) return false
        if (state != other.state) return false
        if (!earnings.contentEquals(other.earnings)) return false
        if (version != other.version) return false

        return true
    }

    /**
     * Accumulates the same fields that equals checks, using a multiplier of 31 and contentHashCode
     * for the arrays. Int overflow wraps around, which is acceptable for a hash.
     */
    override fun hashCode(): Int {
        var result = grabId.hashCode()
        result = 31 * result + roomId.hashCode()
        result = 31 * result + owner.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + cost.hashCode()
        result = 31 * result + probabilities.contentHashCode()
        result = 31 * result + items.contentHashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + earnings.contentHashCode()
        result = 31 * result + version
        return result
    }

    class Creator : Parcelable.Creator<UserGrabModel> {
        override fun createFromParcel(parcel: Parcel): UserGrabModel {
            return UserGrabModel(parcel)
        }

        override fun newArray(size: Int): Array<UserGrabModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserGrabModel> = Creator()
    }
}
