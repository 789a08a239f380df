/*
 * Shows the cash shop as a tabbed ViewPager2 whose pages are rebuilt from each Loaded state of
 * CashShopModule's view model. The companion builds the argument bundles that the lazy fields read
 * back: a currency, a vault mode code, or a sale with its source. On the first Loaded state, those
 * arguments pick the starting tab by looking up the page's view type, because the tab positions
 * depend on whether any sales exist. The rewarded video listener and the page-change callback are
 * set up in onViewCreated and removed in onDestroyView.
 */
package com.hr.ui.shop.cash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.view.ActivityBadgeTextView
import com.valritix.android.databinding.CashShopFragmentBinding
import com.valritix.android.featurecommon.activity_badges.ActivityBadgeRepository
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.hr.ads.AdErrorPresenter
import com.hr.ads.RewardedVideoListener
import com.hr.cash.Bubbles
import com.hr.cash.Gold
import com.hr.cash.Sales
import com.hr.cash.Vault
import com.hr.extensions.displayInterstitialIfAvailable
import com.hr.models.Currency
import com.hr.models.IapSale
import com.hr.models.analytics.IapSaleSource
import com.hr.models.analytics.VideoAdSource
import com.hr.models.shop.CashShop
import com.hr.navigation.NavigationModule
import com.hr.shop.cash.CashShopViewModel
import com.hr.ui.sales.SaleDialogFragment
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import com.minolin.tapsdk.MinoLin
import java.util.concurrent.TimeUnit
import life.shank.android.AutoScoped

class CashShopFragment : Fragment(R.layout.cash_shop_fragment), AutoScoped {

    companion object {
        private const val ARG_CURRENCY = "ARG_CURRENCY"
        private const val ARG_SALE = "ARG_SALE"
        private const val ARG_SALE_SOURCE = "ARG_SALE_SOURCE"

        fun buildArgs(currency: Currency): Bundle {
            return bundleOf(
                ARG_CURRENCY to currency
            )
        }

        /**
         * Uses the NavigationKeys mode key rather than a private ARG constant, so vaultArgs reads
         * this key.
         */
        fun buildArgsForVault(): Bundle {
            return bundleOf(
                NavigationKeys.cashShopModeCode to NavigationKeys.cashShopVaultCode
            )
        }

        fun buildArgsForSale(iapSale: IapSale, source: IapSaleSource): Bundle {
            return bundleOf(
                ARG_SALE to iapSale,
                ARG_SALE_SOURCE to source
            )
        }
    }

    private var _binding: CashShopFragmentBinding? = null
    private val binding: CashShopFragmentBinding get() = _binding!!
    private val adapter by lazy { CashShopAdapter() }
    private val currency: Currency? by lazy { arguments?.getSerializable(ARG_CURRENCY) as Currency? }
    private val sale: IapSale? by lazy { arguments?.getSerializable(ARG_SALE) as IapSale? }
    /**
     * Bundle.getInt returns 0 for a missing key, so this is null only when the fragment has no
     * arguments at all.
     */
    private val vaultArgs: Int? by lazy { arguments?.getInt(NavigationKeys.cashShopModeCode) }
    private val saleSource: IapSaleSource? by lazy { arguments?.getSerializable(ARG_SALE_SOURCE) as IapSaleSource? }
    /**
     * If the ad fails to show, the error is presented only once the fragment is resumed. A null
     * error is ignored.
     */
    private val rewardedVideoListener by lazy {
        object : RewardedVideoListener(VideoAdSource.CashShop) {
            override fun onAdShowFailed(error: IronSourceError?, info: AdInfo?) {
                super.onAdShowFailed(error, info)
                error?.let {
                    lifecycleScope.launchWhenResumed {
                        AdErrorPresenter.showError(this@CashShopFragment, it)
                    }
                }
            }
        }
    }
    /**
     * Makes the argument-driven routing run only on the first Loaded state, so later emissions do
     * not move the user back to that tab.
     */
    private var routedToTab = false
    
    /**
     * Recolors every tab whenever a page is selected, because the selected tab and the one it
     * replaced both change color.
     */
    private val pageChangeCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateActiveTabColor()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CashShopModule.cashShopViewModel.collectStatesOn(this) { _, state -> renderState(state) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Cleared in onDestroyView. After that, the binding getter throws until the view is
        // inflated again.
        _binding = CashShopFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        IronSource.setLevelPlayRewardedVideoListener(rewardedVideoListener)
        binding.cashShopWallet.setup(WalletView.WalletMode.LIGHT, WalletParts.Gold, WalletParts.Bubbles)
        // Taps are throttled to one per second. The activity's back dispatcher is preferred, and
        // the router pop is used only when the fragment has no activity.
        binding.cashShopBackButton.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
            val onBackPressedDispatcher = activity?.onBackPressedDispatcher
            if (onBackPressedDispatcher != null) {
                onBackPressedDispatcher.onBackPressed()
            } else {
                NavigationModule.router().pop()
            }
        }
        binding.cashShopViewPager.adapter = adapter
        // Each tab gets an ActivityBadgeTextView as its custom view. updateActiveTabColor only
        // styles tabs whose custom view is of that type.
        TabLayoutMediator(binding.cashShopTabLayout, binding.cashShopViewPager) { tab, position ->
            val tabTitle = adapter.getPageTitle(position)
            val tabView = ActivityBadgeTextView(requireContext())
            tab.customView = tabView
            tabView.setText(tabTitle)
        }.attach()
        binding.cashShopViewPager.registerOnPageChangeCallback(pageChangeCallback)
        // Runs on every view creation while the sale argument is present. A missing source falls
        // back to IapSaleSource.Other.
        sale?.let { sale ->
            SaleDialogFragment.show(
                requireActivity().supportFragmentManager,
                sale,
                saleSource ?: IapSaleSource.Other
            )
        }
        MinoLin.getInstance().displayInterstitialIfAvailable()
    }

    private fun renderState(state: CashShopViewModel.State) {
        // Only Loaded changes the pages. Any other state leaves the current list as it is.
        when (state) {
            is CashShopViewModel.State.Loaded -> {
                renderCashShop(state.cashShop)
            }
            else -> Unit
        }
    }

    private fun renderCashShop(cashShop: CashShop) {
        // The Sales page is left out when there are no sales, which shifts every later page down
        // by one. With no sales, Gold sits at 0 and Vault at 2; with sales, Gold is at 1 and Vault
        // at 3.
        adapter.submitList(
            listOfNotNull(
                cashShop.sales.takeIf { it.isNotEmpty() }?.let { Sales(it) },
                Gold(cashShop.gold),
                Bubbles(cashShop.bubbles),
                Vault
            )
        )
        if (!routedToTab) {
            routeToTabIfNeeded(currency)
            routedToTab = true
        }
    }

    // View types: 0 = sales/default, 1 = gold, 2 = bubbles, 3 = vault
    private fun routeToTabIfNeeded(currency: Currency?, animate: Boolean = false) {
        // Order matters: a currency argument wins, and the vault is chosen only when no sale was
        // passed. For example, with a null currency, a null sale and vaultArgs equal to the vault
        // code, the view type is 3, which is looked up to position 2 when there are no sales.
        val position = adapter.getPositionForViewType(when {
            currency == Currency.Gold -> 1
            currency == Currency.Bubbles -> 2
            sale == null && vaultArgs == NavigationKeys.cashShopVaultCode -> 3
            else -> 0
        })
        // -1 means the adapter has no page of that view type, so the pager stays where it is.
        if (position != -1) {
            val pager = binding.cashShopViewPager
            // Posted so the jump runs after the current pass, instead of during the submission or
            // layout that is in progress.
            pager.post { pager.setCurrentItem(position, animate) }
        }
    }
    
    /**
     * Goes through every tab rather than only the newly selected one, so the previously selected
     * tab goes back to the unselected color.
     */
    private fun updateActiveTabColor() {
        (0 until binding.cashShopTabLayout.tabCount).mapNotNull {
            binding.cashShopTabLayout.getTabAt(it)
        }.forEach { tab ->
            (tab.customView as? ActivityBadgeTextView)?.setTextColor(
                if (tab.isSelected) org.cocos2dx.lib.R.color.whitefish else org.cocos2dx.lib.R.color.anchovy
            )
            (tab.customView as? ActivityBadgeTextView)?.setFont(org.cocos2dx.lib.R.font.museo_sans_bold)
        }
    }

    /**
     * Public entry point that always animates and ignores routedToTab, so it works after the
     * initial routing has happened.
     */
    fun routeToGoldShop() {
        routeToTabIfNeeded(Currency.Gold, true)
    }

    override fun onDestroyView() {
        // Both unregistrations happen before _binding is cleared, because the second one needs the
        // binding.
        IronSource.removeRewardedVideoListener()
        binding.cashShopViewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
        _binding = null
    }
    
    override fun onDestroy() {
        // Seen badge items are cleared only when the fragment is really leaving, meaning the
        // activity is finishing or the fragment is being removed, and not when it is recreated.
        if (activity?.isFinishing == true || isRemoving) ActivityBadgeRepository.clearSeenItems()
        super.onDestroy()
    }
}
