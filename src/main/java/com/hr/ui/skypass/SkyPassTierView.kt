/*
 * A ConstraintLayout subclass with no added behaviour; all layout logic comes from
 * ConstraintLayout.
 */
package com.hr.ui.skypass

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class SkyPassTierView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)
