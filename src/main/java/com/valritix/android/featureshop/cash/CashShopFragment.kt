/*
 * Shows the cash shop screen: a wallet header, a back button and three tabs kept in step with a
 * ViewPager of shop pages. The presenter calls renderCashShop, which builds the pager adapter and
 * jumps to the page for the currency passed in the arguments. Purchases made on a page go back to
 * presenter.purchaseItem, and the results come back as snackbars through showSuccessMessage and
 * showErrorMessage. A rewarded video listener is registered with the IronSource SDK in onCreate
 * and removed in onDestroy.
 */
package com.valritix.android.featureshop.cash

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.valritix.android.R
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.view.ActivityBadgeTextView
import com.valritix.android.featurecommon.activity_badges.ActivityBadgeRepository
import com.valritix.android.featurecommon.base.BaseFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.extensions.name
import com.valritix.android.featureshop.di.ShopFeatureComponent
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.shop.model.CashShopModel
import com.hr.ads.AdErrorPresenter
import com.hr.ads.RewardedVideoListener
import com.hr.models.analytics.VideoAdSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.hr.models.Currency
import com.hr.models.IapSale
import com.hr.models.analytics.AdjustEvent
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import java.util.concurrent.TimeUnit

class CashShopFragment : BaseFragment(), CashShopContract.View {

    /**
     * Set by inject(). Reading it before injection throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: CashShopContract.Presenter

    /**
     * Read from the arguments once, on first access. It falls back to Gold when there are no
     * arguments or the key is missing or null.
     */
    private val primaryCurrency: Currency by lazy {
        arguments?.getSerializable(ARG_CURRECY) as Currency? ?: Currency.Gold
    }

    /**
     * Lazy, so one listener instance is built and that same instance is registered in onCreate.
     */
    private val rewardedVideoListener by lazy {
        object : RewardedVideoListener(VideoAdSource.CashShop) {
            override fun onAdShowFailed(error: IronSourceError?, adInfo: AdInfo?) {
                super.onAdShowFailed(error, adInfo)

                // The parent handling runs first. The error dialog is shown only when the SDK
                // supplies a non-null error.
                error?.let { AdErrorPresenter.showError(this@CashShopFragment, it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // IronSource holds one global listener, so this registration is paired with
        // removeRewardedVideoListener in onDestroy.
        IronSource.setLevelPlayRewardedVideoListener(rewardedVideoListener)
    }

    override fun getPresenter(): BasePresenter<Any?> {
        return presenter as BasePresenter<Any?>
    }

    override fun inject() {
        ShopFeatureComponent.get().shopScreenComponent().inject(this)
    }

    override fun initViews() {
        requireView().findViewById<WalletView>(R.id.cashShopWallet).setup(
            WalletView.WalletMode.LIGHT,
            WalletParts.Gold,
            WalletParts.Bubbles
        )

        val backButton = requireView().findViewById<View>(R.id.cashShopBackButton)
        // Throttled to a one second window, so rapid taps do not trigger navigateUp repeatedly.
        backButton.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
            findNavController().navigateUp()
        }

        val tabLayout = requireView().findViewById<TabLayout>(R.id.cashShopTabLayout)

        // Each tab gets a badge view labelled by its position. The layout must hold exactly three
        // tabs, because a fourth tab (index 3) reaches the throw.
        for (i in 0 until tabLayout.tabCount) {
            val view = ActivityBadgeTextView(requireContext())
            tabLayout.getTabAt(i)?.customView = view
            view.setText(when (i) {
                0 -> getString(R.string.gold)
                1 -> getString(R.string.bubbles)
                2 -> getString(R.string.vault)
                else -> throw IllegalStateException("Shop tab layout size =/= 3")
            })
        }

        // The initially selected tab is styled here because the listener added below fires only on
        // later selections.
        tabLayout.getTabAt(tabLayout.selectedTabPosition)?.let { updateActiveTabColor(it) }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Selecting a tab moves the pager, and the pager listener then selects this same tab
            // again. That second selection reports a reselect rather than a new selection, so the
            // two listeners do not loop.
            override fun onTabSelected(tab: TabLayout.Tab) {
                val viewPager = view?.findViewById<ViewPager>(R.id.cashShopViewPager)
                viewPager?.setCurrentItem(tab.position, true)
                updateActiveTabColor(tab)
            }
        })

        requireView().findViewById<ViewPager>(R.id.cashShopViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // A swipe on the pager selects the matching tab, which restyles the tabs through
                // onTabSelected.
                val tab = tabLayout.getTabAt(position)
                tabLayout.selectTab(tab)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
    }

    /**
     * The active tab is drawn bold and black, and every other tab regular and gray. Only tabs
     * whose custom view is an ActivityBadgeTextView are styled.
     */
    private fun updateActiveTabColor(activeTab: TabLayout.Tab) {
        (activeTab.customView as? ActivityBadgeTextView)?.apply {
            setTextColor(R.color.black)
            setFont(R.font.lato_bold)
        }

        val tabLayout = requireView().findViewById<TabLayout>(R.id.cashShopTabLayout)

        (0 until tabLayout.tabCount).forEach { currentTab ->
            if (activeTab.position != currentTab) {
                val tab = tabLayout.getTabAt(currentTab)
                (tab?.customView as? ActivityBadgeTextView)?.apply {
                    setTextColor(R.color.gray_3)
                    setFont(R.font.lato_regular)
                }
            }
        }
    }

    override fun renderCashShop(cashShopModel: CashShopModel, sales: List<IapSale>) {
        // The adapter is replaced on each render. Its item callback forwards the item and its page
        // to the presenter.
        requireView().findViewById<ViewPager>(R.id.cashShopViewPager).adapter =
            CashShopPagerAdapter(
                requireContext(),
                cashShopModel,
                sales
            ) { shopItem, shopItemPage ->
                presenter.purchaseItem(shopItem, shopItemPage)
            }

        // This runs after the adapter is set, so the pager has pages to move to.
        showTargetCurrencyShop(primaryCurrency)
    }

    private fun showTargetCurrencyShop(primaryCurrency: Currency) {
        val viewPager = requireView().findViewById<ViewPager>(R.id.cashShopViewPager)
        // The page index follows the tab order in initViews. For example, Bubbles gives 1, and any
        // currency not listed gives 2, the vault page.
        val index = when (primaryCurrency) {
            Currency.Gold -> 0
            Currency.Bubbles -> 1
            Currency.PocketCoins -> 3
            else -> 2
        }

        viewPager.currentItem = index
    }

    override fun showSuccessMessage(gameItemModel: GameItemModel) {
        // The message is filled with the item's localized name and its amount.
        val successMessage = getHrString(R.string.item_added_to_your_inventory, gameItemModel.name(requireContext()), gameItemModel.amount)
        Snackbar.make(requireView().findViewById(R.id.cashShopRoot), successMessage, Snackbar.LENGTH_SHORT).show()
    }

    override fun showErrorMessage(message: String) {
        Snackbar.make(requireView().findViewById(R.id.cashShopRoot), message, Snackbar.LENGTH_SHORT).show()
    }

    override fun routeToGoldShop() {
        // Index 0 is the gold page, the same order as the tab labels.
        requireView().findViewById<ViewPager>(R.id.cashShopViewPager).setCurrentItem(0, true)
    }

    /**
     * Returns whether navigateUp actually moved back.
     */
    override fun onBackPressed(): Boolean = findNavController().navigateUp()

    override fun getLayoutResource() = R.layout.fragment_cash_shop

    override fun onDestroy() {
        IronSource.removeRewardedVideoListener()

        // Seen badges are only cleared when the screen is left for good
        if (activity?.isFinishing == true || isRemoving) {
            // On a configuration change the activity is not finishing and the fragment is not
            // being removed, so seen items survive the recreation.
            ActivityBadgeRepository.clearSeenItems()
        }

        super.onDestroy()
    }

    companion object {
        /**
         * Written by buildArgs and read by primaryCurrency.
         */
        private const val ARG_CURRECY = "ARG_CURRECY"

        fun buildArgs(currency: Currency) = bundleOf(
            ARG_CURRECY to currency
        )

        /**
         * Uses the NavigationKeys mode key rather than ARG_CURRECY, so primaryCurrency is not set
         * from these arguments.
         */
        fun buildArgsForVault() = bundleOf(
            NavigationKeys.cashShopModeCode to NavigationKeys.cashShopVaultCode
        )
    }
}
