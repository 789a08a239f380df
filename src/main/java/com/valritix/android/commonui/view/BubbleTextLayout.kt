/*
 * Shows a text bubble over an anchor view. setup first styles the text, color, background and
 * optional tint, then positions the bubble container after layout. The container's bottom edge
 * lands on the anchor's top edge, and the container is centered horizontally on the anchor. The
 * position comes from on-screen coordinates of the anchor and this layout, so the bubble is placed
 * relative to this layout wherever both views sit on screen.
 */
package com.valritix.android.commonui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.valritix.android.commonui.R
import com.valritix.android.commonui.databinding.BubbleTextLayoutBinding
import com.valritix.android.commonui.extensions.layoutInflater

class BubbleTextLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = BubbleTextLayoutBinding.inflate(layoutInflater, this)

    fun setup(anchorView: View,
              bubbleText: String,
              textColor: Int = R.color.eel,
              backgroundRes: Int = R.drawable.primary_radius_5_background,
              textSizeRes: Int = R.dimen.default_bubble_text_size,
              @ColorRes tintColor: Int = 0) {

        // getDimension returns pixels, so the size is applied in px units to avoid scaling it a
        // second time.
        val textSize = resources.getDimension(textSizeRes)
        binding.bubbleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        binding.bubbleTextView.text = bubbleText
        binding.bubbleTextView.setTextColor(ContextCompat.getColor(context, textColor))
        binding.bubbleTextView.background = ContextCompat.getDrawable(context, backgroundRes)

        // A tintColor of 0 means no tint; otherwise the triangle and the bubble background get the
        // same color.
        if (tintColor != 0) {
            val colorFilter = resources.getColor(tintColor)
            binding.triangleView.imageTintList = ColorStateList.valueOf(colorFilter)
            binding.bubbleTextView.backgroundTintList = ColorStateList.valueOf(colorFilter)
        }

        // Deferred until after layout, because measured sizes and screen locations are not known
        // before then.
        post {
            val anchorLocation = IntArray(2)
            anchorView.getLocationOnScreen(anchorLocation)

            val rootLayoutLocation = IntArray(2)
            getLocationOnScreen(rootLayoutLocation)

            val layoutParams = binding.bubbleTextContainer.layoutParams as ViewGroup.MarginLayoutParams
            // E.g. anchor y 500, layout y 100 and bubble height 60 give a top margin of 340, so
            // the bubble ends at 400, the anchor's top.
            layoutParams.topMargin = anchorLocation[1] - rootLayoutLocation[1] - binding.bubbleTextContainer.measuredHeight
            // E.g. anchor x 300 and width 40, layout x 0 and bubble width 200 give 300 - (100 -
            // 20) = 220, so both centers sit at 320.
            layoutParams.leftMargin = anchorLocation[0] - rootLayoutLocation[0] - (binding.bubbleTextContainer.measuredWidth / 2 - anchorView.width / 2)

            binding.bubbleTextContainer.layoutParams = layoutParams
        }
    }
}
