/*
 * Recycler adapter that inflates one listing card per row and binds each listing, the shared
 * conversation source and the seller callback into it. Horizontal lists keep the layout's own
 * size. Vertical lists stretch each card to the parent's width and wrap its height.
 */
package com.hr.ui.storefront

import android.view.ViewGroup
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.SimpleViewHolder
import com.valritix.android.commonui.extensions.inflate
import com.hr.models.MarketAdListing
import com.hr.models.User
import com.hr.models.inbox.ConversationSource
import com.pz.life.android.R

class MarketAdListingsAdapter(
    private val isHorizontal: Boolean = true,
    private val source: ConversationSource,
    private val onSellerClick: (User) -> Unit,
) : BaseAdapter<MarketAdListing, SimpleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        val view = parent.inflate(R.layout.market_ad_listing_item_view)

        if (!isHorizontal) {
            // Assigning the params back makes the view take up the changed width and height.
            view.layoutParams = view.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        return SimpleViewHolder(view)
    }

    override fun onBindViewHolder(item: MarketAdListing, holder: SimpleViewHolder, position: Int) {
        holder.viewAs<MarketAdListingItemView>().initialize(item, source, onSellerClick)
    }
}
