/*
 * Receives a dialog's action ids with their data, and optionally its dismissal.
 */
package com.valritix.android.featurecommon.dialog

interface DialogFragmentCallback {
    fun onDialogDismissed(dialogFragment: BaseDialogFragment) {}
    fun onDialogAction(action: Int, data: Any?, dialogFragment: BaseDialogFragment)
}
