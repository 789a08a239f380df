/*
 * Renders a feed entry of market ad listings as a horizontal scrolling row with a see-more button.
 * The caller supplies the binding. initialize sets up the row's recycler view with this view's
 * single adapter, points the button at a listings route for the item, and submits the item's
 * listings. Tapping a seller in the row pushes that user's profile route.
 */
package com.hr.ui.posts

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.MarketAdListingsFeedItemViewBinding
import com.hr.models.MarketAdListingsFeedItem
import com.hr.models.MarketAdListingsRoute
import com.hr.models.UserIdProfileRoute
import com.hr.models.inbox.ConversationSource
import com.hr.navigation.NavigationModule
import com.hr.ui.storefront.MarketAdListingsAdapter

class MarketAdListingsFeedItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var marketAdListingsFeedItem: MarketAdListingsFeedItem? = null
    private val adapter = MarketAdListingsAdapter(source = ConversationSource.PostsList, onSellerClick = {
        NavigationModule.router().push(UserIdProfileRoute(it.id))
    })

    fun initialize(
        binding: MarketAdListingsFeedItemViewBinding,
        marketAdListingsFeedItem: MarketAdListingsFeedItem
    ) {
        this.marketAdListingsFeedItem = marketAdListingsFeedItem

        binding.recyclerView.apply {
            // Tells the RecyclerView that changes to its contents do not change its own size.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@MarketAdListingsFeedItemView.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@MarketAdListingsFeedItemView.adapter
        }
        // The listener captures the item passed to this call, so calling initialize again replaces
        // it with one for the newer item.
        binding.seeMoreButton.setOnThrottledClickListener {
            NavigationModule.router().push(MarketAdListingsRoute(marketAdListingsFeedItem))
        }

        adapter.submitList(marketAdListingsFeedItem.marketAdListings)
    }
}
