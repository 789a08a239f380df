package com.valritix.android.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.DatePicker

/**
 * The date-of-birth picker of onboarding and age confirmation: a DatePicker whose year, month and
 * dayOfMonth the screens read.
 */
class HighriseDateOfBirthPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DatePicker(context, attrs, defStyleAttr) {

    /** Keeps the picker's text fields from taking focus, so no keyboard opens over the wheels. */
    fun disableFocus() {
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        clearFocus()
    }
}
