/*
 * Describes the pieces a dialog can be built from as a fixed set of subclasses. Each piece knows
 * how to make its own view and carries a DialogAction. Each can also be written to a Parcel and
 * rebuilt from one, so the whole description can travel in a Bundle or Intent. A caller builds
 * parts, passes them through a Parcel, then calls inflate with a LayoutInflater and container. In
 * every subclass, the companion CREATOR must read fields in exactly the order writeToParcel writes
 * them.
 */
package com.valritix.android.featurecommon.dialog

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import com.google.android.material.button.MaterialButton
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.valritix.android.jmodel.DialogAction

sealed class DialogPart : Parcelable {

    /**
     * Builds this part's view. The subclasses that inflate a layout pass attachToRoot false, so
     * the container only supplies layout parameters and the caller adds the view itself.
     */
    abstract fun inflate(inflater: LayoutInflater, container: ViewGroup): View

    /**
     * Every subclass writes this action into its parcel and reads it back with a non-null
     * assertion, so a parcel holding null for it throws on restore.
     */
    abstract val action: DialogAction

    class DialogWallet(
        val mode: WalletView.WalletMode,
        val parts: Array<WalletParts>,
        override val action: DialogAction,
        private val viewTag: String?
    ) : DialogPart() {

        override fun inflate(inflater: LayoutInflater, container: ViewGroup): View {
            return WalletView(inflater.context)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the mode name, the part count, each part, the action and then viewTag;
         * createFromParcel reads them back in exactly this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mode.name)

            // The count lets the reader size the array before reading the elements; for example,
            // two parts write 2 followed by two parcelables.
            dest.writeInt(parts.size)
            parts.forEach { dest.writeParcelable(it, flags) }

            dest.writeParcelable(action, flags)
            dest.writeString(viewTag)
        }

        companion object CREATOR : Parcelable.Creator<DialogWallet> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): DialogWallet {
                // valueOf throws IllegalArgumentException if the stored name matches no WalletMode
                // constant, and the non-null assertion throws if the string was null.
                val mode = WalletView.WalletMode.valueOf(source.readString()!!)
                // Array(n) runs the lambda n times in index order, so the parts come back in the
                // order they were written.
                val parts = Array(source.readInt()) {
                    source.readParcelable<WalletParts>(DialogWallet::class.java.classLoader)
                } as Array<WalletParts>
                val action = source.readParcelable<DialogAction>(DialogWallet::class.java.classLoader)!!
                val viewTag = source.readString()
                return DialogWallet(mode, parts, action, viewTag)
            }

            override fun newArray(size: Int): Array<DialogWallet?> {
                return arrayOfNulls(size)
            }
        }
    }

    class DialogSwitch(
        private val layoutResId: Int,
        private val initialState: Boolean,
        override val action: DialogAction,
        protected val viewTag: String? = null,
        private val text: CharSequence? = null,
        private val textResId: Int? = null
    ) : DialogPart() {

        /**
         * The return type is narrowed to Switch, so the root of the layout must be a Switch or the
         * cast throws ClassCastException.
         */
        override fun inflate(inflater: LayoutInflater, container: ViewGroup): Switch {
            return (inflater.inflate(layoutResId, container, false) as Switch).apply {
                this.isChecked = initialState

                // textResId takes precedence over text when both are set; if neither is set, the
                // text is set to null, replacing any text from the layout.
                if (textResId != null) this.setText(textResId) else this.text = this@DialogSwitch.text

                if (viewTag != null) {
                    this.tag = viewTag
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(layoutResId)
            // The boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
            dest.writeInt(if (initialState) 1 else 0)
            dest.writeParcelable(action, flags)
            dest.writeString(viewTag)
            // TextUtils.writeToParcel accepts null and keeps the spans of Spanned text;
            // CHAR_SEQUENCE_CREATOR reads it back at the same position.
            TextUtils.writeToParcel(text, dest, flags)
            // A single 0 marks a missing textResId; otherwise 1 is followed by the value
            if (textResId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(textResId)
            }
        }

        companion object CREATOR : Parcelable.Creator<DialogSwitch> {
            /**
             * Reads the layout id, checked state, action, tag, text, the textResId flag and, only
             * if the flag is set, the id, mirroring writeToParcel.
             */
            override fun createFromParcel(source: Parcel): DialogSwitch {
                val layoutResId = source.readInt()
                val initialState = source.readInt() != 0
                val action = source.readParcelable<DialogAction>(DialogSwitch::class.java.classLoader)!!
                val viewTag = source.readString()
                val text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source)
                // If textResId was null the flag is 0 and nothing more is read; otherwise the flag
                // 1 is followed by the id, giving back the same Int.
                val isTextResIdSet = source.readInt() != 0
                val textResId = if (isTextResIdSet) source.readInt() else null

                return DialogSwitch(layoutResId, initialState, action, viewTag, text, textResId)
            }

            override fun newArray(size: Int): Array<DialogSwitch?> {
                return arrayOfNulls(size)
            }
        }
    }

    class DialogButton(
        private val layoutResId: Int,
        override val action: DialogAction,
        protected val viewTag: String? = null,
        private val text: CharSequence? = null,
        private val textResId: Int? = null
    ) : DialogPart() {

        /**
         * The root of the layout must be a MaterialButton or the cast throws ClassCastException.
         */
        override fun inflate(inflater: LayoutInflater, container: ViewGroup): MaterialButton {
            return (inflater.inflate(layoutResId, container, false) as MaterialButton).apply {

                // Uses the same precedence as DialogSwitch: textResId over text, and null text
                // when neither is set.
                if (textResId != null) this.setText(textResId) else this.text = this@DialogButton.text

                if (viewTag != null) {
                    tag = viewTag
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Uses the same format as DialogSwitch without the checked-state int, so one class cannot
         * read a parcel written by the other.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(layoutResId)
            dest.writeParcelable(action, flags)
            dest.writeString(viewTag)
            TextUtils.writeToParcel(text, dest, flags)
            // A single 0 marks a missing textResId; otherwise 1 is followed by the value
            if (textResId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(textResId)
            }
        }

        companion object CREATOR : Parcelable.Creator<DialogButton> {
            override fun createFromParcel(source: Parcel): DialogButton {
                val layoutResId = source.readInt()
                val action = source.readParcelable<DialogAction>(DialogButton::class.java.classLoader)!!
                val viewTag = source.readString()
                val text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source)
                val isTextResIdSet = source.readInt() != 0
                val textResId = if (isTextResIdSet) source.readInt() else null

                return DialogButton(layoutResId, action, viewTag, text, textResId)
            }

            override fun newArray(size: Int): Array<DialogButton?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Inflates any layout unchanged except for the optional tag, so the layout needs no particular
     * root type.
     */
    class CustomView(private val layoutResId: Int, override val action: DialogAction, protected val viewTag: String?) : DialogPart() {

        override fun inflate(inflater: LayoutInflater, container: ViewGroup): View {
            val view = inflater.inflate(layoutResId, container, false)
            if (viewTag != null) {
                view.tag = viewTag
            }
            return view
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only the layout id, the action and the tag are stored, in that order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(layoutResId)
            dest.writeParcelable(action, flags)
            dest.writeString(viewTag)
        }

        companion object CREATOR : Parcelable.Creator<CustomView> {

            override fun createFromParcel(source: Parcel): CustomView {
                val layoutResId = source.readInt()
                val action = source.readParcelable<DialogAction>(CustomView::class.java.classLoader)!!
                // The third value read is the stored viewTag string, and it is passed as the
                // constructor's viewTag.
                val isStateSelected = source.readString()
                return CustomView(layoutResId, action, isStateSelected)
            }

            override fun newArray(size: Int): Array<CustomView?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The code is the same as CustomView; because it is a separate subclass of the sealed class,
     * it can be told apart by type, for example in an exhaustive when.
     */
    class CustomTopView(private val layoutResId: Int, override val action: DialogAction, protected val viewTag: String?) : DialogPart() {

        override fun inflate(inflater: LayoutInflater, container: ViewGroup): View {
            val view = inflater.inflate(layoutResId, container, false)
            if (viewTag != null) {
                view.tag = viewTag
            }
            return view
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(layoutResId)
            dest.writeParcelable(action, flags)
            dest.writeString(viewTag)
        }

        companion object CREATOR : Parcelable.Creator<CustomTopView> {

            override fun createFromParcel(source: Parcel): CustomTopView {
                val layoutResId = source.readInt()
                val action = source.readParcelable<DialogAction>(CustomTopView::class.java.classLoader)!!
                // The third value read is the stored viewTag string, and it is passed as the
                // constructor's viewTag.
                val isStateSelected = source.readString()
                return CustomTopView(layoutResId, action, isStateSelected)
            }

            override fun newArray(size: Int): Array<CustomTopView?> {
                return arrayOfNulls(size)
            }
        }
    }
}
