/*
 * A ConstraintLayout that paints three stacked drawables (shadow, bottom, top) behind its children
 * and shows a press by sliding the top drawable and every child down together. The drawables and
 * offsets are read once from styled attributes at construction. onMeasure then forces an exact
 * size from the drawables' intrinsic sizes, and onSizeChanged anchors each layer to the bottom
 * edge and caches the top layer's resting bounds. setPressed starts a 40 ms linear animation whose
 * progress from 0 to 1 scales a shift of up to topLayerOffsetDelta, resuming from wherever the
 * previous animation stopped.
 */
package com.hr.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.google.android.material.math.MathUtils
import com.valritix.android.R
import kotlin.math.max

class FixedSizeAnimatedButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val topLayer: Drawable?

    // bottom offset of the drawable left at its normal position when animating to 'pressed' state
    private val topLayerBottomOffset: Float
    // bottom offset of the drawable at its offset position when animating to 'pressed' state
    private val topLayerBottomOffsetPressed: Float
    // distance the top layer is moved down when animating to 'pressed' state
    private val topLayerOffsetDelta: Float

    private val bottomLayer: Drawable?

    // bottom offset of the drawable left at its normal (unoffset) position
    private val bottomLayerBottomOffset: Float

    private val shadowLayer: Drawable?

    private var animator: ValueAnimator? = null
    /**
     * Resting bounds of the top layer, set in onSizeChanged; each animation frame copies and
     * offsets this rather than the live bounds, so shifts never accumulate.
     */
    private var topLayerBounds: Rect? = null

    init {
        if (attrs != null) {
            // Values are read from the array by index, so each index must match the order of
            // attributes in the styleable.
            val a = context.obtainStyledAttributes(attrs, R.styleable.FixedSizeAnimatedButton)

            topLayer = a.getDrawable(5)
            topLayerBottomOffset = a.getDimension(3, 0f)
            topLayerBottomOffsetPressed = a.getDimension(4, 0f)
            bottomLayerBottomOffset = a.getDimension(0, 0f)
            // Worked example: offsets of 12, 4 and 2 give 12 - 4 - 2 = 6, the full downward shift
            // at progress 1.
            topLayerOffsetDelta = (topLayerBottomOffset - topLayerBottomOffsetPressed) - bottomLayerBottomOffset

            bottomLayer = a.getDrawable(1)

            shadowLayer = a.getDrawable(2)

            // All values are copied out above because the array must not be read after recycle.
            a.recycle()
        } else {
            // Without attributes there are no layers and all offsets are zero, so the view
            // measures to 0 by 0 and a press moves nothing.
            topLayer = null
            topLayerBottomOffset = 0.0f
            topLayerBottomOffsetPressed = 0.0f
            topLayerOffsetDelta = 0.0f
            bottomLayer = null
            bottomLayerBottomOffset = 0.0f
            shadowLayer = null
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height covers the tallest stack, using the larger of the two top offsets. Example:
        // shadow 40, bottom 36 + 2 = 38, top 30 + max(12, 4) = 42, giving 42.
        val height = max(
            shadowLayer?.intrinsicHeight ?: 0,
            max(
                (bottomLayer?.intrinsicHeight ?: 0) + bottomLayerBottomOffset.toInt(),
                (topLayer?.intrinsicHeight ?: 0) + max(topLayerBottomOffset, topLayerBottomOffsetPressed).toInt()
            )
        )
        val width = max(shadowLayer?.intrinsicWidth ?: 0, bottomLayer?.intrinsicWidth ?: 0)

        // EXACTLY ignores the incoming specs, so layout params never change the size; the width is
        // the widest of the three drawables.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(max(width, topLayer?.intrinsicWidth ?: 0), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The shadow spans the full width and sits flush with the bottom edge.
        shadowLayer?.setBounds(0, h - shadowLayer.intrinsicHeight, w, h)

        // The bottom layer sits bottomLayerBottomOffset pixels above the bottom edge.
        bottomLayer?.setBounds(
            0,
            h - bottomLayer.intrinsicHeight - bottomLayerBottomOffset.toInt(),
            w,
            h - bottomLayerBottomOffset.toInt()
        )

        // Example: h = 42, intrinsic height 30, offset 12 gives top 0 and bottom 30.
        topLayer?.setBounds(
            0,
            h - topLayer.intrinsicHeight - topLayerBottomOffset.toInt(),
            w,
            h - topLayerBottomOffset.toInt()
        )

        // A copy is kept because the animation overwrites the drawable's own bounds.
        topLayerBounds = topLayer?.copyBounds()
    }

    /**
     * The layers are drawn in order shadow, bottom, top, and the children are drawn last, on top
     * of them.
     */
    override fun dispatchDraw(canvas: Canvas) {
        shadowLayer?.draw(canvas)
        bottomLayer?.draw(canvas)
        topLayer?.draw(canvas)

        super.dispatchDraw(canvas)
    }

    /**
     * Each change of pressed state replaces any running animation, so quick taps reverse it
     * mid-way.
     */
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)

        if (pressed)
            animateToPressed()
        else
            animateToDefault()

    }

    private fun animateToPressed() {
        // Pausing first freezes animatedValue so the new run starts from the current progress;
        // with no previous animator the run starts at 0. After a finished animation the value is
        // its end value, so a repeat press starts at 1 and nothing visibly moves.
        animator?.pause()
        val start = (animator?.animatedValue as? Float) ?: 0.0f
        // Cancelling keeps the old update listener from competing with the new one.
        animator?.cancel()

        // The duration stays 40 ms even for a partial run, so resuming from 0.5 moves at half
        // speed.
        animator = ValueAnimator.ofFloat(start, 1f)
            .setDuration(40)
            .also {
                it.interpolator = LinearInterpolator()
                it.addUpdateListener { updatedAnimator ->
                    val animatedValue = updatedAnimator.animatedValue as Float
                    // Example: delta 6 at progress 0.5 gives a shift of 3.
                    val translationY = MathUtils.lerp(0f, topLayerOffsetDelta, animatedValue)

                    children.forEach { it.translationY = translationY }

                    topLayer?.let { topLayer ->
                        val boundsOfLayer = Rect(this.topLayerBounds)
                        // The shift is truncated to whole pixels for the Rect, so 3.7 moves the
                        // layer by 3 while the children move by 3.7.
                        boundsOfLayer.offset(0, translationY.toInt())
                        topLayer.bounds = boundsOfLayer
                        // Redrawing is requested because changing the bounds alone does not
                        // repaint.
                        topLayer.invalidateSelf()
                    }
                }
                it.start()
            }
    }

    private fun animateToDefault() {
        animator?.pause()
        // This mirrors animateToPressed, falling back to 1 so a release with no prior press
        // animates the full way back to rest.
        val start = (animator?.animatedValue as? Float) ?: 1.0f
        animator?.cancel()

        animator = ValueAnimator.ofFloat(start, 0f)
            .setDuration(40)
            .also {
                it.interpolator = LinearInterpolator()
                it.addUpdateListener { updatedAnimator ->
                    val animatedValue = updatedAnimator.animatedValue as Float
                    val translationY = MathUtils.lerp(0f, topLayerOffsetDelta, animatedValue)

                    children.forEach { it.translationY = translationY }

                    topLayer?.let { topLayer ->
                        val boundsOfLayer = Rect(this.topLayerBounds)
                        boundsOfLayer.offset(0, translationY.toInt())
                        topLayer.bounds = boundsOfLayer
                        topLayer.invalidateSelf()
                    }
                }
                it.start()
            }
    }

}
