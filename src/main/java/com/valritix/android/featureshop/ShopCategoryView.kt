/*
 * Builds a shop category card that inflates its layout once when constructed and is then filled in
 * by setup with a Picasso-loaded background, a title, a subtitle and a delayed click callback. The
 * overload that takes a string resource resolves the description and hands off to the String
 * version. setupBadges shows or hides the two badges separately.
 */
package com.valritix.android.featureshop

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ShopCategoryViewBinding
import com.squareup.picasso.Picasso

class ShopCategoryView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defAttributeSet: Int = 0
) : FrameLayout(context, attributeSet, defAttributeSet) {

    private val binding: ShopCategoryViewBinding

    init {
        // Passing this as the parent attaches the inflated layout straight into this FrameLayout.
        binding = ShopCategoryViewBinding.inflate(layoutInflater, this)
        layoutParams = ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setup(
        backgroundImageResId: Int,
        @StringRes titleResId: Int,
        subtitleText: String,
        onClick: () -> Unit
    ) {
        // fit() scales the image to the measured size of backgroundImage, and
        // centerCrop(Gravity.END) keeps the end side when cropping.
        Picasso.get()
            .load(backgroundImageResId)
            .fit()
            .centerCrop(Gravity.END)
            .into(binding.backgroundImage)

        binding.title.setText(titleResId)
        binding.subtitle.text = subtitleText

        // Each setup call replaces the listener, and onClick runs 200 ms after a click that gets
        // past the throttle.
        binding.itemCard.setOnThrottledClickListener { view ->
            view.postDelayed({ onClick.invoke() }, 200)
        }
    }

    fun setup(
        backgroundImageResId: Int,
        @StringRes titleResId: Int,
        @StringRes descriptionResId: Int,
        onClick: () -> Unit
    ) = setup(backgroundImageResId, titleResId, getHrString(descriptionResId), onClick)

    fun setupBadges(
        hasNewItem: Boolean? = null,
        hasEventItem: Boolean? = null
    ) {
        // A null argument leaves that badge's current visibility as it is, so one badge can change
        // without the other.
        if (hasNewItem != null) {
            binding.newBadge.visibility = if (hasNewItem) View.VISIBLE else View.GONE
        }

        if (hasEventItem != null) {
            binding.eventBadge.visibility = if (hasEventItem) View.VISIBLE else View.GONE
        }
    }

}
