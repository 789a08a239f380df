/*
 * Makes an image view square along whichever measure spec is usable.
 */
package com.valritix.android.commonui.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class SquareImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSize: Int = MeasureSpec.getSize(heightMeasureSpec)
        val widthSize: Int = MeasureSpec.getSize(widthMeasureSpec)

        // When one spec has size 0, the other spec is passed for both axes. When both sizes are
        // nonzero, measuring is left unchanged.
        if (heightSize == 0) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        } else if (widthSize == 0) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
