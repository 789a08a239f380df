package com.valritix.android.featurecommon.dialog

/**
 * Lets a holder clear every dialog it shows in one call.
 */
interface DialogController {
    fun removeAllDialogs()
}
