package com.hr.ui.luckywheel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** One wedge of the lucky wheel, centred on the top of the view, in its segment's colour. */
class LuckyWheelSegmentColoredBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var sweep = 360f

    fun setup(itemCount: Int, color: Int) {
        sweep = 360f / itemCount
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(0f, 0f, width.toFloat(), height.toFloat(), -90f - sweep / 2, sweep, true, paint)
    }
}
