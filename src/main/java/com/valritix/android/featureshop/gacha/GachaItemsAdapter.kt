/*
 * Feeds the gacha screen's RecyclerView from a list of GachaDisplayItem values, creating one of
 * five holders from each item's viewType. The dialog's grid asks getItemSpan for widths, so
 * banner, hint, Kompu and progress rows fill the four-span row while reward cells take one span
 * each. The diff callback lets a reward cell keep its identity by game item id while its contents
 * change. Click and swipe callbacks, plus the dialog's root, swipe and toolbar views, come in
 * through the constructor and are handed to the holders at bind time.
 */
package com.valritix.android.featureshop.gacha

import androidx.recyclerview.widget.DiffUtil
import com.valritix.android.commonui.adapter.diffCallback
import com.hr.shop.GachaDisplayItem
import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.dp
import com.valritix.android.commonui.extensions.getColor
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.commonui.view.ItemBadgeView
import com.valritix.android.databinding.GachaBannerViewHolderBinding
import com.valritix.android.databinding.GachaHintViewHolderBinding
import com.valritix.android.databinding.GachaItemViewHolderBinding
import com.valritix.android.databinding.GachaKompuRewardsViewHolderBinding
import com.valritix.android.databinding.GachaProgressRewardsViewHolderBinding
import com.valritix.android.featurecommon.extensions.bgColor
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.extensions.loadFitHeightAndRightAlign
import com.valritix.android.featurecommon.extensions.textColor
import com.valritix.android.featurecommon.extensions.toStringRes
import com.valritix.android.jmodel.shop.model.ShopBadgeType
import com.hr.currency.getCurrencyIcon
import com.hr.extensions.getAsGroupedToThousands
import com.hr.models.Currency
import com.hr.models.GameItem
import com.hr.models.UrlImage
import com.hr.models.shop.Gacha
import com.hr.ui.RarityItemBackground
import com.hr.ui.gameitem.GameItemView
import com.hr.ui.gameitem.render
import com.pz.life.android.R
import java.util.concurrent.TimeUnit

private fun gachaDisplayItemDiffCallback(): DiffUtil.ItemCallback<GachaDisplayItem> = diffCallback(
    areItemsTheSame = { oldItem, newItem ->
        if (oldItem is GachaDisplayItem.ItemCell && newItem is GachaDisplayItem.ItemCell) {
            // Cells match by game item id, so a cell whose won flag changes is updated in place;
            // other rows match only when equal, so any change replaces them.
            oldItem.gameItem.id == newItem.gameItem.id
        } else oldItem == newItem
    },
    areContentsTheSame = { oldItem, newItem ->
        oldItem == newItem
    }
)

/**
 * rootView, swipeView and toolbarView are used only by the banner's swipe-to-dismiss handling.
 */
class GachaItemsAdapter(
    private val rootView: View,
    private val swipeView: View,
    private val toolbarView: View,
    private val onGameItemClick: (GameItem) -> Unit,
    private val onKompuClick: (Pair<Gacha, GameItem>) -> Unit,
    private val onProgressRewardClick: (Triple<Gacha, GameItem, Int>) -> Unit,
    private val onBannerDragEnabled: (Boolean) -> Unit,
    private val onBannerDismissed: () -> Unit
) : BaseAdapter<GachaDisplayItem, GachaItemsAdapter.ViewHolder>(gachaDisplayItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // View types 0 to 4 must match the viewType each GachaDisplayItem reports; any other value
        // throws.
        return when (viewType) {
            0 -> BannerViewHolder(inflate(R.layout.gacha_banner_view_holder, parent))
            1 -> HintViewHolder(inflate(R.layout.gacha_hint_view_holder, parent))
            2 -> KompuViewHolder(inflate(R.layout.gacha_kompu_rewards_view_holder, parent))
            3 -> ProgressRewardsViewHolder(inflate(R.layout.gacha_progress_rewards_view_holder, parent))
            4 -> ItemCellViewHolder(inflate(R.layout.gacha_item_view_holder, parent))
            else -> throw RuntimeException("Unsupported view type: $viewType")
        }
    }

    override fun onBindViewHolder(item: GachaDisplayItem, holder: ViewHolder, position: Int) {
        // The casts rely on the item's viewType having picked the matching holder in
        // onCreateViewHolder.
        when (item) {
            is GachaDisplayItem.Banner -> (holder as BannerViewHolder).bind(item, rootView, swipeView, toolbarView, onBannerDragEnabled, onBannerDismissed)
            is GachaDisplayItem.Hint -> (holder as HintViewHolder).bind(item)
            is GachaDisplayItem.KompuRewards -> (holder as KompuViewHolder).bind(item, onKompuClick)
            is GachaDisplayItem.ProgressRewards -> (holder as ProgressRewardsViewHolder).bind(item, onProgressRewardClick)
            is GachaDisplayItem.ItemCell -> (holder as ItemCellViewHolder).bind(item, onGameItemClick)
        }
    }

    fun getItemSpan(position: Int): Int {
        // Returns 4 for full-width rows and 1 for reward cells; 4 equals the span count of the
        // dialog's GridLayoutManager.
        return when (getItem(position)) {
            is GachaDisplayItem.Banner,
            is GachaDisplayItem.Hint,
            is GachaDisplayItem.KompuRewards,
            is GachaDisplayItem.ProgressRewards -> 4
            is GachaDisplayItem.ItemCell -> 1
        }
    }

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    companion object {}

    abstract class ViewHolder(private val containerView: View) :
        RecyclerView.ViewHolder(containerView)

    class BannerViewHolder(val containerView: View) : ViewHolder(containerView) {
        private val binding = GachaBannerViewHolderBinding.bind(containerView)
        /**
         * Captured when the holder is created, so a rebind without a main color can restore it
         * after an earlier bind painted the root.
         */
        private val defaultRootBackground = binding.bannerRoot.background?.constantState

        @SuppressLint("ClickableViewAccessibility")
        fun bind(
            banner: GachaDisplayItem.Banner,
            rootView: View,
            swipeView: View,
            toolbarView: View,
            onDragEnabled: (Boolean) -> Unit,
            afterDismiss: () -> Unit
        ) {
            // Positional destructuring: each name takes the Banner's component at that position,
            // so the order must follow the Banner's declaration.
            val (
                backgroundImageUrl,
                primaryImageUrl,
                mainColor,
                bannerName,
                bannerSpinsLeft,
                lastDurationSeconds,
                badges,
                price,
                adSpin,
                isFreeRoll
            ) = banner

            binding.bannerTitle.text = bannerName

            loadBannerImage(backgroundImageUrl, primaryImageUrl, mainColor)

            // Badges are rebuilt from nothing on each bind, since holders are reused.
            binding.bannerBadgeLayout.removeAllViews()

            // A positive lastDurationSeconds suppresses the price. The banner then shows only the
            // "num free" badge built from the same value, so both never appear together.
            // bannerCost is hidden when there is no price to display.
            val priceToDisplay = if (lastDurationSeconds > 0) { null } else { price }
            binding.bannerCost.isVisible = priceToDisplay != null
            priceToDisplay?.let {
                binding.bannerCost.visibility = View.VISIBLE
                binding.currencyIcon.setImageBitmap(
                    it.getCurrencyIcon(containerView.context)
                )
                binding.currencyText.text = it.amount.getAsGroupedToThousands()
            }

            updateNumFreeBadge(lastDurationSeconds)
            // The time left badge is not shown for ad spins.
            if (adSpin == null) updateExpiresInBadge(bannerSpinsLeft)
            for (badge in badges) {
                // Badge ints index into ShopBadgeType.values(); an out-of-range index becomes null
                // through runCatching and is skipped, as are None and LimitedTime.
                val badgeType = runCatching { ShopBadgeType.values()[badge] }
                    .getOrNull()
                if (badgeType == ShopBadgeType.ShopBadgeTypeNone ||
                    badgeType == ShopBadgeType.ShopBadgeTypeLimitedTime ||
                    badgeType == null) {
                    continue
                }
                val stringRes = badgeType.toStringRes()
                // A badge type with no string resource adds no badge.
                if (stringRes != null) {
                    val badgeText = containerView.context.getString(stringRes)
                    addBadgeView(badgeText, badgeType.bgColor()!!, badgeType.textColor())
                }
            }
            // A free roll adds its own badge after the typed badges.
            if (isFreeRoll) {
                addBadgeView(
                    LocalizationParser(
                        containerView.getHrString(
                            org.cocos2dx.lib.R.string.free_draw_loud
                        )
                    ).skip().parse(), org.cocos2dx.lib.R.color.shamrock, org.cocos2dx.lib.R.color.eel
                )
            }


            // At swipe progress p the toolbar fades to 1 - p and moves up 16dp times p, and the
            // root's blackfish tint gets alpha (1 - p) * 153; e.g. p = 0.5 gives toolbar alpha
            // 0.5, a shift of -8dp and tint alpha 76. Dismissal clears the root background and
            // hides the toolbar.
            binding.bannerRoot.setOnTouchListener(SwipeDownToDismissTouchListener(
                swipeView = swipeView,
                onDragEnabledChanged = { enabled ->
                    onDragEnabled(enabled)
                },
                onSwipeProgress = { progress ->
                    toolbarView.alpha = 1f - progress
                    toolbarView.translationY = (-16).dp * progress
                    val alpha = ((1f - progress) * 153).toInt()
                    rootView.setBackgroundColor(
                        ColorUtils.setAlphaComponent(
                            ContextCompat.getColor(
                                containerView.context,
                                org.cocos2dx.lib.R.color.blackfish
                            ), alpha
                        )
                    )
                },
                onDismiss = {
                    rootView.background = null
                    toolbarView.visibility = View.GONE
                },
                afterDismiss = {
                    afterDismiss()
                }
            ))
        }

        /**
         * Uses lastDurationSeconds as the number in the num_free string; zero or less adds no
         * badge.
         */
        private fun updateNumFreeBadge(lastDurationSeconds: Int) {
            if (lastDurationSeconds > 0) {
                addBadgeView(
                    containerView.resources.getHrString(
                        org.cocos2dx.lib.R.string.num_free,
                        lastDurationSeconds.getAsGroupedToThousands()
                    ), org.cocos2dx.lib.R.color.shamrock, org.cocos2dx.lib.R.color.eel
                )
            }
        }

        /**
         * Badges are rounded text views 24dp tall with a 6dp start margin, tinted with bgColor;
         * textColor must be a color resource, as it is resolved through getColor.
         */
        private fun addBadgeView(text: CharSequence, bgColor: Int, textColor: Int) {
            val badge = TextView(containerView.context).apply {
                background =
                    ContextCompat.getDrawable(context, org.cocos2dx.lib.R.drawable.surface_radius_8_background)
                setBackgroundTint(bgColor)
                setPadding(DesignUtils.dp2px(8f), DesignUtils.dp2px(2f), DesignUtils.dp2px(8f), DesignUtils.dp2px(2f))
                setTextColor(resources.getColor(textColor))
                textSize = 15f
                gravity = Gravity.CENTER
                typeface = ResourcesCompat.getFont(context, org.cocos2dx.lib.R.font.museo_sans_bold)
                this.text = text
            }
            binding.bannerBadgeLayout.addView(badge)

            // addView gave the badge the layout's default params, and the cast needs those to be
            // margin params.
            val layoutParams = badge.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginStart = 6.dp
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = DesignUtils.dp2px(24f)

            badge.layoutParams = layoutParams
        }

        private fun updateExpiresInBadge(bannerSpinsLeft: Int?) {
            // A null value adds no badge. Zero or fewer seconds shows expired; otherwise whole
            // days are rounded down, and 7 or more picks eel and anchovy, fewer the announcement
            // color, e.g. 604800 s is 7 days, 600000 s is 6.
            bannerSpinsLeft?.let { timeLeftSecond ->
                val isCriticalTime = timeLeftSecond <= 0
                val timeLeft = TimeUnit.SECONDS.toDays(timeLeftSecond.toLong())
                val badgeText: String
                val bgColor: Int
                val textColor: Int
                if(isCriticalTime) {
                    badgeText = containerView.resources.getString(org.cocos2dx.lib.R.string.expired)
                    bgColor = containerView.getThemeColorRes(org.cocos2dx.lib.R.attr.colorAnnouncementBadge)
                    textColor = org.cocos2dx.lib.R.color.eel
                } else {
                    val timeLeftFormatted =
                        DateUtils.timeLeftString(timeLeftSecond, DateUtils.TimeDisplayFormat.CONCISE)
                    badgeText = containerView.resources.getHrString(
                        org.cocos2dx.lib.R.string.amount_of_time_remaining,
                        timeLeftFormatted
                    )
                    bgColor =
                        if (timeLeft >= 7) org.cocos2dx.lib.R.color.eel else containerView.getThemeColorRes(
                            org.cocos2dx.lib.R.attr.colorAnnouncementBadge
                        )
                    textColor =
                        if (timeLeft >= 7) org.cocos2dx.lib.R.color.anchovy else org.cocos2dx.lib.R.color.eel
                }
                addBadgeView(badgeText, bgColor, textColor)
            }
        }

        private fun loadBannerImage(backgroundImageUrl: String?, primaryImageUrl: String?, mainColor: Int?) {
            // The primary image needs both its URL and a main color; then the root is painted with
            // that color, the background image is hidden and the method returns early.
            primaryImageUrl?.let url@{
                mainColor?.let color@{
                    binding.primaryImage.load(UrlImage(primaryImageUrl))
                    binding.primaryImage.isVisible = true
                    binding.bannerRoot.setBackgroundColor(mainColor)
                    binding.bannerImage.isGone = true
                    return
                }
            }

            // Otherwise the captured default background is restored, and the background image
            // loads only when its URL is present.
            binding.primaryImage.isGone = true
            binding.bannerRoot.background = defaultRootBackground?.newDrawable()
            backgroundImageUrl?.let {
                binding.bannerImage.isVisible = true
                binding.bannerImage.loadFitHeightAndRightAlign(UrlImage(it))
            }
        }
    }

    // Exposes these views through GameItemView for the render(gameItem) call in bind.
    inner class ItemCellViewHolder(val containerView: View) : ViewHolder(containerView), GameItemView {
        private val binding = GachaItemViewHolderBinding.bind(containerView)

        override val viewContext: Context = containerView.context
        override val rarityBackground: RarityItemBackground = binding.grabItem
        override val name: TextView = binding.itemName
        override val quantity: TextView = binding.itemQuantity
        /**
         * This cell has no quantity view that always shows the amount.
         */
        override val quantityThatAlwaysShowsAmount: TextView? = null
        override val rarityText: TextView = binding.rarityText
        override val itemImage: ImageView = binding.itemImage
        override val accountBoundIcon: ImageView = binding.itemAccountBoundIcon
        override val badgeView: ItemBadgeView = binding.itemBadge

        fun bind(
            cell: GachaDisplayItem.ItemCell,
            onClick: (GameItem) -> Unit
        ) {
            val (gameItem, isRecent) = cell


            render(gameItem)
            // The won icon follows the recent flag the dialog sets from gacha.itemsWon.
            binding.itemWonIcon.isVisible = isRecent

            // Only a positive boost shows its label, with one decimal, e.g. 1.5 shows 1.5x.
            if (gameItem.eventBoost > 0.00f) {
                val multString =
                    "%.1f".format(gameItem.eventBoost)
                binding.inventoryItemBoost.text = "${multString}x"
                binding.inventoryItemBoostContainer.isVisible = true
            } else {
                binding.inventoryItemBoostContainer.isVisible = false
            }


            // Clicks are throttled globally to one per second.
            binding.grabItem.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
                onClick(gameItem)
            }
        }
    }

    class HintViewHolder(val containerView: View) : ViewHolder(containerView) {
        private val binding = GachaHintViewHolderBinding.bind(containerView)

        fun bind(hint: GachaDisplayItem.Hint) {
            val (price) = hint
            // The hint is shown only for custom currency prices with an id, and only when the
            // descriptor has a description. If the descriptor is null, the hint is hidden.
            if (price?.currency == Currency.CustomCurrency && price.customCurrencyId != null) {
                val customCurrencyDescriptor =
                    (BridgeModule.customCurrencyService().getCustomCurrencyDescriptor(
                        price.customCurrencyId!!
                    ))
                if (customCurrencyDescriptor != null) {
                    binding.hintView.isVisible =
                        customCurrencyDescriptor.description != null
                    binding.hintView.setup(
                        customCurrencyDescriptor.thumbnailUrl,
                        customCurrencyDescriptor.description ?: ""
                    )
                } else {
                    binding.hintView.isVisible = false
                }
            } else {
                binding.hintView.isVisible = false
            }

        }
    }

    class KompuViewHolder(val containerView: View) : ViewHolder(containerView) {
        private val binding = GachaKompuRewardsViewHolderBinding.bind(containerView)

        fun bind(kompu: GachaDisplayItem.KompuRewards, onClick: (Pair<Gacha, GameItem>) -> Unit) {
            // A new rewards adapter is made on each bind, and every click carries this row's gacha
            // together with the reward.
            val rewardsAdapter = KompuRewardsAdapter(kompu.gacha) { reward ->
                onClick(kompu.gacha to reward)
            }

            binding.viewPager.adapter = rewardsAdapter
            rewardsAdapter.setData(kompu.kompuRewards)

            binding.indicatorView.apply {
                // The indicator shows only for more than one reward and is wired after the pager's
                // adapter is set.
                isVisible = kompu.kompuRewards.size > 1
                setSliderColor(
                    this@KompuViewHolder.getColor(org.cocos2dx.lib.R.color.catfish),
                    this@KompuViewHolder.getColor(org.cocos2dx.lib.R.color.bonito)
                )
                setSliderWidth(6.dp.toFloat())
                setSliderHeight(6.dp.toFloat())
                setupWithViewPager(binding.viewPager)
            }
        }
    }

    class ProgressRewardsViewHolder(val containerView: View) : ViewHolder(containerView) {
        private val binding = GachaProgressRewardsViewHolderBinding.bind(containerView)

        fun bind(item: GachaDisplayItem.ProgressRewards, onClick: (Triple<Gacha, GameItem, Int>) -> Unit) {
            // A null awardedAtItemCount is sent as 0 in the click.
            val rewardsAdapter = ProgressRewardsAdapter { (gameItem, awardedAtItemCount) ->
                onClick(Triple(item.gacha, gameItem, awardedAtItemCount ?: 0))
            }

            binding.viewPager.adapter = rewardsAdapter
            // Progress is the number of items already won from this gacha.
            rewardsAdapter.setData(item.progressRewards, item.gacha.itemsWon.size)

            binding.indicatorView.apply {
                isVisible = item.progressRewards.size > 1
                setSliderColor(
                    this@ProgressRewardsViewHolder.getColor(org.cocos2dx.lib.R.color.catfish),
                    this@ProgressRewardsViewHolder.getColor(org.cocos2dx.lib.R.color.bonito)
                )
                setSliderWidth(6.dp.toFloat())
                setSliderHeight(6.dp.toFloat())
                setupWithViewPager(binding.viewPager)
            }

            // Scroll to current progress, by finding first reward which has not been won.
            val indexToScrollTo = item.progressRewards.indexOfFirst { reward ->
                reward.awardedAtItemCount > item.itemsWonCount
            }.takeIf { it != -1 } ?: (item.progressRewards.size - 1)

            // e.g. rewards at 5, 10 and 20 items with 10 won scroll to index 2; with 25 won none
            // lies ahead, so the last index is used. false jumps without smooth scrolling.
            binding.viewPager.setCurrentItem(indexToScrollTo, false)
        }
    }
}
