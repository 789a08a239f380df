/*
 * Renders a text ad element as one TextView, styling its background and applying text attributes
 * read from the element's parameters. applyStyle either hands the view to a supplied ViewStyler
 * or, without one, builds a gradient background with rounded corners and padding from the spacing.
 * updateContent copies the content text and each optional attribute onto the view, skipping absent
 * values, then registers this label as a listener on the image loader and calls refresh.
 */
package io.bidmachine.rendering.internal.adform.label

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import io.bidmachine.rendering.ImageLoader
import io.bidmachine.rendering.internal.ViewStyler
import io.bidmachine.rendering.internal.adform.AdFormElement
import io.bidmachine.rendering.internal.adform.AdformListener
import io.bidmachine.rendering.internal.detector.brokencreative.BrokenCreativeDetector
import io.bidmachine.rendering.internal.event.RenderEventListener
import io.bidmachine.rendering.model.AdElementParams
import io.bidmachine.rendering.model.resolveColor
import io.bidmachine.util.dpToPx
import io.bidmachine.util.gradient.GradientBackground

internal class TextLabel(
    context: Context,
    assetsHolder: Any,
    repository: ImageLoader,
    adElementParams: AdElementParams,
    adFormListener: AdformListener,
    eventCallback: RenderEventListener,
    brokenCreativeDetector: BrokenCreativeDetector?
) : AdFormElement(
    context,
    assetsHolder,
    repository,
    adElementParams,
    adFormListener,
    eventCallback,
    brokenCreativeDetector
) {

    companion object {
        /**
         * Value in dp shifted from top to bottom padding in the fallback style; with 12px spacing
         * on a 2x screen, 2dp becomes 4px, giving padding of 12, 8, 12, 16.
         */
        const val InternalPadding = 2f
    }

    private val labelView = TextView(context)

    override fun getLabelView(): View = labelView

    override fun applyStyle(view: View, viewStyler: ViewStyler?) {
        val backgroundColor = adElementParams.resolveColor(context = context)
        val spacing = adElementParams.getSpacing(context = context)
        // With a styler, background and spacing are handed over entirely and none of the fallback
        // styling below runs.
        if (viewStyler != null) {
            viewStyler.styleView(
                assets = assetsHolder,
                view = labelView,
                backgroundColor = backgroundColor,
                spacing = spacing
            )
        } else {
            val colorBackground = GradientBackground()
            colorBackground.color = backgroundColor
            // When spacing is null, the background still gets its color but no corners, and the
            // padding is left unchanged.
            spacing?.let {
                colorBackground.setCorners(it.horizontal, it.vertical)
                // Top padding is reduced and bottom padding enlarged by InternalPadding
                labelView.setPadding(
                    it.horizontal,
                    it.horizontal - dpToPx(context = context, dp = InternalPadding),
                    it.horizontal,
                    it.horizontal + dpToPx(context = context, dp = InternalPadding)
                )
            }
            labelView.background = colorBackground
        }
    }

    override fun updateContent() = with(labelView) {
        text = content.text()
        adElementParams.getTextColor()?.let { setTextColor(it) }
        adElementParams.getTextSize()?.let { size ->
            if (size > 0f) {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
            }
        }
        adElementParams.getFontStyle()?.let { style ->
            typeface = Typeface.create(Typeface.DEFAULT, style.weight)
        }
        // Maximum lines and line spacing follow the same pattern: an absent or non-positive line
        // count keeps the view's default.
        adElementParams.getMaxLines()?.let { lines -> if (lines > 0) maxLines = lines }
        adElementParams.getLineSpacing(context = this@TextLabel.context)?.let { spacing ->
            setLineSpacing(spacing.toFloat(), 1f)
        }
        // Vertical centering is always kept and combined with the horizontal gravity of the
        // configured alignment.
        gravity = Gravity.CENTER_VERTICAL or adElementParams.getTextAlignment().gravity
        adElementParams.getShadowColor()?.let { color ->
            val offset = dpToPx(context = this@TextLabel.context, dp = 1f).toFloat()
            val radius = dpToPx(context = this@TextLabel.context, dp = 1f).toFloat()
            setShadowLayer(radius, offset, offset, color)
        }
        includeFontPadding = false
        // Registration runs on every updateContent call, before refresh.
        repository.addListener(this@TextLabel)
        refresh()
    }
}
