package com.hr.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/** The app's button: a material button (text, icon, tint) in the app's button style. */
open class HighriseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr)
