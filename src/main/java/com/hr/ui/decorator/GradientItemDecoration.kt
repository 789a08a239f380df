package com.hr.ui.decorator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.R
import com.valritix.android.commonui.extensions.getThemeColor

/**
 * Draws a gradient behind the list's items: the theme's primary colour at the start, fading out
 * along the list.
 */
class GradientItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val startColor = context.getThemeColor(R.attr.colorPrimary)
    private val paint = Paint()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val width = parent.width.toFloat()
        paint.shader = LinearGradient(0f, 0f, width, 0f, startColor, Color.TRANSPARENT, Shader.TileMode.CLAMP)
        c.drawRect(0f, 0f, width, parent.height.toFloat(), paint)
    }
}
