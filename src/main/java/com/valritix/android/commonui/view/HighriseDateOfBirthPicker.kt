package com.valritix.android.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.DatePicker

/** The date of birth picker (year, month from 0, day of month), up to today. */
class HighriseDateOfBirthPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DatePicker(context, attrs) {
    init {
        maxDate = System.currentTimeMillis()
    }

    /** Keeps the picker's fields from taking focus, so no keyboard opens over them. */
    fun disableFocus() {
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }
}
