/*
 * Parcelable container for one tutorial step: an optional dialogue, spotlight and cutscene, plus a
 * touch-blocking flag. Each nested model is preceded by a 0/1 presence flag and is then written
 * inline by its own writeToParcel. createFromParcel rebuilds each one through that model's
 * CREATOR, in the same order.
 */
package com.valritix.android.jmodel.tutorial.model

import android.os.Parcel
import android.os.Parcelable

data class TutorialStepModel(
    val dialogue: TutorialDialogueModel?,
    val spotlight: TutorialSpotlightModel?,
    val cutscene: CutsceneModel?,
    val blockTouchThrough: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (dialogue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Nested models are written inline rather than through writeParcelable, so no class
            // name goes into the parcel. The reader must therefore call the matching CREATOR
            // directly, at exactly this position.
            dialogue.writeToParcel(parcel, flags)
        }
        if (spotlight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            spotlight.writeToParcel(parcel, flags)
        }
        if (cutscene == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cutscene.writeToParcel(parcel, flags)
        }
        // The Boolean is stored as the int 1 or 0. On reading, any nonzero value counts as true.
        parcel.writeInt(if (blockTouchThrough) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TutorialStepModel> {
            override fun createFromParcel(parcel: Parcel): TutorialStepModel =
                TutorialStepModel(
                    if (parcel.readInt() == 0) null else TutorialDialogueModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else TutorialSpotlightModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else CutsceneModel.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<TutorialStepModel?> =
                arrayOfNulls(size)
        }
    }
}
