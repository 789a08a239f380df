/*
 * Shows one avatar inventory color swatch tinted with the given color, with a selection indicator
 * that can be toggled on its own after setup.
 */
package com.valritix.android.featureavatarinventory.inventory

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.valritix.android.databinding.AvatarInventoryColorItemViewBinding

class ColorAvatarInventoryItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Binds to this view's own children on first use, so it must not be read before the layout is
     * inflated.
     */
    private val binding: AvatarInventoryColorItemViewBinding by lazy {
        AvatarInventoryColorItemViewBinding.bind(this)
    }

    fun setup(color: Int, selected: Boolean) {
        with(binding) {
            // mutate keeps the tint from spreading to other views that share the same background
            // drawable; SRC_IN paints the color only where the drawable is opaque.
            inventoryColorItemBackground.background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
        invalidateBackground(selected)
    }

    fun invalidateBackground(selected: Boolean) {
        with(binding) {
            inventoryColorItemSelectedIndicator.visibility = if (selected) View.VISIBLE else View.GONE
        }
    }
}
