/*
 * Configures a callback dialog as a sold-out alert with an alert image, title, message and a
 * got-it button. It also sets a small margin and places the dialog at the bottom.
 */
package com.hr.ui.gameitem

import com.valritix.android.featurecommon.dialog.CallbackDialogBuilder
import com.valritix.android.featurecommon.dialog.DialogMargin
import com.valritix.android.featurecommon.dialog.DialogPosition
import org.cocos2dx.lib.R

object SoldOutDialogBuilder : (CallbackDialogBuilder) -> Unit {
    override fun invoke(showDialog: CallbackDialogBuilder) {
        showDialog.alertImage()
        showDialog.title(R.string.sold_out_exclamation)
        showDialog.message(R.string.sold_out_message)
        // No secondary button is configured here, so the got-it button is the only action this
        // code adds.
        showDialog.primaryButton(R.string.got_it)
        showDialog.dialogMargin(DialogMargin.SMALL)
        showDialog.dialogPosition(DialogPosition.BOTTOM)
    }
}
