/*
 * Dialog actions that can pass through a Parcel. CallbackDialogAction writes its code, parcelable
 * and serializable and reads them back in the same order. LambdaDialogAction cannot carry its
 * function across a parcel. It writes one int, so a recreated copy has no action until one is
 * assigned.
 */
package com.valritix.android.jmodel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

sealed class DialogAction: Parcelable {
    /**
     * The action code and both optional payloads survive parcelling; either payload may be null.
     */
    class CallbackDialogAction(
        val action: Int,
        val parcelable: Parcelable? = null,
        val serializable: Serializable? = null
    ): DialogAction() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(action)
            // The order is int, parcelable, serializable; createFromParcel must read in exactly
            // this order.
            out.writeParcelable(parcelable, flags)
            out.writeSerializable(serializable)
        }

        companion object CREATOR : Parcelable.Creator<CallbackDialogAction> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): CallbackDialogAction {
                return CallbackDialogAction(
                    parcel.readInt(),
                    parcel.readParcelable(CallbackDialogAction::class.java.classLoader),
                    parcel.readSerializable() as Serializable?
                )
            }

            override fun newArray(size: Int): Array<CallbackDialogAction?> {
                return arrayOfNulls(size)
            }
        }
    }

    class LambdaDialogAction<T : Any> : DialogAction {
        /**
         * This stays unset on instances made by CREATOR; reading it before assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var action: (T) -> Unit

        /**
         * Used by CREATOR, which has no function to pass.
         */
        internal constructor()

        constructor(action: (T) -> Unit) {
            this.action = action
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // A single int stands in for the function, which is not written.
            out.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<LambdaDialogAction<*>> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): LambdaDialogAction<*> {
                parcel.readInt() // Placeholder int written by writeToParcel; the lambda itself is not parcelled.
                return LambdaDialogAction<Any>()
            }

            override fun newArray(size: Int): Array<LambdaDialogAction<*>?> {
                return arrayOfNulls(size)
            }
        }
    }
}
