/*
 * Shows the listings of one market ad listings feed item as a scrolling three-column grid. Callers
 * build the fragment's arguments with buildArgs. When the view is created, the listings are handed
 * to the adapter, the adapter's callback pushes a profile route for the id it receives, and the
 * back button pops the router.
 */
package com.hr.ui.storefront

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.MarketAdListingsFragmentBinding
import com.hr.models.MarketAdListingsFeedItem
import com.hr.models.UserIdProfileRoute
import com.hr.models.inbox.ConversationSource
import com.hr.navigation.NavigationModule
import com.pz.life.android.R

class MarketAdListingsFragment : Fragment(R.layout.market_ad_listings_fragment) {

    private val binding by viewBinding(MarketAdListingsFragmentBinding::bind)

    /**
     * Created with the fragment rather than the view, so the same adapter instance is reattached
     * each time onViewCreated runs.
     */
    private val adapter = MarketAdListingsAdapter(false, ConversationSource.MarketCollection) {
        NavigationModule.router.invoke().push(UserIdProfileRoute(it.id))
    }

    private val marketAdListingsFeedItem by lazy {
        // Read on first access. requireArguments throws if no arguments were set, and the cast
        // fails if the value is absent or of another type, so the fragment must be built with
        // buildArgs.
        requireArguments().getSerializable(ARG_MARKET_AD_LISTINGS_FEED_ITEM) as MarketAdListingsFeedItem
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.setHasFixedSize(true)
        // The grid always has three columns.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.adapter = adapter

        // The list is submitted once per view creation from the arguments, and nothing in this
        // fragment updates it later.
        adapter.submitList(marketAdListingsFeedItem.marketAdListings)

        binding.backButton.setOnThrottledClickListener {
            NavigationModule.router.invoke().pop()
        }
    }

    companion object {
        private const val ARG_MARKET_AD_LISTINGS_FEED_ITEM = "ARG_MARKET_AD_LISTINGS_FEED_ITEM"

        fun buildArgs(marketAdListingsFeedItem: MarketAdListingsFeedItem) = bundleOf(
            ARG_MARKET_AD_LISTINGS_FEED_ITEM to marketAdListingsFeedItem
        )
    }
}
