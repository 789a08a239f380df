/*
 * Renders a shop page link as a banner: the shared render call fills the images and background,
 * then the title, an optional price and two kinds of badges are set. setupShopLink is the only
 * public entry point. It clears the badge row and refills it in a fixed order through
 * addBadgeView, which builds one styled TextView per badge. The single star badge lives in a
 * separate container and is reset on every call, so a recycled view can be bound again without
 * stale state.
 */
package com.valritix.android.featurecommon.banner

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.valritix.android.commonui.extensions.getDp
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setImageTint
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.BannerViewBinding
import com.valritix.android.featurecommon.extensions.backgroundColorRes
import com.valritix.android.featurecommon.extensions.bgColor
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.toBadgeImageRes
import com.valritix.android.featurecommon.extensions.toStringRes
import com.valritix.android.jmodel.shop.model.ShopBadgeType
import com.hr.currency.getCurrencyIcon
import com.hr.extensions.getAsGroupedToThousands
import com.hr.models.Duration
import com.hr.models.ShopPageLink
import com.hr.models.Timestamp
import com.hr.models.shop.GachaAdSpin
import com.hr.models.shop.LimitedSaleType
import com.hr.models.shop.ShopBadge
import com.hr.ui.shop.collection.CollectionBannerView
import com.hr.ui.shop.collection.render

import org.cocos2dx.lib.R

/**
 * Implements CollectionBannerView by exposing four views from the binding, which the render call
 * in setupShopLink fills.
 */
class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CollectionBannerView {

    /**
     * The binding is created at construction so that the overridden view properties below can read
     * its views during initialization.
     */
    private val binding = BannerViewBinding.inflate(layoutInflater, this)

    val viewContext: Context = context
    override val bannerImage = binding.bannerImage
    override val primaryImage = binding.primaryImage
    override val secondaryImage = binding.secondaryImage
    override val backgroundView = binding.backgroundView

    fun setupShopLink(shopPageLink: ShopPageLink) {
        render(
            shopPageLink.bannerUrl,
            shopPageLink.primaryImageUrl,
            shopPageLink.secondaryImageUrl,
            shopPageLink.backgroundColor
        )
        binding.bannerTitle.text = shopPageLink.title.value

        // The cost is only shown for paid links without free spins
        val price =
            if (shopPageLink.price?.amount ?: 0 > 0 && shopPageLink.freeSpinsCount == 0) shopPageLink.price else null
        // Worked cases: an amount of 500 with 0 free spins shows 500; a null price, an amount of
        // 0, or 2 free spins gives null, which hides the cost block and clears the icon and text.
        binding.bannerCost.isVisible = price != null
        binding.currencyIcon.setImageBitmap(price?.let { it.getCurrencyIcon(context) })
        binding.currencyText.text =
            price?.amount?.getAsGroupedToThousands()
        // addBadgeView only appends, so without this clear, binding the same view twice would
        // stack duplicate badges.
        binding.bannerBadgeLayout.removeAllViews()

        // Only these two sale types add sale badges; any other type adds none here.
        if (shopPageLink.limitedSaleType == LimitedSaleType.LimitedTime) {
            updateLimitedTimeSaleBadges(shopPageLink.startsAt, shopPageLink.expiresAt)
        } else if (shopPageLink.limitedSaleType == LimitedSaleType.LimitedStock) {
            updateLimitedStockSaleBadges(
                shopPageLink.startsAt,
                shopPageLink.expiresAt,
                shopPageLink.stock
            )
        }

        updateFreeSpinsBadge(shopPageLink.freeSpinsCount)
        // With an ad spin present, the expiry badge is skipped and the video ad badge added below
        // takes its place.
        if (shopPageLink.adSpin == null) {
            updateExpiresInBadge(
                shopPageLink.expiresAt,
                shopPageLink.badges,
                shopPageLink.limitedSaleType
            )
        }

        // New and Sale are left out because updateStarBadges shows them; None has no label. A
        // badge whose displayName is null is skipped. A badge that has a name must also have a
        // background color resource, or the !! throws.
        shopPageLink.badges.filter { it != ShopBadge.None && it != ShopBadge.New && it != ShopBadge.Sale }
            .forEach {
                it.displayName(context)?.let { text ->
                    addBadgeView(
                        SpannableString.valueOf(text),
                        it.backgroundColorRes()!!,
                        R.color.eel
                    )
                }
            }

        updateVideoAdBadge(shopPageLink.adSpin)
        updateStarBadges(shopPageLink.badges)
    }

    /**
     * Adds a label badge, then a clock status badge. A start in the future shows a countdown to
     * the start; otherwise a future expiry shows the time left; anything else, including a null
     * expiry, shows ended. For example, a start 3600 seconds away passes 3600 to timeLeftString.
     */
    private fun updateLimitedTimeSaleBadges(startsAt: Timestamp, expiresAt: Timestamp?) {
        val message = getHrString(R.string.limited_time)
        addBadgeView(message, R.color.tickle_me_pink, R.color.eel)

        val now = Timestamp.now()
        val base = when {
            startsAt.isAfter(now) -> {
                getHrString(
                    R.string.starts_in_with_icon,
                    DateUtils.timeLeftString(
                        (startsAt - now).seconds.toInt(),
                        DateUtils.TimeDisplayFormat.CONCISE
                    )
                )
            }
            expiresAt?.isAfter(now) == true -> {
                getHrString(
                    R.string.time_left_with_icon,
                    DateUtils.timeLeftString(
                        (expiresAt - now).seconds.toInt(),
                        DateUtils.TimeDisplayFormat.CONCISE
                    )
                )
            }
            else -> getHrString(R.string.ended_with_icon)
        }
        // Inserts an 18dp clock drawable into the text and applies the black typeface, producing
        // the Spannable for the badge.
        val spannable = LocalizationParser(base)
            .insertDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_clock)!!,
                Size(18.getDp(), 18.getDp())
            )
            .typeface(R.font.museo_sans_black, context)
            .parse()
        addBadgeView(spannable, getThemeColorRes(R.attr.colorDestructive), R.color.eel)
    }

    /**
     * Same two-badge pattern as the limited time version, with a warning icon and stock-aware
     * status text.
     */
    private fun updateLimitedStockSaleBadges(
        startsAt: Timestamp,
        expiresAt: Timestamp?,
        stock: Long
    ) {
        val message = getHrString(R.string.limited_amount)
        addBadgeView(message, R.color.tickle_me_pink, R.color.eel)

        val now = Timestamp.now()
        val base = when {
            startsAt.isAfter(now) -> {
                getHrString(
                    R.string.starts_in_with_icon,
                    DateUtils.timeLeftString(
                        (startsAt - now).seconds.toInt(),
                        DateUtils.TimeDisplayFormat.CONCISE
                    )
                )
            }
            // This check must come before the general expiry check below, or the countdown would
            // never show. With stock 12, an expiry 5 hours away gives an ends-in countdown, while
            // one 30 hours away falls through to the items-left count of 12.
            stock > 0 && expiresAt?.isBetween(now, (now.plus(Duration.ofDays(1)))) == true -> {
                getHrString(
                    R.string.ends_in_with_icon,
                    DateUtils.timeLeftString(
                        (expiresAt - now).seconds.toInt(),
                        DateUtils.TimeDisplayFormat.CONCISE
                    )
                )
            }
            stock > 0 && expiresAt?.isAfter(now) == true -> {
                getHrString(R.string.items_left_with_icon, stock.getAsGroupedToThousands())
            }
            else -> getHrString(R.string.sold_out_with_icon)
        }
        val spannable = LocalizationParser(base)
            .insertDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_warning)!!,
                Size(18.getDp(), 18.getDp())
            )
            .typeface(R.font.museo_sans_black, context)
            .parse()
        addBadgeView(spannable, getThemeColorRes(R.attr.colorDestructive), R.color.eel)
    }

    /**
     * Counts of 0 or less add nothing.
     */
    private fun updateFreeSpinsBadge(count: Int) {
        if (count > 0) {
            val message = getHrString(R.string.num_free, count.getAsGroupedToThousands())
            addBadgeView(message, R.color.shamrock, R.color.eel)
        }
    }

    private fun updateExpiresInBadge(
        expiresAt: Timestamp?,
        badges: List<ShopBadge>,
        type: LimitedSaleType
    ) {
        // Limited sales have their own timing badges, and a LimitedTimeReward badge also
        // suppresses this one; with no expiry there is nothing to count down.
        val shouldHide = type != LimitedSaleType.None ||
                badges.contains(ShopBadge.LimitedTimeReward) ||
                expiresAt == null

        if (shouldHide) {
            return
        }

        val timeRemaining = expiresAt.minus(Timestamp.now())
        val daysRemaining = timeRemaining.days

        // Worked cases: 0 ms or less shows expired on gray; 10 days left shows the countdown on
        // eel with anchovy text; 3 days left uses the theme announcement color with eel text.
        when {
            timeRemaining.millis <= 0 -> addBadgeView(
                resources.getString(R.string.expired),
                R.color.gray_3,
                R.color.whitefish
            )
            else -> addBadgeView(
                getHrString(
                    R.string.amount_of_time_remaining,
                    DateUtils.timeLeftString(
                        timeRemaining.seconds.toInt(),
                        DateUtils.TimeDisplayFormat.CONCISE
                    )
                ),
                if (daysRemaining >= 7) R.color.eel else getThemeColorRes(R.attr.colorAnnouncementBadge),
                if (daysRemaining >= 7) R.color.anchovy else R.color.eel
            )
        }
    }

    /**
     * With no ad spin, no badge is added.
     */
    private fun updateVideoAdBadge(spin: GachaAdSpin?) {
        spin ?: return

        // When free spins are available, the badge shows free draw; otherwise it counts down
        // nextRenewalPeriodIn, converted to Int.
        if (spin.hasFreeSpins()) {
            addBadgeView(getHrString(R.string.free_draw), getThemeColorRes(R.attr.colorTertiary), R.color.eel)
        } else {
            addBadgeView(
                getHrString(
                    R.string.free_draw_in,
                    DateUtils.timeLeftString(
                        spin.nextRenewalPeriodIn.toInt(),
                        DateUtils.TimeDisplayFormat.CONCISE
                    )
                ),
                R.color.whitefish,
                getThemeColorRes(com.applovin.sdk.R.attr.colorPrimary)
            )
        }
    }

    /**
     * Everything is hidden first, so a link with no star badge clears whatever an earlier bind
     * showed.
     */
    private fun updateStarBadges(badges: List<ShopBadge>) {
        binding.badgeContainer.isGone = true
        // Priority is New, then Sale, then Event: a list holding both Sale and New shows New.
        val badgeType = when {
            badges.contains(ShopBadge.New) -> ShopBadgeType.ShopBadgeTypeNew
            badges.contains(ShopBadge.Sale) -> ShopBadgeType.ShopBadgeTypeSale
            badges.contains(ShopBadge.Event) -> ShopBadgeType.ShopBadgeTypeEvent
            else -> null
        }
        binding.badgeText.isGone = true
        binding.badgeImage.isGone = true
        // Each part is shown only when its resource mapping returns non-null, so a type may show a
        // background without text or an image.
        badgeType?.let {
            binding.badgeContainer.isGone = false
            // Event badges show only their image, without a label
            it.toStringRes()?.takeIf { badgeType != ShopBadgeType.ShopBadgeTypeEvent }?.let { binding.badgeText.setText(it); binding.badgeText.isGone = false }
            it.bgColor()?.let { binding.badgeBackground.setImageTint(it) }
            it.toBadgeImageRes()?.let { binding.badgeImage.setImageResource(it); binding.badgeImage.isGone = false }
        }
    }

    /**
     * Plain strings are wrapped so that both overloads share the one builder below.
     */
    private fun addBadgeView(text: String, backgroundColor: Int, textColor: Int) {
        addBadgeView(SpannableString.valueOf(text), backgroundColor, textColor)
    }

    /**
     * Builds a single-line, centered pill 24dp tall with 8dp horizontal padding and a tinted
     * rounded background. backgroundColor and textColor are color resource ids, not color values.
     */
    private fun addBadgeView(spannable: Spannable, backgroundColor: Int, textColor: Int) {
        val badgeView = TextView(context).apply {
            background = ContextCompat.getDrawable(context, R.drawable.surface_radius_8_background)
            setBackgroundTint(backgroundColor)
            setHeight(24.getDp())
            setPadding(8.getDp(), 0, 8.getDp(), 0)
            setTextColor(ContextCompat.getColor(context, textColor))
            textSize = 15f
            gravity = Gravity.CENTER
            maxLines = 1
            typeface = ResourcesCompat.getFont(context, R.font.museo_sans_bold)
            text = spannable
        }
        binding.bannerBadgeLayout.addView(badgeView)
        // Layout params are read only after addView, because the parent assigns them there; before
        // that they would be null and the cast would fail. MATCH_PARENT height makes each badge
        // fill the row.
        badgeView.layoutParams = (badgeView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginEnd = 4.getDp()
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}
