/*
 * Pairs an arbitrary nullable payload with a Boolean switch state.
 */
package com.valritix.android.featurecommon.dialog

data class SwitchDialogCallbackData(val data: Any?, val switchState: Boolean)
