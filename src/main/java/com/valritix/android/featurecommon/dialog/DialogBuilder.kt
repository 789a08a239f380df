/*
 * Collects a dialog's configuration: text given as either a string resource or a CharSequence, one
 * header image, an optional top-end button, a tap-outside action, display flags and an ordered
 * list of parts such as buttons, switches, custom views and wallets. Text and flag setters are
 * public, while every image, button and part method is protected and takes a ready DialogAction,
 * so subclasses decide how actions are built. Fields are internal with private setters, so code in
 * the module can read them but only this class changes them, except hideDefaultPadding. Parts keep
 * the order in which they were added.
 */
package com.valritix.android.featurecommon.dialog

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.valritix.android.featurecommon.dialog.DialogImage.AlertImage
import com.valritix.android.featurecommon.dialog.DialogImage.DestructiveAlertImage
import com.valritix.android.featurecommon.dialog.DialogImage.Image
import com.valritix.android.featurecommon.dialog.DialogImage.UserImage
import com.valritix.android.featurecommon.dialog.DialogPart.CustomTopView
import com.valritix.android.featurecommon.dialog.DialogPart.CustomView
import com.valritix.android.featurecommon.dialog.DialogPart.DialogButton
import com.valritix.android.featurecommon.dialog.DialogPart.DialogSwitch
import com.valritix.android.featurecommon.dialog.DialogPart.DialogWallet
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.valritix.android.jmodel.DialogAction
import com.valritix.android.jmodel.user.model.UserModel
import com.pz.life.android.R

/**
 * Sealed, so every subclass lives in this package and module. The Parcelable members are left for
 * those subclasses to implement.
 */
sealed class DialogBuilder: Parcelable {

    /**
     * A title is held either as titleResId or as title, and each setter clears the other, so the
     * last call wins. Example: title(someRes) followed by title { "x" } leaves titleResId null and
     * title "x". The message pair follows the same rule.
     */
    @StringRes
    internal var titleResId: Int? = null
        private set
    @StringRes
    internal var messageResId: Int? = null
        private set
    internal var title: CharSequence? = null
        private set
    internal var message: CharSequence? = null
        private set

    internal var image: DialogImage? = null
        private set
    internal var topEndButton: DialogTopButton? = null
        private set

    internal var onTapOutsideAction: DialogAction? = null
        private set

    internal var dialogParts: List<DialogPart> = listOf()
        private set

    /**
     * Unlike the fields around it, this flag has no private setter, so any code in the module can
     * change it directly.
     */
    internal var hideDefaultPadding = false

    /**
     * Both flags default to true until autoDismiss or cancelable is called.
     */
    internal var autoDismissAfterAction = true
        private set
    internal var cancelable = true
        private set

    fun title(@StringRes titleResId: Int) {
        this.titleResId = titleResId
        this.title = null
    }

    /**
     * The block is invoked right away, so the text is fixed when the builder is configured, not
     * read later.
     */
    fun title(titleBlock: () -> CharSequence) {
        this.titleResId = null
        this.title = titleBlock.invoke()
    }


    fun message(@StringRes messageResId: Int) {
        this.messageResId = messageResId
        message = null
    }

    fun message(titleBlock: () -> CharSequence) {
        this.messageResId = null
        this.message = titleBlock()
    }

    fun autoDismiss(value: Boolean) {
        this.autoDismissAfterAction = value
    }

    fun cancelable(value: Boolean) {
        this.cancelable = value
    }

    internal var autoAnimate = true
        private set
    internal var dialogPosition = DialogPosition.CENTER
        private set
    internal var dialogMargin = DialogMargin.SMALL
        private set

    fun autoAnimate(value: Boolean) {
        this.autoAnimate = value
    }

    fun dialogPosition(position: DialogPosition) {
        this.dialogPosition = position
    }

    fun dialogMargin(margin: DialogMargin) {
        this.dialogMargin = margin
    }

    /**
     * Every image method assigns the single image field. A later image, alertImage,
     * destructiveAlertImage or userImage call replaces an earlier one.
     */
    protected fun image(@DrawableRes imageResId: Int, action: DialogAction) {
        this.image = Image(imageResId, action)
    }

    protected fun alertImage(action: DialogAction) {
        this.image = AlertImage(action)
    }

    protected fun destructiveAlertImage(action: DialogAction) {
        this.image = DestructiveAlertImage(action)
    }

    /**
     * userModel may be null here, although CallbackDialogBuilder only passes a non-null one.
     */
    protected fun userImage(userModel: UserModel?, action: DialogAction) {
        this.image = UserImage(userModel, action)
    }

    protected fun topEndButton(imageRes: Int, action: DialogAction) {
        this.topEndButton = DialogTopButton(imageRes, action)
    }

    /**
     * The button variants differ only in the layout resource passed to button(). Each call appends
     * a new DialogButton, so calling primaryButton twice adds two buttons.
     */
    protected fun primaryButton(@StringRes titleResId: Int, action: DialogAction, analyticsAction: String? = null) {
        button(R.layout.base_dialog_primary_button, titleResId, action, analyticsAction)
    }
    protected fun primaryButton(title: CharSequence, action: DialogAction, analyticsAction: String? = null) {
        button(R.layout.base_dialog_primary_button, title, action, analyticsAction)
    }

    protected fun secondaryButton(@StringRes titleResId: Int, action: DialogAction, analyticsAction: String? = null) {
        button(R.layout.base_dialog_secondary_button, titleResId, action, analyticsAction)
    }

    protected fun secondaryButton(title: CharSequence, action: DialogAction, analyticsAction: String? = null) {
        button(R.layout.base_dialog_secondary_button, title, action, analyticsAction)
    }

    protected fun primaryDestructiveButton(@StringRes titleResId: Int, action: DialogAction, analyticsAction: String? = null) {
        button(R.layout.base_dialog_destructive_primary_button, titleResId, action, analyticsAction)
    }

    protected fun primaryDestructiveButton(title: String, action: DialogAction, analyticsAction: String? = null) {
        button(R.layout.base_dialog_destructive_primary_button, title, action, analyticsAction)
    }

    protected fun secondaryDestructiveButton(@StringRes titleResId: Int, action: DialogAction, analyticsAction: String? = null) {
        button(R.layout.base_dialog_destructive_secondary_button, titleResId, action, analyticsAction)
    }

    protected fun tertiaryButton(@StringRes titleResId: Int, action: DialogAction, analyticsAction: String? = null) {
        button(R.layout.base_dialog_tertiary_button, titleResId, action, analyticsAction)
    }

    protected fun custom(@LayoutRes customViewLayoutRes: Int, action: DialogAction, analyticsAction: String? = null) {
        dialogPart(CustomView(customViewLayoutRes, action, analyticsAction))
    }

    /**
     * Unlike custom, this method has no default for analyticsAction, so callers must pass it.
     */
    protected fun customOnTop(@LayoutRes customViewLayoutRes: Int, action: DialogAction, analyticsAction: String?) {
        dialogPart(CustomTopView(customViewLayoutRes, action, analyticsAction))
    }

    protected fun onTapOutside(action: DialogAction) {
        this.onTapOutsideAction = action
    }

    protected fun switch(@StringRes textRes: Int, isChecked: Boolean, action: DialogAction, analyticsAction: String? = null) {
        dialogPart(DialogSwitch(R.layout.base_dialog_switch, isChecked, action, analyticsAction, textResId = textRes))
    }

    /**
     * Resource-id and CharSequence buttons are told apart by which named DialogButton argument is
     * filled: textResId or text.
     */
    private fun button(@LayoutRes buttonId: Int, @StringRes textResId: Int, action: DialogAction, analyticsAction: String?) {
        dialogPart(
            DialogButton(buttonId, action, analyticsAction, textResId = textResId))
    }
    private fun button(@LayoutRes buttonId: Int, text: CharSequence, action: DialogAction, analyticsAction: String?) {
        dialogPart(
            DialogButton(buttonId, action, analyticsAction, text = text))
    }
    protected fun wallet(walletMode: WalletView.WalletMode, walletParts: Array<WalletParts>, action: DialogAction, analyticsAction: String? = null) {
        dialogPart(DialogWallet(walletMode, walletParts, action, analyticsAction))
    }

    /**
     * Builds a new list on each call instead of changing the old one, so a list read earlier from
     * dialogParts keeps its contents. Parts build up in call order; for example, primaryButton
     * then secondaryButton gives [primary, secondary].
     */
    private fun dialogPart(part: DialogPart) {
        dialogParts = dialogParts + part
    }
}
