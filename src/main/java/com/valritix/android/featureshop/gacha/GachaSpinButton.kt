package com.valritix.android.featureshop.gacha

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import com.google.android.material.button.MaterialButton

/** The grab's spin button, in the three sizes the grab screens lay it out in. */
class GachaSpinButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {

    enum class Size(val textSizeSp: Float, val heightDp: Float) {
        SMALL(14f, 40f), MEDIUM(16f, 48f), LARGE(20f, 56f)
    }

    fun setSize(size: Size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size.textSizeSp)
        minHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.heightDp, resources.displayMetrics).toInt()
    }

    fun setup(size: Size) = setSize(size)
}
