/*
 * Image view whose height is always one third of its measured width, keeping a fixed 3:1 banner
 * shape whatever height the layout asks for.
 */
package com.valritix.android.featurecommon.imageview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class EventInfoImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = measuredWidth
        // Integer division truncates, e.g. a width of 1000 gives a height of 333.
        setMeasuredDimension(measuredWidth, measuredWidth / 3)
    }

}
