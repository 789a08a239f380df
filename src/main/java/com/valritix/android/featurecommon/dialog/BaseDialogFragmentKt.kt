/*
 * Lets a fragment that is also a dialog callback configure and show a dialog in one block.
 */
package com.valritix.android.featurecommon.dialog

import androidx.fragment.app.Fragment

fun <F> F.showDialog(block: CallbackDialogBuilder.() -> Unit)
        where F: Fragment, F: DialogFragmentCallback {
    BaseDialogFragment.show(this, CallbackDialogBuilder().apply(block))
}
