/*
 * Binds a paged list of the user's marketplace listings into rows. Each row shows the item's
 * rarity background, image, name, and a price string with an inline currency icon. The adapter
 * passes each MyListing, the shared areActionsEnabled flag and the three callbacks to
 * MyListingViewHolder.bind. That method uses the listing status to choose which action or label is
 * shown. Changing areActionsEnabled rebinds every row, so the collect and remove buttons are
 * enabled or disabled together.
 */
package com.hr.ui.shop.marketplace.mylistings

import android.annotation.SuppressLint
import android.util.Size
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.SimplePagingAdapter
import com.valritix.android.commonui.extensions.getDp
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.databinding.MyListingItemViewBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.itemNameAltColor
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.priceStringRes
import com.valritix.android.featurecommon.extensions.icon
import com.valritix.android.featurecommon.extensions.load
import com.hr.extensions.getAsGroupedToThousands
import com.hr.models.ItemMetadata
import com.hr.models.MyListing
import com.hr.models.MyListingStatus
import com.pz.life.android.R

/**
 * onLoadMore is only handed to the base class as onLoadNextPage. The other three callbacks are
 * stored and passed unchanged to every bind.
 */
class MyListingsAdapter(
    onLoadMore: () -> Unit,
    private val onCollectClick: (MyListing) -> Unit,
    private val onRemoveClick: (MyListing) -> Unit,
    private val onItemClick: (MyListing) -> Unit,
) : SimplePagingAdapter<MyListing, MyListingsAdapter.MyListingViewHolder>(10, onLoadNextPage = onLoadMore) {

    var areActionsEnabled: Boolean = true
        /**
         * Assigning always rebinds all rows, even when the value is unchanged, so every visible
         * holder re-reads the flag. Without the notify, only rows bound later would pick up the
         * new state.
         */
        @SuppressLint("NotifyDataSetChanged") set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Every position uses the same layout, so there is a single row type.
     */
    override fun getItemLayoutId(position: Int): Int = R.layout.my_listing_item_view

    override fun onCreateViewHolder(view: View, viewType: Int) = MyListingViewHolder(view)

    override fun onBindItemViewHolder(item: MyListing, holder: MyListingViewHolder, position: Int) {
        holder.bind(item, areActionsEnabled, onCollectClick, onRemoveClick, onItemClick)
    }

    class MyListingViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        /**
         * The binding is created on the first bind and then kept for the holder's life, so a
         * recycled holder reuses it.
         */
        private val binding by lazy { MyListingItemViewBinding.bind(containerView) }

        fun bind(
            listing: MyListing,
            actionsEnabled: Boolean,
            onCollectClick: (MyListing) -> Unit,
            onRemoveClick: (MyListing) -> Unit,
            onItemClick: (MyListing) -> Unit,
        ): Unit = with(containerView) {
            binding.apply {
                val item = listing.item
                val displayRarity = item.displayRarity

                listingItemBackground.setupRarity(displayRarity)
                listingItemImage.load(GameItemImage(item))
                listingItemName.setTextColor(displayRarity.itemNameAltColor(context))
                listingItemName.text = item.displayName(context)

                // The icon comes from the price's currency, and the !! makes a null drawable throw
                // here. The string resource depends on the listing status and receives the amount
                // grouped by thousands. The icon is inserted at getDp(16) on each side.
                val listingPriceIcon = ContextCompat.getDrawable(context, listing.price.currency.icon())!!
                val listingPriceString = getHrString(listing.status.priceStringRes, listing.price.amount.getAsGroupedToThousands())
                listingItemPrice.text = LocalizationParser(listingPriceString)
                    .insertDrawable(listingPriceIcon, Size(getDp(16), getDp(16)))
                    .parse()

                // The status picks at most one of three views: UNCOLLECTED shows collect, ACTIVE
                // shows remove, and COLLECTED shows the collected label. Any other status shows
                // none of them.
                listingCollectButton.isVisible = listing.status == MyListingStatus.UNCOLLECTED
                listingRemoveButton.isVisible = listing.status == MyListingStatus.ACTIVE
                listingCollected.isVisible = listing.status == MyListingStatus.COLLECTED

                // Listeners are set again on every bind because holders are recycled. Each closure
                // captures the listing from the current bind, not a stale one.
                listingCollectButton.setOnThrottledClickListener { onCollectClick(listing) }
                listingRemoveButton.setOnThrottledClickListener { onRemoveClick(listing) }

                // Enabled state is set whether or not the button is visible, so a hidden button
                // also follows the flag.
                listingCollectButton.isEnabled = actionsEnabled
                listingRemoveButton.isEnabled = actionsEnabled

                listingItemImage.setOnThrottledClickListener { onItemClick(listing) }
                listingItemName.setOnThrottledClickListener { onItemClick(listing) }

                // The GONE branch is needed for recycled rows, which could otherwise still show
                // the previous item's badge.
                if (item.itemMetadata != ItemMetadata.NULL) {
                    itemBadge.setBadge(item.itemMetadata)
                    itemBadge.visibility = View.VISIBLE
                } else {
                    itemBadge.visibility = View.GONE
                }
            }
        }
    }
}
