/*
 * Displays a shop collection as a RecyclerView list of banner, divider, caption, explanation,
 * section and offer rows. Each ShopCollectionDisplayItem reports its own view type, and
 * onCreateViewHolder turns that type into a layout and a holder. onBindViewHolder then picks the
 * holder's bind method from the item's class. The banner's top margin comes from an inset that
 * must be set through setTopWindowInset before binding, and getItemSpan tells a grid layout how
 * many columns each row takes.
 */
package com.hr.ui.shop.collection

import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.getDp
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.OfferItemLayoutBinding
import com.valritix.android.databinding.ShopCollectionBannerLayoutBinding
import com.valritix.android.databinding.ShopCollectionExplanationLayoutBinding
import com.valritix.android.databinding.ShopCollectionSectionLayoutBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.hasAlterItemCell
import com.valritix.android.featurecommon.extensions.labelColor
import com.valritix.android.featurecommon.extensions.load
import com.hr.extensions.getAsGroupedToThousands
import com.hr.extensions.setPrice
import com.hr.models.Duration
import com.hr.models.ImageMode
import com.hr.models.Rarity
import com.hr.models.ShoppableGameItem
import com.hr.models.Timestamp
import com.hr.models.shop.LimitedSaleType
import com.hr.shop.ShopCollectionDisplayItem
import com.pz.life.android.R

import java.util.Locale

class ShopCollectionAdapter(
    private val onOfferItemClick: (ShopCollectionDisplayItem.OfferItem) -> Unit,
) : BaseAdapter<ShopCollectionDisplayItem, ShopCollectionAdapter.ViewHolder>() {

    /**
     * Top window inset in pixels, applied as the banner image's top margin each time a banner is
     * bound.
     */
    private var topWindowInset: Int = 0

    /**
     * Only affects banners bound after this call; nothing here rebinds rows that are already on
     * screen.
     */
    fun setTopWindowInset(topWindowInset: Int) {
        this.topWindowInset = topWindowInset
    }

    /**
     * The item's viewType must equal one of the companion constants, otherwise creation fails with
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            VIEW_TYPE_DIVIDER ->
                DividerViewHolder(inflate(R.layout.shop_collection_divider_layout, parent))

            VIEW_TYPE_BANNER ->
                BannerViewHolder(inflate(R.layout.shop_collection_banner_layout, parent))

            VIEW_TYPE_LIMITED_STOCK_SALE_CAPTION ->
                LimitedStockSaleCaptionViewHolder(inflate(R.layout.shop_collection_limited_stock_caption_layout, parent))

            VIEW_TYPE_EXPLANATION ->
                ExplanationViewHolder(inflate(R.layout.shop_collection_explanation_layout, parent))

            VIEW_TYPE_SECTION ->
                SectionItemViewHolder(inflate(R.layout.shop_collection_section_layout, parent))

            VIEW_TYPE_OFFER_ITEM ->
                OfferItemViewHolder(inflate(R.layout.offer_item_layout, parent))

            else -> throw IllegalArgumentException("Unsupported view type: $viewType")
        }
    }

    /**
     * The holder casts rely on getItemViewType having created the holder that matches the item's
     * class. Divider and caption rows have fixed layouts, so they have nothing to bind.
     */
    override fun onBindViewHolder(item: ShopCollectionDisplayItem, holder: ViewHolder, position: Int) {
        when (item) {
            is ShopCollectionDisplayItem.Divider -> {}
            is ShopCollectionDisplayItem.LimitedStockSaleCaption -> {}
            is ShopCollectionDisplayItem.Banner -> (holder as BannerViewHolder).bind(item, topWindowInset)
            is ShopCollectionDisplayItem.OfferItem -> (holder as OfferItemViewHolder).bind(item, onOfferItemClick)
            is ShopCollectionDisplayItem.SectionItem -> (holder as SectionItemViewHolder).bind(item)
            is ShopCollectionDisplayItem.Explanation -> (holder as ExplanationViewHolder).bind(item)
        }
    }

    /**
     * Reads the type from the item itself, so the item's viewType values and the companion
     * constants must stay in step.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    // Full-width rows take all 4 grid columns, offers take a single column.
    fun getItemSpan(position: Int): Int {
        // The caption is matched by equality rather than with is, so it is a single instance. The
        // when has no else branch, so a new display item kind has to be added here as well.
        return when (val item = getItem(position)) {
            is ShopCollectionDisplayItem.Divider, ShopCollectionDisplayItem.LimitedStockSaleCaption,
            is ShopCollectionDisplayItem.Banner, is ShopCollectionDisplayItem.Explanation, is ShopCollectionDisplayItem.SectionItem -> 4
            is ShopCollectionDisplayItem.OfferItem -> 1
        }
    }

    /**
     * Holder for a static divider layout with no bound data.
     */
    class DividerViewHolder(private val containerView: View) : ViewHolder(containerView)

    /**
     * Holder for a static limited-stock caption layout with no bound data.
     */
    class LimitedStockSaleCaptionViewHolder(private val containerView: View) : ViewHolder(containerView)

    /**
     * Supplies its views to the shared CollectionBannerView rendering and adds sale badges into
     * badgesContainer.
     */
    class BannerViewHolder(val containerView: View) : ViewHolder(containerView), CollectionBannerView {
        private val binding = ShopCollectionBannerLayoutBinding.bind(containerView)
        private val context = containerView.context

        override val bannerImage: ImageView get() = binding.bannerImage
        override val primaryImage: ImageView get() = binding.primaryImage
        /**
         * This layout has no secondary image, and bind passes null for its URL as well.
         */
        override val secondaryImage: ImageView? get() = null
        override val backgroundView: View get() = binding.shopCollectionBanner

        fun bind(banner: ShopCollectionDisplayItem.Banner, topMargin: Int) {
            // Positional destructuring follows the Banner's component order, so reordering that
            // type's properties would silently assign the wrong values here.
            val (text, bannerImageUrl, primaryImageUrl, backgroundColor, limitedSaleType,
                startTimestamp, endTimestamp, availableQuantity) = banner
            render(bannerImageUrl, primaryImageUrl, null, backgroundColor)
            binding.shopCollectionBannerText.text = text
            // Holders are recycled, so old badges are removed before new ones are added; otherwise
            // badges would pile up across binds.
            binding.badgesContainer.removeAllViews()
            if (limitedSaleType == LimitedSaleType.LimitedTime) {
                updateLimitedTimeSaleBadges(startTimestamp, endTimestamp)
            } else if (limitedSaleType == LimitedSaleType.LimitedStock) {
                updateLimitedStockSaleBadges(startTimestamp, endTimestamp, availableQuantity)
            }
            // Hides the container when the sale type was neither LimitedTime nor LimitedStock and
            // no badges were added.
            binding.badgesContainer.isGone = binding.badgesContainer.childCount == 0
            // Pushes the banner image below the window inset stored on the adapter.
            binding.bannerImage.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.topMargin = topMargin
            }
        }

        /**
         * Adds two badges, a fixed label and then a clock-iconed status. The status is "starts in"
         * if the sale has not started, "time left" while a non-null end is in the future, and
         * otherwise "ended". For example, a start one hour ago and an end in two hours gives a
         * two-hour time-left badge. The text is computed once at bind time and is not updated
         * afterwards.
         */
        private fun updateLimitedTimeSaleBadges(startTimestamp: Timestamp, endTimestamp: Timestamp?) {
            addBadgeView(containerView.getHrString(R.string.limited_time), R.color.tickle_me_pink, R.color.eel)

            val now = Timestamp.now()
            val text = if (startTimestamp.isAfter(now)) {
                LocalizationParser(containerView.getHrString(R.string.starts_in_with_icon,
                    DateUtils.timeLeftString((startTimestamp - now).seconds.toInt(), DateUtils.TimeDisplayFormat.CONCISE)))
            } else if (endTimestamp != null && endTimestamp.isAfter(now)) {
                LocalizationParser(containerView.getHrString(R.string.time_left_with_icon,
                    DateUtils.timeLeftString((endTimestamp - now).seconds.toInt(), DateUtils.TimeDisplayFormat.CONCISE)))
            } else {
                LocalizationParser(containerView.getHrString(R.string.ended_with_icon))
            }.insertDrawable(ContextCompat.getDrawable(containerView.context, R.drawable.ic_clock)!!, Size(getDp(18), getDp(18)))
                .typeface(R.font.museo_sans_black, context)
            addBadgeView(text.parse(), containerView.getThemeColorRes(R.attr.colorDestructive), R.color.eel)
        }

        /**
         * Branch order matters. A future start always shows "starts in". With stock left and an
         * end within one day, it shows "ends in". With stock left and a later end, it shows the
         * remaining count. Anything else shows sold out. For example, quantity 5 with the end in
         * 10 hours gives "ends in". The same quantity with the end in 3 days gives "5 left", and
         * quantity 0 gives sold out even if the end is still ahead.
         */
        private fun updateLimitedStockSaleBadges(startTimestamp: Timestamp, endTimestamp: Timestamp?, availableQuantity: Long) {
            val now = Timestamp.now()
            addBadgeView(containerView.getHrString(R.string.limited_amount), R.color.tickle_me_pink, R.color.eel)

            val text = if (startTimestamp.isAfter(now)) {
                LocalizationParser(containerView.getHrString(R.string.starts_in_with_icon,
                    DateUtils.timeLeftString((startTimestamp - now).seconds.toInt(), DateUtils.TimeDisplayFormat.CONCISE)))
            } else if (availableQuantity > 0 && endTimestamp != null && endTimestamp.isBetween(now, now + Duration.ofDays(1))) {
                LocalizationParser(containerView.getHrString(R.string.ends_in_with_icon,
                    DateUtils.timeLeftString((endTimestamp - now).seconds.toInt(), DateUtils.TimeDisplayFormat.CONCISE)))
            } else if (availableQuantity > 0 && endTimestamp != null && endTimestamp.isAfter(now)) {
                LocalizationParser(containerView.getHrString(R.string.items_left_with_icon, availableQuantity.getAsGroupedToThousands()))
            } else {
                LocalizationParser(containerView.getHrString(R.string.sold_out_with_icon))
            }.insertDrawable(ContextCompat.getDrawable(containerView.context, R.drawable.ic_warning)!!, Size(getDp(18), getDp(18)))
                .typeface(R.font.museo_sans_black, context)
            addBadgeView(text.parse(), containerView.getThemeColorRes(R.attr.colorDestructive), R.color.eel)
        }

        /**
         * Wraps a plain label so both badge kinds share the spannable builder.
         */
        private fun addBadgeView(text: String, @ColorRes backgroundTint: Int, @ColorRes textColor: Int) {
            addBadgeView(SpannableString.valueOf(text), backgroundTint, textColor)
        }

        /**
         * Builds a 24dp-high, single-line pill TextView with a rounded tinted background, and
         * appends it to badgesContainer in call order.
         */
        private fun addBadgeView(spannable: Spannable, @ColorRes backgroundTint: Int, @ColorRes textColor: Int) {
            val view = TextView(containerView.context)
            view.background = ContextCompat.getDrawable(view.context, R.drawable.surface_radius_8_background)
            view.setBackgroundTint(backgroundTint)
            view.setHeight(getDp(24))
            view.setPadding(getDp(8), 0, getDp(8), 0)
            view.setTextColor(ContextCompat.getColor(view.context, textColor))
            view.textSize = 15f
            view.gravity = Gravity.CENTER
            view.maxLines = 1
            view.typeface = ResourcesCompat.getFont(view.context, R.font.museo_sans_bold)
            view.text = spannable
            binding.badgesContainer.addView(view)
            // Must run after addView, since the view only has layout params once the container
            // assigns them; each badge is then given a 4dp end gap and full container height.
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginEnd = getDp(4)
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    /**
     * Shows the explanation text from the item.
     */
    class ExplanationViewHolder(val containerView: View) : ViewHolder(containerView) {
        private val binding = ShopCollectionExplanationLayoutBinding.bind(containerView)

        fun bind(explanation: ShopCollectionDisplayItem.Explanation) {
            binding.explanationText.text = explanation.text
        }
    }

    class SectionItemViewHolder(val containerView: View) : ViewHolder(containerView) {
        private val binding = ShopCollectionSectionLayoutBinding.bind(containerView)

        /**
         * Sets the section description, then chooses the icon.
         */
        fun bind(item: ShopCollectionDisplayItem.SectionItem) = with (item) {
            binding.shopCollectionSectionDescription.text = section.description
            // An icon with an empty URL counts as missing, so the built-in hint drawable is shown
            // instead.
            val icon = section.icon?.takeIf { it.url.isNotEmpty() }
            if (icon != null) {
                binding.shopCollectionSectionIcon.load(icon)
            } else {
                binding.shopCollectionSectionIcon.setImageResource(R.drawable.icon_hint)
            }
        }
    }

    /**
     * Binds one grid cell for an offer: image, price, discount, rarity, availability and quantity,
     * plus the click handler.
     */
    class OfferItemViewHolder(val containerView: View) : ViewHolder(containerView) {
        private val binding = OfferItemLayoutBinding.bind(containerView)

        fun bind(item: ShopCollectionDisplayItem.OfferItem, onClick: (ShopCollectionDisplayItem.OfferItem) -> Unit) {
            // Positional destructuring; the two skipped components are not used by this cell.
            val (offer, _, _, isFree, isUnavailable, isLocked, showQuantity) = item
            with(offer) {
                binding.itemBackground.setupRarity(Rarity.None)
                binding.itemAccountBoundIcon.isVisible = false
                val gameItem = rewards.firstOrNull()
                // The offer's own image wins when its URL is non-empty; otherwise the first
                // reward's image is loaded in dual mode, if there is a reward.
                if (image?.url.isNullOrEmpty()) {
                    gameItem?.let {
                        binding.itemImage.load(GameItemImage(it, imageMode = ImageMode.Dual))
                    }
                } else {
                    image?.let { binding.itemImage.load(it) }
                }
                binding.itemAccountBoundIcon.isVisible = gameItem?.displayAccountBound == true
                // Price priority is the offer's price, then the first reward's price when that
                // reward is a ShoppableGameItem, then empty text. A free offer overrides all of
                // these with the "free" string.
                val offerPrice = price
                if (offerPrice != null) {
                    binding.offerItemCost.setPrice(offerPrice)
                } else {
                    val shoppableItem = gameItem as? ShoppableGameItem
                    val itemPrice = shoppableItem?.price
                    if (itemPrice != null) {
                        binding.offerItemCost.setPrice(itemPrice)
                    } else {
                        binding.offerItemCost.text = ""
                    }
                }
                if (isFree) {
                    binding.offerItemCost.setText(R.string.free)
                }
                // A non-zero strike-through amount is shown thousands-grouped with the
                // strike-through paint flag added; zero hides the view.
                if (strikeThroughAmount != 0L) {
                    binding.offerItemStrikeThrough.isVisible = true
                    binding.offerItemStrikeThrough.text = strikeThroughAmount.getAsGroupedToThousands()
                    binding.offerItemStrikeThrough.paintFlags =
                        binding.offerItemStrikeThrough.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    binding.offerItemStrikeThrough.isVisible = false
                }
                // A non-zero discount shows a ribbon. For example, percentOff 25 gives "25% "
                // followed by the "off" string upper-cased in the default locale.
                if (percentOff != 0) {
                    binding.offerItemRibbon.isVisible = true
                    binding.offerItemRibbon.setTextSize(10f)
                    binding.offerItemRibbon.setText("$percentOff% ${containerView.context.getString(
                        R.string.off).uppercase(Locale.getDefault())}")
                } else {
                    binding.offerItemRibbon.isVisible = false
                }

                // With no first reward the rarity falls back to None. The rarity label is shown
                // only for a real rarity on a cell without the alternate item cell, but its color
                // is set in every case.
                val rarity = gameItem?.displayRarity ?: Rarity.None
                val hasAlterItemCell = gameItem?.hasAlterItemCell ?: false
                binding.itemBackground.setupRarity(rarity, hasAlterItemCell)
                binding.itemRarityText.text = (rarity.takeIf { it != Rarity.None && !hasAlterItemCell })?.displayName(containerView.context)
                binding.itemRarityText.setTextColor(rarity.labelColor(containerView.context))
                // Unavailable or locked offers are drawn at half opacity but stay clickable.
                binding.offerRoot.alpha = if (isUnavailable || isLocked) 0.5f else 1f
                // The remaining-stock text is always set, but the badge is shown only when the
                // item asks for the quantity.
                binding.offerItemQuantityBadge.text = containerView.getHrString(R.string.x_amount, limitedStockRemaining.getAsGroupedToThousands())
                binding.offerItemQuantityBadge.isVisible = showQuantity
                // The click listener passes back the whole display item, not only the offer.
                binding.itemBackground.setOnThrottledClickListener { onClick(item) }
            }
        }
    }

    /**
     * Common base type, so BaseAdapter can be parameterised over every holder kind in this
     * adapter.
     */
    abstract class ViewHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView)

    /**
     * View type ids used by onCreateViewHolder; they must match the viewType values the display
     * items report.
     */
    companion object {
        private const val VIEW_TYPE_DIVIDER = 0
        private const val VIEW_TYPE_BANNER = 1
        private const val VIEW_TYPE_LIMITED_STOCK_SALE_CAPTION = 2
        private const val VIEW_TYPE_EXPLANATION = 3
        private const val VIEW_TYPE_SECTION = 4
        private const val VIEW_TYPE_OFFER_ITEM = 5
    }
}
