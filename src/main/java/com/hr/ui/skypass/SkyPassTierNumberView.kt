/*
 * Draws a tier number centred on top of a tier icon image. setup picks the icon, stores the number
 * and lock flag, and requests a redraw. onDraw then paints the number with one of two paints. When
 * unlocked, the CLEAR transfer mode erases the glyph shapes from the icon, leaving see-through
 * digits. The hardware layer keeps that erasure inside this view's own layer. When locked, the
 * digits are drawn in white with a white shadow.
 */
package com.hr.ui.skypass

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import com.valritix.android.commonui.utils.DesignUtils
import com.hr.skypass.SkyPassTierState
import org.cocos2dx.lib.R

class SkyPassTierNumberView : AppCompatImageView {

    private val unlockedPaint = Paint().apply {
        isAntiAlias = true
        textSize = DesignUtils.sp2pxFloat(16f)
        color = Color.TRANSPARENT
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        typeface = ResourcesCompat.getFont(context, R.font.helvetica)
    }

    private val lockedPaint = Paint().apply {
        isAntiAlias = true
        textSize = DesignUtils.sp2pxFloat(16f)
        color = Color.WHITE
        setShadowLayer(2f, 0f, 0f, Color.WHITE)
        typeface = ResourcesCompat.getFont(context, R.font.helvetica)
    }

    private val textBounds = Rect()

    /**
     * Stays null until setup runs, so only the icon is drawn before then.
     */
    private var numberToDraw: Int? = null
    private var isLocked = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    fun setup(tierState: SkyPassTierState, number: Int) {
        setImageResource(tierState.tierIconResource())
        numberToDraw = number
        isLocked = !tierState.isUnlocked

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        numberToDraw?.let { number ->
            val paint = if (isLocked) lockedPaint else unlockedPaint

            // The bounds are measured relative to the text baseline, so their centre is offset
            // from the origin by the glyph size.
            paint.getTextBounds(number.toString(), 0, number.toString().length, textBounds)

            val x = canvas.width / 2.0f
            val y = canvas.height / 2.0f
            // Subtracting the bounds centre puts the glyph box, not the baseline, at the canvas
            // centre. For example, bounds with top -12 and bottom 0 give exactCenterY -6, so the
            // baseline is set at height/2 + 6.
            canvas.drawText(number.toString(), x - textBounds.exactCenterX(), y - textBounds.exactCenterY(), paint)
        }
    }
}
