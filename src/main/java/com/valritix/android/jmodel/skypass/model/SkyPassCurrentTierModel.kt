/*
 * Describes a current tier: an id, a progress value and two star models, one cumulative and one
 * relative. It parcels them as int, double, then each nested star model in turn. Reading happens
 * in the same order, so the reader and writer must stay aligned field by field.
 */
package com.valritix.android.jmodel.skypass.model

import android.os.Parcel
import android.os.Parcelable

class SkyPassCurrentTierModel(private val id: Int, private val progress: Double, private val cumulativeStars: SkyPassTierStarsModel, private val relativeStars: SkyPassTierStarsModel): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkyPassCurrentTierModel> = object: Parcelable.Creator<SkyPassCurrentTierModel> {
            override fun createFromParcel(parcel: Parcel): SkyPassCurrentTierModel {
                // The two nested models are read one after another from the same parcel, so
                // cumulative has to come before relative, exactly as writeToParcel writes them.
                return SkyPassCurrentTierModel(parcel.readInt(), parcel.readDouble(), SkyPassTierStarsModel.CREATOR.createFromParcel(parcel), SkyPassTierStarsModel.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<SkyPassCurrentTierModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SkyPassCurrentTierModel) return false

        if (id != other.id) return false
        // Uses compareTo instead of != so that NaN equals NaN and 0.0 differs from -0.0. This
        // agrees with Double.hashCode below, keeping equal objects hashing alike.
        if (progress.compareTo(other.progress) != 0) return false
        if (cumulativeStars != other.cumulativeStars) return false
        if (relativeStars != other.relativeStars) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Progress is hashed with Double.hashCode, which works on the value's bit pattern,
        // matching the compareTo test in equals.
        result = 31 * result + progress.hashCode()
        result = 31 * result + cumulativeStars.hashCode()
        result = 31 * result + relativeStars.hashCode()
        return result
    }

    override fun toString(): String {
        return "SkyPassCurrentTierModel(id=$id, progress=$progress, cumulativeStars=$cumulativeStars, relativeStars=$relativeStars)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeDouble(progress)
        // Each nested model adds its two ints here. Their order must match the two
        // createFromParcel calls in CREATOR.
        cumulativeStars.writeToParcel(parcel, 0)
        relativeStars.writeToParcel(parcel, 0)
    }
}
