package com.valritix.android.commonui.locale

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** An image in text, centred on the line's text instead of sitting on its baseline. */
open class CenterImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val image = drawable
        val metrics = paint.fontMetricsInt
        val shift = y + (metrics.descent + metrics.ascent) / 2 - image.bounds.height() / 2
        canvas.save()
        canvas.translate(x, shift.toFloat())
        image.draw(canvas)
        canvas.restore()
    }
}

/** A drawable with its bounds already set, centred on the line. */
class CenterDrawableSpan(drawable: Drawable) : CenterImageSpan(drawable)

/** A bitmap at its own size, centred on the line. */
class CenterBitmapSpan(context: Context, bitmap: Bitmap) :
    CenterImageSpan(BitmapDrawable(context.resources, bitmap).apply { setBounds(0, 0, bitmap.width, bitmap.height) })
