/*
 * Shows a paged RecyclerView list with two kinds of row: one details header for a game item and
 * one row per marketplace listing offer. Each row's layout id also serves as its view type.
 * getItemLayoutId picks the layout from the item's subtype, onCreateViewHolder turns that id back
 * into the matching holder, and onBindItemViewHolder casts the item to the holder's subtype and
 * passes in the click callbacks. The base adapter receives onLoadMore. The other callbacks stay in
 * the adapter and are handed to each bind call, so the holders keep no callback fields of their
 * own.
 */
package com.hr.ui.shop.marketplace.allistings.details

import android.annotation.SuppressLint
import android.text.SpannedString
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.commonui.adapter.SimplePagingAdapter
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.joinToSpannedString
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.MarketplaceItemDetailsListingDetailsViewBinding
import com.valritix.android.databinding.MarketplaceItemDetailsListingOfferViewBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.extensions.backgroundResource
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.displayTextResource
import com.valritix.android.featurecommon.extensions.iconWithAmount
import com.valritix.android.featurecommon.extensions.itemNameColor
import com.valritix.android.featurecommon.extensions.load
import com.hr.extensions.getAsGroupedToThousands
import com.hr.models.AvatarBridgeImage
import com.hr.models.GameItem
import com.hr.models.ItemMetadata
import com.hr.models.MarketplaceListing
import com.hr.models.NftOutfit
import com.hr.models.Price
import com.hr.models.Rarity
import com.hr.models.User
import com.hr.shop.marketplace.ListingMetadata
import com.hr.shop.marketplace.alllistings.details.MarketplaceItemDetailsItem
import com.pz.life.android.R

class MarketplaceItemDetailsAdapter(
    onLoadMore: () -> Unit,
    private val onBuyClick: (MarketplaceListing) -> Unit,
    private val onSellerClick: (User) -> Unit,
    private val onPreviewClick: (GameItem) -> Unit,
) : SimplePagingAdapter<MarketplaceItemDetailsItem, MarketplaceItemDetailsAdapter.ViewHolder>(10, onLoadMore) {

    /**
     * This is an expression `when` with no else branch, so the compiler requires it to cover every
     * subtype. A new MarketplaceItemDetailsItem subtype will not compile until it gets a layout
     * here.
     */
    override fun getItemLayoutId(position: Int) = when (getItem(position)) {
        is MarketplaceItemDetailsItem.ListingDetails -> R.layout.marketplace_item_details_listing_details_view
        is MarketplaceItemDetailsItem.ListingOffer -> R.layout.marketplace_item_details_listing_offer_view
    }

    /**
     * Accepts only the two layout ids that getItemLayoutId returns. Any other viewType throws, so
     * a new row type must be added both here and above.
     */
    override fun onCreateViewHolder(view: View, viewType: Int) = when (viewType) {
        R.layout.marketplace_item_details_listing_details_view -> ListingDetailsViewHolder(view)
        R.layout.marketplace_item_details_listing_offer_view -> ListingOfferViewHolder(view)
        else -> throw IllegalArgumentException("Layout id $viewType not supported")
    }

    /**
     * The casts depend on the holder class matching the item subtype through the layout id. A
     * mismatch would throw ClassCastException. A ViewHolder subclass not listed here would be
     * bound to nothing, with no error.
     */
    override fun onBindItemViewHolder(item: MarketplaceItemDetailsItem, holder: ViewHolder, position: Int) {
        when (holder) {
            is ListingDetailsViewHolder -> holder.bind(item as MarketplaceItemDetailsItem.ListingDetails, onPreviewClick)
            is ListingOfferViewHolder -> holder.bind(item as MarketplaceItemDetailsItem.ListingOffer, onBuyClick, onSellerClick)
        }
    }

    abstract class ViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)

    class ListingDetailsViewHolder(
        containerView: View,
    ) : ViewHolder(containerView) {

        /**
         * The binding is created on the first bind and then reused each time the recycled holder
         * is bound again.
         */
        private val binding by lazy { MarketplaceItemDetailsListingDetailsViewBinding.bind(containerView) }
        private val context get() = containerView.context

        fun bind(
            listingDetails: MarketplaceItemDetailsItem.ListingDetails,
            onPreviewClick: (GameItem) -> Unit,
        ) {
            // Destructuring goes by component order, so the first three components of
            // ListingDetails must stay in this order: item, metadata, outfit.
            val (gameItem, listingMetadata, nftOutfit) = listingDetails
            renderGameItem(gameItem, nftOutfit, onPreviewClick)
            renderListingMetadata(listingMetadata)
        }

        private fun renderGameItem(gameItem: GameItem, nftOutfit: NftOutfit?, onPreviewClick: (GameItem) -> Unit) {
            containerView.context.run {
                with(binding) {
                    val item = gameItem
                    itemImageView.load(GameItemImage(item))
                    itemNameView.text = item.displayName(this@run)
                    itemPreviewButton.setOnThrottledClickListener { onPreviewClick(item) }

                    renderBadge(item.itemMetadata, item.displayRarity)
                    renderRarity(item.displayRarity)
                    renderEventBoost(item.eventBoost)
                    // Throws IllegalStateException when the item has no id, so every details item
                    // that reaches this holder must carry one.
                    val itemId = checkNotNull(item.id)
                    renderInspiredByLabel(itemId.value, nftOutfit)
                }
            }
        }

        private fun renderBadge(metadata: ItemMetadata, rarity: Rarity) {
            // ItemMetadata.NULL hides the badge. Both branches set visibility explicitly because a
            // recycled view keeps whatever state its previous binding left.
            if (metadata != ItemMetadata.NULL) {
                with(binding.itemBadgeView) {
                    setBadge(metadata)
                    isVisible = true
                }
            } else {
                binding.itemBadgeView.isVisible = false
            }
        }

        private fun renderRarity(rarity: Rarity) {
            // Rarity.None hides the label. Any other rarity takes its background, text and text
            // color from the rarity extensions.
            if (rarity != Rarity.None) {
                binding.itemRarity.run {
                    setBackgroundResource(rarity.backgroundResource())
                    text = containerView.context.getString(rarity.displayTextResource())
                    setTextColor(rarity.itemNameColor(containerView.context))
                    isVisible = true
                }
            } else {
                binding.itemRarity.isVisible = false
            }
        }

        @SuppressLint("SetTextI18n")
        private fun renderEventBoost(boost: Float) {
            // Only a positive boost is shown, using Float's default text. For example, 1.5 renders
            // "1.5x" and 2.0 renders "2.0x", while 0 or a negative value hides the view.
            if (boost > 0) {
                binding.itemEventBoost.text = "${boost}x"
                binding.itemEventBoost.isVisible = true
            } else {
                binding.itemEventBoost.isVisible = false
            }
        }

        private fun renderInspiredByLabel(id: String, nftOutfit: NftOutfit?) {
            // A null descriptor or null shop attributes both fall back to an empty array. The
            // label then depends only on nftOutfit.
            val clothingDescriptorModel = DescriptorBridge.nativeClothingDescriptorWithId(id)
            val creators = clothingDescriptorModel?.shopAttributes?.creators ?: emptyArray()
            // Creators take priority over the NFT outfit. For example, creators ["a", "b"] become
            // "@a, @b", using joinToString's default ", " separator, inside the designed_by
            // string. The outfit text appears only when there are no creators.
            when {
                creators.isNotEmpty() -> {
                    with(binding.itemInspiredByLabel) {
                        isVisible = true
                        val artistNames = creators.joinToString { "@$it" }
                        val string = containerView.context.getHrString(org.cocos2dx.lib.R.string.designed_by, artistNames)
                        setSocialText(string)
                    }
                }
                nftOutfit != null -> {
                    with(binding.itemInspiredByLabel) {
                        isVisible = true
                        val string = containerView.context.getHrString(org.cocos2dx.lib.R.string.from_nft_outfit, nftOutfit.name)
                        // The outfit string is parsed so that its styled part is bold and takes
                        // the theme's colorNftOutfitBadge color.
                        text = LocalizationParser(string).composite().bold(containerView.context)
                            .textColor(containerView.getThemeColorRes(org.cocos2dx.lib.R.attr.colorNftOutfitBadge)).create().parse()
                    }
                }
                else -> binding.itemInspiredByLabel.isVisible = false
            }
        }

        /**
         * When listingMetadata is null, all three texts are set to null. This clears any values
         * left over from an earlier binding.
         */
        private fun renderListingMetadata(listingMetadata: ListingMetadata?) {
            containerView.run {
                val listings = listingMetadata?.listingsCount?.getAsGroupedToThousands()
                with(binding.itemListingMetadata) {
                    itemListings.text = listings
                }

                val floorPrice = listingMetadata?.floorPrices?.joinToParsedString()
                with(binding.itemListingMetadata) {
                    itemFloorPrice.text = floorPrice
                }

                val averagePrice = listingMetadata?.averagePrices?.joinToParsedString()
                with(binding.itemListingMetadata) {
                    itemAveragePrice.text = averagePrice
                }
            }
        }

        /**
         * Each price is drawn as its icon plus amount, one per line. For example, two prices give
         * two lines, and an empty list gives empty text.
         */
        private fun List<Price>.joinToParsedString(): SpannedString {
            return map { it.iconWithAmount(context) }.joinToSpannedString("\n")
        }
    }

    class ListingOfferViewHolder(
        containerView: View,
    ) : ViewHolder(containerView) {

        /**
         * Created lazily on the first bind, like the details holder's binding.
         */
        private val binding by lazy { MarketplaceItemDetailsListingOfferViewBinding.bind(containerView) }

        fun bind(
            listingOffer: MarketplaceItemDetailsItem.ListingOffer,
            onBuyClick: (MarketplaceListing) -> Unit,
            onSellerClick: (User) -> Unit,
        ) {
            // Destructuring picks components two, four and five of the listing (price, user and
            // start time), so the listing's component order must stay fixed.
            val (_, price, _, user, startedAt) = listingOffer.listing
            val context = containerView.context

            with(binding) {
                offerPrice.text = price.iconWithAmount(context)
                offerSenderImage.load(AvatarBridgeImage(user), transformation = ImageLoader.Transformation.CircleCrop)
                offerSenderName.text = user.username.value
                // Shows the start time as a relative "time ago" text computed from its epoch
                // milliseconds.
                offerStartedAt.text = DateUtils.formatTimeAgo(startedAt.millis)

                // Hides the buy button when the listing belongs to the local user. The click
                // listener below is still attached either way.
                offerBuyButton.isVisible = !listingOffer.isFromLocalUser
                offerBuyButton.setOnThrottledClickListener { onBuyClick(listingOffer.listing) }
                // The avatar and the name both open the seller, passing the same user taken from
                // the listing.
                offerSenderImage.setOnThrottledClickListener { onSellerClick(user) }
                offerSenderName.setOnThrottledClickListener { onSellerClick(user) }
            }
        }
    }
}
