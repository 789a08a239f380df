/*
 * Has no fields of its own. writeToParcel writes one int, and createFromParcel reads it back and
 * discards it, so the parcel position stays aligned for any data after it.
 */
package com.valritix.android.jmodel.quest.model

import android.os.Parcel
import android.os.Parcelable

class StarterCampaignModel() : Parcelable {
    companion object CREATOR : Parcelable.Creator<StarterCampaignModel> {
        override fun createFromParcel(parcel: Parcel): StarterCampaignModel {
            parcel.readInt()
            return StarterCampaignModel()
        }

        override fun newArray(size: Int): Array<StarterCampaignModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
