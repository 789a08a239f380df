/*
 * Parcelable pose made of an animation id, a frame time and an isometric direction. toPose turns
 * it into the com.hr.models Pose type, and Pose.toBridge elsewhere builds one back from a Pose.
 */
package com.valritix.android.jmodel.user.model

import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.jmodel.room.model.IsoDirection
import com.valritix.android.jmodel.room.model.toDirection
import com.hr.models.Pose

class PoseModel(val animationId: String, val frameTime: Float, val direction: IsoDirection) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PoseModel> = object : Parcelable.Creator<PoseModel> {
            // The direction is restored from its enum name by valueOf, so renaming an IsoDirection
            // constant breaks old parcels.
            override fun createFromParcel(parcel: Parcel) = PoseModel(parcel.readString()!!, parcel.readFloat(), IsoDirection.valueOf(parcel.readString()!!))

            override fun newArray(size: Int) = arrayOfNulls<PoseModel?>(size)
        }
    }

    fun toPose(): Pose {
        return Pose(animationId, frameTime, direction.toDirection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(animationId)
        out.writeFloat(frameTime)
        // Writing the direction as its name, not its ordinal, keeps it independent of constant
        // order.
        out.writeString(direction.name)
    }
}
