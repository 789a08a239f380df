package com.valritix.android.commonui.dialog

/**
 * A text field in a MultipleActionsDialog; text is its hint.
 */
data class DialogEditTextAction(val text: String)
