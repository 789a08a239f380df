package com.hr.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.R
import com.google.android.material.button.MaterialButton

/**
 * The app's button: a MaterialButton (text, icon and tint setters) that layouts and bindings name.
 */
open class HighriseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr)
