/*
 * Parcelable holder for one sky pass id string. The creator rebuilds it by reading back the single
 * string that writeToParcel stores, so those two must stay in step.
 */
package com.valritix.android.jmodel.skypass.model

import android.os.Parcel
import android.os.Parcelable

data class SkyPassCampaignModel(private val skyPassId: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkyPassCampaignModel> =
                object : Parcelable.Creator<SkyPassCampaignModel> {
                    // The non-null assertion throws if the parcel holds a null string where the id
                    // should be.
                    override fun createFromParcel(parcel: Parcel) = SkyPassCampaignModel(
                            parcel.readString()!!)

                    override fun newArray(size: Int): Array<SkyPassCampaignModel?> {
                        return arrayOfNulls(size)
                    }
                }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(skyPassId)
    }
}
