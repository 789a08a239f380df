/*
 * Measures a frame square, reusing either the width spec or the height spec as chosen by the
 * measureBy XML attribute.
 */
package com.valritix.android.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.valritix.android.commonui.R

open class SquaredFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Read once at construction. It defaults to 0 when the attribute is absent, and the typed
     * array is recycled right after the read.
     */
    private val measureBy: Int = context.obtainStyledAttributes(attrs, R.styleable.SquaredFrameLayout).run {
        getInt(R.styleable.SquaredFrameLayout_measureBy, 0).also { recycle() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A measureBy of 0 copies the width spec to both axes, and 1 copies the height spec.
        if (measureBy == 0)
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        else if (measureBy == 1) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec)
        }
    }

    companion object
}
