/*
 * Draws a drawable over the strips of this frame covered by system window insets, such as the
 * status and navigation bars. fitSystemWindows stores a copy of the insets, turns drawing on only
 * when a foreground drawable exists, schedules a redraw and tells the optional callback. draw then
 * paints the drawable into four edge rectangles on top of the normal content. The drawable's
 * callback is linked to this view only while the view is attached to a window.
 */
package com.valritix.android.commonui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.view.ViewCompat

import com.valritix.android.commonui.R

/**
 * Layout which draws its inset foreground as a scrim over the top, bottom, left and right
 * system window insets it receives.
 */
class ScrimInsetsFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Reused for every rectangle drawn in draw, so no Rect is allocated during drawing.
     */
    private val tempRect = Rect()
    private var insetForeground: Drawable? = null

    /**
     * Null until the first fitSystemWindows call, and draw skips the scrim until then.
     */
    private var insets: Rect? = null

    private var onInsetsCallback: OnInsetsCallback? = null

    init {
        init(context, attrs, 0)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // Load attributes
        val attributes = context.obtainStyledAttributes(attrs,
            R.styleable.ScrimInsetsFrameLayout,
            defStyle,
            0)

        insetForeground = attributes.getDrawable(R.styleable.ScrimInsetsFrameLayout_insetForeground)

        attributes.recycle()

        // Nothing to draw until insets have been received
        setWillNotDraw(true)
    }

    override fun fitSystemWindows(insets: Rect): Boolean {
        // A copy is stored because the caller's Rect may be reused after this call returns.
        this.insets = Rect(insets)
        // Drawing stays off when no insetForeground attribute was given, since draw would have
        // nothing to add.
        setWillNotDraw(insetForeground == null)
        ViewCompat.postInvalidateOnAnimation(this)

        onInsetsCallback?.onInsetsChanged(insets)
        // Returning true marks the insets as consumed by this view.
        return true
    }

    public override fun draw(canvas: Canvas) {
        super.draw(canvas)

        val width: Int = getWidth()
        val height: Int = getHeight()

        val insets = this.insets
        val insetForeground = this.insetForeground

        // Both values are read into locals first, so Kotlin can smart-cast them to non-null.
        if (insets != null && insetForeground != null) {
            val sc = canvas.save()
            // Translating by the scroll offset keeps the scrim fixed to the visible edges while
            // the content scrolls.
            canvas.translate(getScrollX().toFloat(), getScrollY().toFloat())

            // Top
            tempRect.set(0, 0, width, insets.top)
            // Top and bottom span the full width, and the sides fill only the space between them,
            // so corners are painted once. For example, with a 1080x1920 view, top 63 and bottom
            // 126, the top is (0,0,1080,63), the bottom is (0,1794,1080,1920) and the left runs
            // from y 63 to 1794.
            insetForeground.setBounds(tempRect)
            insetForeground.draw(canvas)

            // Bottom
            tempRect.set(0, height - insets.bottom, width, height)
            insetForeground.setBounds(tempRect)
            insetForeground.draw(canvas)

            // Left
            tempRect.set(0, insets.top, insets.left, height - insets.bottom)
            insetForeground.setBounds(tempRect)
            insetForeground.draw(canvas)

            // Right
            tempRect.set(width - insets.right, insets.top, width, height - insets.bottom)
            insetForeground.setBounds(tempRect)
            insetForeground.draw(canvas)

            canvas.restoreToCount(sc)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With the view set as the drawable's callback, invalidations requested by the drawable
        // redraw this view.
        insetForeground?.callback = this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the callback drops the drawable's reference to the detached view.
        insetForeground?.callback = null
    }

    fun setOnInsetsCallback(callback: OnInsetsCallback?) {
        onInsetsCallback = callback
    }

    interface OnInsetsCallback {
        fun onInsetsChanged(insets: Rect?)
    }
}
