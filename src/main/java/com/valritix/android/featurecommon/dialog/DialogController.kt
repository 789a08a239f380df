/*
 * Abstraction for clearing all dialogs and showing one under a tag.
 */
package com.valritix.android.featurecommon.dialog

interface DialogController {
    fun removeAllDialogs()
    fun showDialog(dialog: androidx.fragment.app.DialogFragment, tag: String)
}
