/*
 * Pairs an icon resource id with a DialogAction and makes the pair parcelable. writeToParcel
 * stores the icon id, then the action, and CREATOR reads them back in that order. A null action in
 * the parcel throws on restore because of the non-null assertion.
 */
package com.valritix.android.featurecommon.dialog

import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.jmodel.DialogAction

class DialogTopButton(val iconResId: Int, val action: DialogAction) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(iconResId)
        dest.writeParcelable(action, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DialogTopButton> {
        override fun createFromParcel(source: Parcel): DialogTopButton {
            val iconResId = source.readInt()
            val action = source.readParcelable<DialogAction>(DialogTopButton::class.java.classLoader)!!
            return DialogTopButton(iconResId, action)
        }

        override fun newArray(size: Int): Array<DialogTopButton?> {
            return arrayOfNulls(size)
        }
    }
}
