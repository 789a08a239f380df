/*
 * Carries one grab spin record through an Android Parcel. writeToParcel writes the fields in a
 * fixed order, and createFromParcel reads them back in that same order. The nested user, cost and
 * item models write themselves inline into the same parcel, and the item list is preceded by its
 * length.
 */
package com.valritix.android.jmodel.usergrab.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.user.model.UserModel

@Keep
data class UserGrabSpinRecordModel(
    val spinId: String,
    val user: UserModel,
    val cost: CurrencyModel,
    val itemsWon: Array<GameItemModel>,
    val spunAt: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(spinId)
        user.writeToParcel(out, flags)
        cost.writeToParcel(out, flags)
        // The count goes before the items so the reader knows how many to read; three items give
        // the int 3, then three item payloads.
        val itemsWonSize = itemsWon.size
        out.writeInt(itemsWonSize)
        for (itemWon in itemsWon) {
            itemWon.writeToParcel(out, flags)
        }
        out.writeInt(spunAt)
    }

    /**
     * Reads must mirror writeToParcel exactly, since a single reordered or skipped field shifts
     * every read after it.
     */
    companion object CREATOR : Parcelable.Creator<UserGrabSpinRecordModel> {

        override fun createFromParcel(`in`: Parcel): UserGrabSpinRecordModel {
            // The !! throws if the parcel yields null here.
            val spinId = `in`.readString()!!
            val user = UserModel.CREATOR.createFromParcel(`in`)
            val cost = CurrencyModel.CREATOR.createFromParcel(`in`)
            // Array(n) runs the lambda n times in index order, so each call takes the next item
            // from the parcel.
            val itemsWon = Array(`in`.readInt()) { GameItemModel.CREATOR.createFromParcel(`in`) }
            val spunAt = `in`.readInt()
            return UserGrabSpinRecordModel(spinId, user, cost, itemsWon, spunAt)
        }

        override fun newArray(size: Int): Array<UserGrabSpinRecordModel?> {
            return arrayOfNulls(size)
        }
    }
}
