/*
 * Clips the image to a rounded rectangle through a view outline. In circular mode the radius is
 * half the longer side, which turns a square view into a circle. Otherwise the fixed cornerRadius
 * is used.
 */
package com.valritix.android.commonui.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

class CircularImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var isCircular: Boolean = false
    var cornerRadius: Float = 0F

    init {
        outlineProvider = OutlineProvider()
        clipToOutline = true
    }

    private inner class OutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // E.g. a 100×60 view in circular mode gets radius 50; with isCircular off it uses
            // cornerRadius as given.
            val radius = if (isCircular) (maxOf(view.width, view.height) / 2f) else cornerRadius
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
}
