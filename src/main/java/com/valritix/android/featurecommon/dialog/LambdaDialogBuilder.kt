/*
 * Lets callers configure a DialogBuilder with Kotlin lambdas instead of DialogAction objects. Each
 * method wraps its lambda in DialogAction.LambdaDialogAction and forwards it, with the other
 * arguments, to the superclass method of the same name, so all configured state is held by
 * DialogBuilder. Parcelable support writes one int and recreates an empty builder.
 */
package com.valritix.android.featurecommon.dialog

import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.valritix.android.jmodel.DialogAction
import com.valritix.android.jmodel.user.model.UserModel

class LambdaDialogBuilder : DialogBuilder() {

    /**
     * The default {} still produces a LambdaDialogAction, so the superclass always receives a
     * non-null action even when the caller passes none.
     */
    fun image(resId: Int, action: (Unit) -> Unit = {}) {
        super.image(resId, DialogAction.LambdaDialogAction(action))
    }

    fun alertImage(action: (Unit) -> Unit = {}) {
        super.alertImage(DialogAction.LambdaDialogAction(action))
    }

    fun destructiveAlertImage(action: (Unit) -> Unit = {}) {
        super.destructiveAlertImage(DialogAction.LambdaDialogAction(action))
    }

    fun userImage(user: UserModel? = null, action: (Unit) -> Unit = {}) {
        super.userImage(user, DialogAction.LambdaDialogAction(action))
    }

    /**
     * Unlike the image entries, this method and the button methods have no default, so a caller
     * must always supply an action.
     */
    fun topEndButton(resId: Int, action: (Unit) -> Unit) {
        super.topEndButton(resId, DialogAction.LambdaDialogAction(action))
    }

    /**
     * The tag comes before the lambda here so calls can use trailing-lambda syntax. It is moved
     * after the action when forwarded.
     */
    fun primaryButton(stringResId: Int, tag: String? = null, action: (Unit) -> Unit) {
        super.primaryButton(stringResId, DialogAction.LambdaDialogAction(action), tag)
    }

    fun primaryButton(text: CharSequence, tag: String? = null, action: (Unit) -> Unit) {
        super.primaryButton(text, DialogAction.LambdaDialogAction(action), tag)
    }

    fun secondaryButton(stringResId: Int, tag: String? = null, action: (Unit) -> Unit) {
        super.secondaryButton(stringResId, DialogAction.LambdaDialogAction(action), tag)
    }

    fun primaryDestructiveButton(stringResId: Int, tag: String? = null, action: (Unit) -> Unit) {
        super.primaryDestructiveButton(stringResId, DialogAction.LambdaDialogAction(action), tag)
    }

    fun primaryDestructiveButton(text: String, tag: String? = null, action: (Unit) -> Unit) {
        super.primaryDestructiveButton(text, DialogAction.LambdaDialogAction(action), tag)
    }

    fun secondaryDestructiveButton(stringResId: Int, tag: String? = null, action: (Unit) -> Unit) {
        super.secondaryDestructiveButton(stringResId, DialogAction.LambdaDialogAction(action), tag)
    }

    fun tertiaryButton(stringResId: Int, tag: String? = null, action: (Unit) -> Unit) {
        super.tertiaryButton(stringResId, DialogAction.LambdaDialogAction(action), tag)
    }

    fun onTapOutside(action: (Unit) -> Unit) {
        super.onTapOutside(DialogAction.LambdaDialogAction(action))
    }

    fun custom(customResId: Int, tag: String? = null, action: (Unit) -> Unit = {}) {
        super.custom(customResId, DialogAction.LambdaDialogAction(action), tag)
    }

    fun customOnTop(customResId: Int, tag: String? = null, action: (Unit) -> Unit = {}) {
        super.customOnTop(customResId, DialogAction.LambdaDialogAction(action), tag)
    }

    /**
     * Sets the inherited hideDefaultPadding property directly rather than through a superclass
     * method, and no method here sets it back to false.
     */
    fun hideDefaultPadding() {
        hideDefaultPadding = true
    }

    fun wallet(mode: WalletView.WalletMode, parts: Array<WalletParts>, action: (Unit) -> Unit = {}) {
        // The fourth superclass argument is always null, so this overload gives callers no way to
        // set it.
        super.wallet(mode, parts, DialogAction.LambdaDialogAction(action), null)
    }

    override fun describeContents(): Int = 0

    /**
     * Only the constant 1 is written. This method writes none of the configured actions or
     * entries.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<LambdaDialogBuilder> {
        override fun createFromParcel(parcel: Parcel): LambdaDialogBuilder {
            // The int is read and discarded so this reads exactly what writeToParcel wrote. The
            // result is always a new, unconfigured builder.
            parcel.readInt()
            return LambdaDialogBuilder()
        }

        override fun newArray(size: Int): Array<LambdaDialogBuilder?> = arrayOfNulls(size)
    }
}
