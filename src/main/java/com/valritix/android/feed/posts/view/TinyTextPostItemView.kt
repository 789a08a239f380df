/*
 * Renders a text post as a small card, filled with the post's background colour and showing the
 * post's text. initialize sets the fill, the outline and the text right away. It then hands the
 * text-colour lookup to launchWhenAttachedUntilDetached, so that colour is applied in a separate
 * step from the rest. Each size change recomputes how many lines of text fit the available height.
 */
package com.valritix.android.feed.posts.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.launchWhenAttachedUntilDetached
import com.valritix.android.commonui.extensions.makeMaxLinesFitHeightWhenViewIsMeasured
import com.valritix.android.commonui.extensions.setTextColorWithFallbackForTransparent
import com.valritix.android.databinding.TinyTextPostItemViewBinding
import com.hr.models.TextPost
import org.cocos2dx.lib.R

class TinyTextPostItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved from the theme only on first use, which happens the first time initialize compares
     * colours.
     */
    private val backgroundColor by lazy { getThemeColor(R.attr.colorBackground) }
    private val defensiveColorWhenSameAsBackground by lazy { getThemeColor(R.attr.colorOnBackgroundTertiary) }
    private val binding by lazy { TinyTextPostItemViewBinding.bind(this) }

    fun initialize(post: TextPost) {
        val postBackgroundColor = post.backgroundColor.value
        binding.cardView.setCardBackgroundColor(postBackgroundColor)
        // If the post colour equals the theme background, the card edge would disappear, so a
        // tertiary theme colour outlines it. Otherwise the stroke simply matches the fill.
        binding.cardView.strokeColor =
            if (postBackgroundColor == backgroundColor) defensiveColorWhenSameAsBackground else postBackgroundColor
        binding.messageTextView.text = post.text.value
        // The bridge computes a text colour from the post's background colour. It runs inside this
        // block, so the text may be shown before its colour is applied.
        launchWhenAttachedUntilDetached {
            binding.messageTextView.setTextColorWithFallbackForTransparent(
                BridgeModule.feedBridge().getTextColorFromBackgroundColor(
                    postBackgroundColor
                )
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The line limit depends on the current height, so it is recomputed on every size change
        // rather than once in initialize.
        binding.messageTextView.makeMaxLinesFitHeightWhenViewIsMeasured()
    }
}
