/*
 * Builds the shop landing screen: a wallet strip and a set of category banners, each of which
 * pushes its own route on the navigation router when tapped. initViews binds the layout and
 * configures every banner. The marketplace banner takes its subtitle and visibility from the
 * marketplace service. Extra banners from the shop banners repository are then inserted by
 * priority. Separately, onCreate subscribes to activity badge state and refreshes each category's
 * badge.
 */
package com.valritix.android.featureshop

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.valritix.android.bridge.GameBridge
import com.valritix.android.commonui.extensions.dp
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.ShopFragmentBinding
import com.valritix.android.featurecommon.activity_badges.ActivityBadgeModule
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featureshop.di.ShopFeatureComponent
import com.valritix.android.featureshop.marketplace.MarketplaceModule
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.hr.AppModule
import com.hr.iap.BillingManager
import com.hr.models.AvatarShopRoute
import com.hr.models.CashShopRoute
import com.hr.models.ClothingShopRoute
import com.hr.models.Currency
import com.hr.models.FurnitureShopRoute
import com.hr.models.GrabList
import com.hr.models.MarketplaceRoute
import com.hr.models.MarketplaceTimeConstraints
import com.hr.models.WebPageRoute
import com.hr.navigation.NavigationModule
import com.dorlaren.mvi.android.collectStatesOn
import javax.inject.Inject
import org.cocos2dx.lib.R

class ShopFragment : BaseCacheFragment() {

    @Inject
    lateinit var billingManager: BillingManager

    @Inject
    lateinit var gameBridge: GameBridge

    private lateinit var binding: ShopFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each emitted badge state updates all six category banners at once. The lambda reads
        // binding, so no state may be delivered before initViews has assigned it.
        ActivityBadgeModule.activityBadgeRepository().collectStatesOn(this) {
            binding.gacha.setupBadges(it.hasNewFeaturedGachas)
            binding.avatar.setupBadges(it.hasNewAvatarItems)
            binding.clothing.setupBadges(it.hasNewClothingItems)
            binding.furniture.setupBadges(it.hasNewFurnitureItems)
            binding.cash.setupBadges(it.hasNewCashSales)
            binding.marketplace.setupBadges(it.hasNewBlackMarket)
        }
    }

    override fun inject() {
        ShopFeatureComponent.get().shopScreenComponent().inject(this)
    }

    override fun getLayoutResource() = com.pz.life.android.R.layout.shop_fragment

    override fun initViews() {
        binding = ShopFragmentBinding.bind(requireView())

        // The basic wallet parts are spread into the vararg, and the add button is appended after
        // them.
        binding.shopWallet.setup(
            WalletView.WalletMode.LIGHT,
            *WalletParts.basic,
            WalletParts.AddButton
        )

        binding.gacha.setup(
            R.drawable.banner_grabs,
            R.string.grabs,
            R.string.featured_grabs_subtitle,
        ) { NavigationModule.router().push(GrabList(false, false)) }

        renderMarketplace()

        binding.clothing.setup(
            R.drawable.banner_clothing,
            R.string.clothing,
            R.string.turn_your_avatar_into_fashion_icon,
        ) { NavigationModule.router().push(ClothingShopRoute(false)) }

        binding.avatar.setup(
            R.drawable.banner_avatar,
            R.string.avatar,
            R.string.physical_features_avatar,
        ) { NavigationModule.router().push(AvatarShopRoute(false)) }

        binding.furniture.setup(
            R.drawable.banner_furniture,
            R.string.furniture,
            R.string.furniture_for_rooms,
        ) { NavigationModule.router().push(FurnitureShopRoute(false)) }

        binding.cash.setup(
            R.drawable.banner_cash,
            R.string.cash_store,
            R.string.currencies_to_get_more_items,
        ) { NavigationModule.router().push(CashShopRoute(Currency.Gold, true)) }

        renderCustomBanners()
    }

    private fun renderMarketplace() {
        // runCatching swallows any exception from the service and treats it like absent
        // constraints. The banner then falls back to the generic subtitle instead of failing the
        // screen.
        val timeConstraints: MarketplaceTimeConstraints? =
            runCatching { MarketplaceModule.marketplaceService().getTimeConstraints() }.getOrNull()
        val subtitle = if (timeConstraints != null) {
            // Start and end dates are formatted as month and day. If this formatted string comes
            // back null, the generic subtitle is used instead.
            getHrString(
                R.string.available_from_to,
                DateUtils.formatMonthAndDay(timeConstraints.startsAt.time),
                DateUtils.formatMonthAndDay(timeConstraints.endsAt.time)
            ) ?: getHrString(R.string.buy_items_from_other_users)
        } else {
            getHrString(R.string.buy_items_from_other_users)
        }
        binding.marketplace.setup(
            R.drawable.banner_marketplace,
            R.string.black_market,
            subtitle
        ) { NavigationModule.router().push(MarketplaceRoute) }
        // Visibility is decided independently of the time constraints, so a disabled marketplace
        // stays hidden even when constraints loaded.
        binding.marketplace.visibility =
            if (MarketplaceModule.marketplaceService().isEnabled()) View.VISIBLE else View.GONE
    }

    private fun renderCustomBanners() {
        val customBanners = AppModule.shopBannersRepository().getBanners()
        for (banner in customBanners) {
            val view = ShopCategoryView(requireContext()).apply {
                // Every custom banner shares the same drawable and texts. Only the badge, the
                // seen-marking id and the opened URL differ per banner.
                setup(
                    R.drawable.banner_highrise_concepts,
                    R.string.concepts_title,
                    R.string.concepts_subtitle,
                ) {
                    // The banner is marked as seen by its id before the web page route is pushed.
                    AppModule.shopBannersRepository().markAsSeen(banner.bannerId)
                    NavigationModule.router().push(WebPageRoute(banner.actionUrl))
                }
                setupBadges(banner.hasNewItems)
            }
            // insert in the position specified by priority
            val index = minOf(banner.priority, binding.bannersContainer.childCount.toLong()).toInt()
            binding.bannersContainer.addView(view, index)
            // apply margins
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = 4.dp
            params.marginStart = 8.dp
            params.marginEnd = 8.dp
            view.layoutParams = params
        }
    }

    /**
     * The screen needs no presenter logic, so the shared empty presenter is returned.
     */
    override fun getPresenter(): BasePresenter<Any> = BasePresenter.EMPTY
}
