package com.draratix.android.sdk.jsAlertDialog

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import com.draratix.android.sdk.activity.DraraTixBaseViewController
import com.draratix.android.sdk.utility.DialogButtonWrapper

/**
 * AlertDialogView controls the AlertDialog presentation on top of the current Webpage
 */
class AlertDialogView : AlertDialogContract.View {

    private lateinit var presenter: AlertDialogPresenter
    private var alertDialog: AlertDialog? = null

    /**
     * Shows an alert dialog on top of the provided activity
     *
     * @param context the activity context
     * @param title the dialog title
     * @param message the dialog message
     * @param buttonTexts the texts of the buttons to show on the alert
     */
    fun show(context: AppCompatActivity, title: String?, message: String, buttonTexts: List<String>) {
        val buttonWrapperList = mutableListOf<DialogButtonWrapper>()

        // Not cancelable, so the dialog can only be left through one of its buttons.
        alertDialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .create()

        buttonTexts.forEachIndexed { buttonIndex, buttonText ->
            if (buttonIndex < 3) { // Android allows add up to 3 buttons
                val onClickListener = DialogInterface.OnClickListener { dialog, _ ->
                    onButtonClicked(buttonText, dialog)
                }
                // Wrap click listener to perform special case for onClick handling in custom dialog.
                val buttonWrapper = DialogButtonWrapper(onClickListener)
                buttonWrapperList.add(buttonWrapper)

                // Buttons use a negative internal index to make sure it is unique based on button type
                alertDialog!!.setButton(-buttonIndex - 1, buttonText, buttonWrapper)
            }
        }
        // Clearing the reference and notifying the listener happen on dismissal, which covers both
        // button clicks and other dismissals.
        alertDialog!!.setOnDismissListener(DialogInterface.OnDismissListener { dialog -> onDismissed(dialog) })

        // The dialog must be shown before the wrappers receive it.
        alertDialog!!.show()

        // Provide reference to dialog for correct on click behavior.
        buttonWrapperList.forEach { buttonWrapper ->
            buttonWrapper.dialog = alertDialog
        }
        (presenter.adDialogPresenter as DraraTixBaseViewController).dialogStateListener.onDialogShown()
    }

    override fun setPresenter(presenter: Any) {
        // Any other presenter type fails here with a ClassCastException.
        this.presenter = presenter as AlertDialogPresenter
    }

    private fun onButtonClicked(buttonName: String, dialog: DialogInterface) {
        // Dismissing first fires onDismissed before the message is passed on.
        dialog.dismiss()
        presenter.buttonMessages[buttonName]?.takeIf { it.isNotEmpty() }?.let {
            presenter.webViewPresenter.handleMessage(it)
        }
    }

    private fun onDismissed(dialog: DialogInterface) {
        alertDialog = null
        (presenter.adDialogPresenter as DraraTixBaseViewController).dialogStateListener.onDialogDismissed()
    }
}
