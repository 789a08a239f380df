/*
 * Click handler that opens the preview dialog for the captured variant, using the hosting
 * activity's fragment manager.
 */
package com.hr.ui.gameitem

import android.view.View
import com.hr.models.PreviewVariant
import com.hr.ui.preview.PreviewDialog

class PreviewButtonAction(private val variant: PreviewVariant, private val dialog: NewGameItemDialog) :
    (View) -> Unit {
    override fun invoke(view: View) {
        // requireActivity throws if the dialog is not attached to an activity when the click
        // arrives.
        PreviewDialog.show(variant, dialog.requireActivity().supportFragmentManager)
    }
}
