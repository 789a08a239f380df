/*
 * Lets dialog actions travel inside a Parcel in two forms: an integer action code with optional
 * parcelable and serializable payloads, or a Kotlin lambda. The callback form writes its three
 * fields in a fixed order, and its CREATOR reads them back in that same order. The lambda form
 * writes only a marker, so an instance rebuilt from a parcel has no action until one is assigned
 * again.
 */
package com.valritix.android.featurecommon.dialog

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

sealed class DialogAction : Parcelable {

    class CallbackDialogAction(
        val action: Int,
        val parcelable: Parcelable? = null,
        val serializable: Serializable? = null
    ) : DialogAction() {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(action)
            // Write order is action, parcelable, serializable, and createFromParcel must read in
            // exactly this order, or the values are misread.
            parcel.writeParcelable(parcelable, flags)
            parcel.writeSerializable(serializable)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CallbackDialogAction> {
                override fun createFromParcel(parcel: Parcel): CallbackDialogAction {
                    return CallbackDialogAction(
                        parcel.readInt(),
                        parcel.readParcelable<Parcelable>(CallbackDialogAction::class.java.classLoader),
                        parcel.readSerializable()
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<CallbackDialogAction>(size)
            }
        }
    }

    class LambdaDialogAction<T> : DialogAction {
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException, which is
         * the state of every instance made by CREATOR.
         */
        lateinit var action: (T) -> Unit

        constructor()

        constructor(action: (T) -> Unit) : this() {
            this.action = action
        }

        override fun describeContents() = 0

        // Only a presence marker is parceled; the lambda itself cannot be.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LambdaDialogAction<*>> {
                override fun createFromParcel(parcel: Parcel): LambdaDialogAction<*>? {
                    // writeToParcel always writes 1, so this yields a fresh LambdaDialogAction
                    // with no action; a 0 would yield null.
                    return if (parcel.readInt() != 0) LambdaDialogAction<Any>() else null
                }

                override fun newArray(size: Int) = arrayOfNulls<LambdaDialogAction<*>>(size)
            }
        }
    }
}
