/*
 * Card that shows one market ad listing: the item's rarity background, image and coloured name,
 * plus the seller's avatar and username. Callers bind it through initialize. That call looks up
 * the child views by binding the card itself, so the card must hold the listing layout. Taps on
 * the seller's avatar or name go to the supplied callback, and a tap on the card opens the
 * shoppable item dialog.
 */
package com.hr.ui.storefront

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.valritix.android.commonui.extensions.requireActivityFragmentManager
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.MarketAdListingItemViewBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.itemNameColor
import com.valritix.android.featurecommon.extensions.load
import com.hr.models.MarketAdListing
import com.hr.models.ShoppableGameItem
import com.hr.models.User
import com.hr.models.analytics.StorefrontSource
import com.hr.models.inbox.ConversationSource

class MarketAdListingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Can run again on a recycled card, since each call resets the texts and replaces every click
     * listener it sets.
     */
    fun initialize(
        marketAdListing: MarketAdListing,
        conversationSource: ConversationSource,
        onSellerClick: (User) -> Unit
    ) = with(MarketAdListingItemViewBinding.bind(this)) {

        val gameItem = marketAdListing.gameItem

        rarityBackground.setupRarity(marketAdListing.gameItem.displayRarity)

        gameItemImageView.load(GameItemImage(gameItem))
        gameItemNameTextView.text = gameItem.displayName(context)
        gameItemNameTextView.setTextColor(gameItem.displayRarity.itemNameColor(context))

        // The avatar gets no click handler here, because the throttled listener set below handles
        // its taps.
        userAvatarView.root.initialize(marketAdListing.seller, onClick = null)
        usernameTextView.text = marketAdListing.seller.username.value
        // The username takes the item's rarity colour, so it matches the item name.
        usernameTextView.setTextColor(gameItem.displayRarity.itemNameColor(context))
        userAvatarView.root.setOnThrottledClickListener { onSellerClick(marketAdListing.seller) }
        usernameTextView.setOnThrottledClickListener { onSellerClick(marketAdListing.seller) }

        // Shows the dialog for the activity's fragment manager, tagged as the feed storefront and
        // passing the caller's conversation source.
        setOnThrottledClickListener {
            // Items that are not ShoppableGameItem open nothing, so a tap on such a card does
            // nothing.
            if (gameItem is ShoppableGameItem) {
                ShoppableGameItemDialogFragment.show(
                    this@MarketAdListingItemView.requireActivityFragmentManager,
                    gameItem,
                    marketAdListing.seller.toUserPointer(),
                    StorefrontSource.FEED_STOREFRONT,
                    conversationSource
                )
            }
        }
    }
}
