/*
 * Picks the text colour and background for an item badge from its metadata and rarity, and shows
 * them with the item's token or number in a small inflated view. NFT outfits override rarity with
 * their own white text and NFT background. Other items map each rarity to its own resource, and
 * Rarity.None throws IllegalBadgeRarityException. ItemBadgeView.setBadge ties the text and regular
 * background lookups together, and the large-background lookup follows the same selection rules.
 */
package com.valritix.android.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.valritix.android.commonui.R
import com.valritix.android.commonui.databinding.ItemBadgeViewBinding
import com.hr.models.ItemMetadata
import com.hr.models.Rarity

/**
 * Returns a colour resource id, not a colour, so callers must resolve it with
 * ContextCompat.getColor. An NFT outfit yields white whatever its rarity, so a Legendary NFT still
 * gets white.
 */
@ColorRes
internal fun getBadgeTextColor(metadata: ItemMetadata, rarity: Rarity): Int = if (metadata.nftOutfitMetadata != null) {
    R.color.white
} else {
    when (rarity) {
        Rarity.Common -> R.color.rarity_common_badge_text
        Rarity.Uncommon -> R.color.rarity_uncommon_badge_text
        Rarity.Rare -> R.color.rarity_rare_badge_text
        Rarity.Epic -> R.color.rarity_epic_badge_text
        Rarity.Legendary -> R.color.rarity_legendary_badge_text
        Rarity.Mythical -> R.color.shell_mythical_badge_text
        Rarity.None -> throw IllegalBadgeRarityException(rarity)
    }
}

/**
 * Background resource for the regular badge size. NFT metadata takes precedence over rarity, as in
 * the text-colour lookup, so text and background stay paired.
 */
@DrawableRes
internal fun getBadgeBackground(metadata: ItemMetadata, rarity: Rarity): Int = if (metadata.nftOutfitMetadata != null) {
    R.drawable.badge_nft_background
} else {
    when (rarity) {
        Rarity.Common -> R.drawable.badge_common_background
        Rarity.Uncommon -> R.drawable.badge_uncommon_background
        Rarity.Rare -> R.drawable.badge_rare_background
        Rarity.Epic -> R.drawable.badge_epic_background
        Rarity.Legendary -> R.drawable.badge_legendary_background
        Rarity.Mythical -> R.color.rarity_mythical
        Rarity.None -> throw IllegalBadgeRarityException(rarity)
    }
}

/**
 * Same selection as getBadgeBackground but returns the larger variants; keep the two when-branches
 * in step when a rarity is added.
 */
@DrawableRes
internal fun getBadgeBackgroundLarge(metadata: ItemMetadata, rarity: Rarity): Int = if (metadata.nftOutfitMetadata != null) {
    R.drawable.badge_nft_background_large
} else {
    when (rarity) {
        Rarity.Common -> R.drawable.badge_common_background_large
        Rarity.Uncommon -> R.drawable.badge_uncommon_background_large
        Rarity.Rare -> R.drawable.badge_rare_background_large
        Rarity.Epic -> R.drawable.badge_epic_background_large
        Rarity.Legendary -> R.drawable.badge_legendary_background_large
        Rarity.Mythical -> R.color.rarity_mythical
        Rarity.None -> throw IllegalBadgeRarityException(rarity)
    }
}

/**
 * The badge of a numbered item: an NFT shows its token, a numbered item its number in the stack,
 * on the colours of its rarity (an NFT on its own); without a rarity the common colours.
 */
class ItemBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this view as parent attaches the layout's views directly under this
     * FrameLayout.
     */
    private val binding = ItemBadgeViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The default rarity is Common, so a caller that omits it gets common styling. Passing
     * Rarity.None throws at the colour lookup after the label text has already been set.
     */
    fun setBadge(metadata: ItemMetadata, rarity: Rarity = Rarity.Common) {
        // An NFT token id wins over an item number, and an item with neither gets an empty label;
        // a tokenId of 42 shows "#42".
        binding.itemBadgeTextView.text = metadata.nftOutfitMetadata?.let { "#${it.tokenId}" }
            ?: metadata.nfiItemMetadata?.let { "#${it.itemNumber}" }
            ?: ""
        binding.itemBadgeTextView.setTextColor(ContextCompat.getColor(context, getBadgeTextColor(metadata, rarity)))
        binding.itemBadgeImageView.setImageResource(getBadgeBackground(metadata, rarity))
    }
}
