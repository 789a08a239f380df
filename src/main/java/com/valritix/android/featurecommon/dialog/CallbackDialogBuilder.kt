/*
 * Adapts the DialogAction-based builder to plain action ids. Each public overload wraps an @IdRes
 * id, and sometimes a Parcelable or Serializable payload, into a
 * DialogAction.CallbackDialogAction. It then forwards that action to the matching protected method
 * of DialogBuilder. Parcelable data goes in the action's second argument, while Serializable data
 * goes in the third with null before it. A new instance already has a tap-outside action, because
 * init registers one before any configuration block runs. The type is Parcelable, but its
 * configuration does not go into the parcel.
 */
package com.valritix.android.featurecommon.dialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.valritix.android.jmodel.DialogAction
import com.valritix.android.jmodel.user.model.UserModel
import java.io.Serializable

class CallbackDialogBuilder(): DialogBuilder()  {

    /**
     * Runs at construction, before the caller's apply block, so a later onTapOutside(id) call
     * replaces this default instead of being overwritten by it.
     */
    init {
        makeSureTappingOutsideCallsCallback()
    }

    private fun makeSureTappingOutsideCallsCallback() {
        onTapOutside()
    }

    /**
     * Int.MIN_VALUE is the id used when a caller omits the action. It is still wrapped into a
     * CallbackDialogAction like any other id.
     */
    fun image(@DrawableRes imageResId: Int, @IdRes action: Int = Int.MIN_VALUE) {
        image(imageResId, DialogAction.CallbackDialogAction(action))
    }

    fun alertImage(@IdRes action: Int = Int.MIN_VALUE) {
        alertImage(DialogAction.CallbackDialogAction(action))
    }
    fun destructiveAlertImage(@IdRes action: Int = Int.MIN_VALUE) {
        destructiveAlertImage(DialogAction.CallbackDialogAction(action))
    }


    fun userImage(userModel: UserModel, @IdRes action: Int = Int.MIN_VALUE) {
        userImage(userModel, DialogAction.CallbackDialogAction(action))
    }

    fun userImage(userModel: UserModel, @IdRes action: Int, data: Parcelable) {
        userImage(userModel, DialogAction.CallbackDialogAction(action, data))
    }

    fun primaryButton(@StringRes titleResId: Int, @IdRes action: Int = Int.MIN_VALUE) {
        primaryButton(titleResId, DialogAction.CallbackDialogAction(action))
    }


    /**
     * The payload goes in CallbackDialogAction's second argument. The Serializable overload below
     * passes null there and puts its data third instead.
     */
    fun primaryButton(@StringRes titleResId: Int, @IdRes action: Int, data: Parcelable) {
        primaryButton(titleResId, DialogAction.CallbackDialogAction(action, data))
    }

    fun primaryButton(@StringRes titleResId: Int, @IdRes action: Int, data: Serializable) {
        primaryButton(titleResId, DialogAction.CallbackDialogAction(action, null, data))
    }

    /**
     * Unlike the resource-id overloads, the CharSequence title overloads have no default action
     * id, so callers must always give one.
     */
    fun primaryButton(title: CharSequence, @IdRes action: Int) {
        primaryButton(title, DialogAction.CallbackDialogAction(action))
    }

    fun primaryButton(title: CharSequence, @IdRes action: Int, data: Serializable) {
        primaryButton(title, DialogAction.CallbackDialogAction(action, null, data))
    }

    fun secondaryButton(@StringRes titleResId: Int, @IdRes action: Int = Int.MIN_VALUE) {
        secondaryButton(titleResId, DialogAction.CallbackDialogAction(action))
    }


    fun secondaryButton(@StringRes titleResId: Int, @IdRes action: Int, data: Parcelable) {
        secondaryButton(titleResId, DialogAction.CallbackDialogAction(action, data))
    }

    fun secondaryButton(@StringRes titleResId: Int, @IdRes action: Int, data: Serializable) {
        secondaryButton(titleResId, DialogAction.CallbackDialogAction(action, null, data))
    }

    fun secondaryButton(title: CharSequence, @IdRes action: Int, data: Parcelable) {
        secondaryButton(title, DialogAction.CallbackDialogAction(action, data))
    }

    fun secondaryButton(title: CharSequence, @IdRes action: Int, data: Serializable) {
        secondaryButton(title, DialogAction.CallbackDialogAction(action, null, data))
    }

    fun primaryDestructiveButton(@StringRes titleResId: Int, @IdRes action: Int) {
        primaryDestructiveButton(titleResId, DialogAction.CallbackDialogAction(action))
    }

    fun primaryDestructiveButton(@StringRes titleResId: Int, @IdRes action: Int, data: Parcelable) {
        primaryDestructiveButton(titleResId, DialogAction.CallbackDialogAction(action, data))
    }
    fun primaryDestructiveButton(@StringRes titleResId: Int, @IdRes action: Int, data: Serializable) {
        primaryDestructiveButton(titleResId, DialogAction.CallbackDialogAction(action, null, data))
    }

    /**
     * Takes a String rather than a CharSequence, matching the protected overload it forwards to.
     */
    fun primaryDestructiveButton(title: String, @IdRes action: Int) {
        primaryDestructiveButton(title, DialogAction.CallbackDialogAction(action))
    }

    fun secondaryDestructiveButton(@StringRes titleResId: Int, @IdRes action: Int = Int.MIN_VALUE) {
        secondaryDestructiveButton(titleResId, DialogAction.CallbackDialogAction(action))
    }


    fun secondaryDestructiveButton(@StringRes titleResId: Int, @IdRes action: Int, data: Parcelable) {
        secondaryDestructiveButton(titleResId, DialogAction.CallbackDialogAction(action, data))
    }


    fun secondaryDestructiveButton(@StringRes titleResId: Int, @IdRes action: Int, data: Serializable) {
        secondaryDestructiveButton(titleResId, DialogAction.CallbackDialogAction(action, null, data))
    }

    fun tertiaryButton(@StringRes titleResId: Int, @IdRes action: Int = Int.MIN_VALUE) {
        tertiaryButton(titleResId, DialogAction.CallbackDialogAction(action))
    }

    /**
     * Replaces the action registered by init. Called with no argument, it sets the Int.MIN_VALUE
     * default again.
     */
    fun onTapOutside(@IdRes action: Int = Int.MIN_VALUE) {
        onTapOutside(DialogAction.CallbackDialogAction(action))
    }

    fun custom(@LayoutRes customViewLayoutRes: Int, @IdRes action: Int) {
        custom(customViewLayoutRes, DialogAction.CallbackDialogAction(action))
    }

    fun switch(@StringRes textRes: Int, isChecked: Boolean, @IdRes action: Int, data: Parcelable) {
        switch(textRes, isChecked, DialogAction.CallbackDialogAction(action, data))
    }

    fun wallet(mode: WalletView.WalletMode, walletParts: Array<WalletParts>, @IdRes action: Int) {
        wallet(mode, walletParts, DialogAction.CallbackDialogAction(action))
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes one marker int and no builder state, so titles, images, parts and flags are not
     * written to the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallbackDialogBuilder> = object : Parcelable.Creator<CallbackDialogBuilder> {
            // Reads the marker int and returns a new builder. That builder holds only
            // DialogBuilder's defaults and the tap-outside action set in init.
            override fun createFromParcel(parcel: Parcel): CallbackDialogBuilder {
                parcel.readInt()
                return CallbackDialogBuilder()
            }

            override fun newArray(size: Int): Array<CallbackDialogBuilder?> {
                return arrayOfNulls(size)
            }
        }
    }

}
