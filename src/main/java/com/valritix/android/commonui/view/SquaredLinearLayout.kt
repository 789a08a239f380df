/*
 * Measures a linear layout square by passing one incoming spec for both axes, chosen by a mode set
 * from code.
 */
package com.valritix.android.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class SquaredLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * By default the height spec drives both dimensions.
     */
    private var mode = Mode.SQUARE_BY_HEIGHT

    /**
     * Only stores the mode, which takes effect at the next measure pass.
     */
    fun setMode(mode: Mode) {
        this.mode = mode
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (mode == Mode.SQUARE_BY_WIDHT)
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        else super.onMeasure(heightMeasureSpec, heightMeasureSpec)
    }

    enum class Mode {
        SQUARE_BY_WIDHT,
        SQUARE_BY_HEIGHT
    }
}
