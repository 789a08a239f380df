package com.hr.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import com.hr.models.Rarity
import com.valritix.android.databinding.RarityItemBackgroundBinding
import com.valritix.android.featurecommon.extensions.baseColor
import com.valritix.android.featurecommon.extensions.cardColor

/**
 * The card behind an item cell, coloured by the item's rarity; the cell's own views lie on top.
 */
class RarityItemBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = RarityItemBackgroundBinding.inflate(LayoutInflater.from(context), this, true)

    val cardView: MaterialCardView get() = binding.cardView

    /** An alternate cell takes the card tone of the rarity, and a mythical one its own backdrop. */
    fun setupRarity(rarity: Rarity, hasAlterItemCell: Boolean = false) {
        binding.cardView.setCardBackgroundColor(
            if (hasAlterItemCell) rarity.cardColor(context) else rarity.baseColor(context)
        )
        binding.mythicalBackground.isVisible = rarity == Rarity.Mythical && hasAlterItemCell
    }
}
