/*
 * Shows a tabbed shop screen for one of three item kinds, chosen from the navigation arguments,
 * and asks the presenter to fetch the matching items. When the presenter calls renderItems, the
 * fragment builds one tab per category and hands the same category list to the pager adapter, so
 * tab index and page index line up. Two listeners keep the tabs and the pager in step and report
 * each page change to the presenter, which can push a narrower list back through
 * renderFilteredItems. readArguments must set mode before initViews runs, because fetchItems reads
 * that lateinit field.
 */
package com.valritix.android.featureshop.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.valritix.android.bridge.GameBridge
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.view.ActivityBadgeTextView
import com.valritix.android.databinding.ShopItemsFragmentBinding
import com.valritix.android.featurecommon.activity_badges.ActivityBadgeRepository
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featureshop.di.ShopFeatureComponent
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel
import com.valritix.android.jmodel.closet.model.ShoppableModel
import com.hr.gameitem.GameItemDialogConfig
import com.hr.models.ItemCollectionIdShopRoute
import com.hr.models.ShopPageLink
import com.hr.navigation.NavigationModule
import com.hr.ui.gameitem.NewGameItemDialog
import com.pz.life.android.R
import javax.inject.Inject
import kotlin.Pair

class ShopItemsFragment : BaseCacheFragment(), ShopItemsContract.View {
  enum class Mode {
    AVATAR,
    FURNITURE,
    CLOTHING
  }

  @Inject lateinit var presenter: ShopItemsContract.Presenter
  @Inject lateinit var gameBridge: GameBridge

  /**
   * The adapter is created once with this fragment's click handlers as callbacks, and each
   * renderItems call reuses it.
   */
  private val adapter = ShopItemsPagerAdapter(::onShoppableClicked, ::onShopLinkClicked)
  private lateinit var binding: ShopItemsFragmentBinding
  private lateinit var mode: Mode

  override fun getLayoutResource() = R.layout.shop_items_fragment

  override fun getPresenter() = presenter as BasePresenter<MvpView>

  override fun inject() {
    ShopFeatureComponent.get().shopScreenComponent().inject(this)
  }

  override fun readArguments() {
    arguments?.run {
      // The argument holds an integer resource id, not the code itself. The resolved value is then
      // matched by getModeFromCode, which throws for any unknown value.
      mode = getModeFromCode(resources.getInteger(getInt(NavigationKeys.itemsShopMode, 0)))
    }
  }

  override fun initViews() {
    binding = ShopItemsFragmentBinding.bind(requireView())

    fetchItems(mode)

    with(binding) {
      shopItemsWallet.setup(WalletView.WalletMode.LIGHT, *WalletParts.basic, WalletParts.AddButton)
      // With clipping off, pages can draw into the pager's padding instead of being cut at its
      // edge.
      itemsShopViewPager.clipToPadding = false
      shopItemsBackButton.setOnThrottledClickListener {
        NavigationModule.router().pop()
      }

      binding.itemsShopTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
          // A null tab falls back to page 0. Passing false jumps straight to the page without a
          // scroll animation.
          itemsShopViewPager.setCurrentItem(tab?.position ?: 0, false)
        }
        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
      })

      binding.itemsShopViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(position: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
          with(binding) {
            // This mirrors swipes onto the tabs. Selecting the tab here runs onTabSelected again,
            // which asks for the page that is already current.
            itemsShopTabLayout.selectTab(itemsShopTabLayout.getTabAt(position))
          }
          // Position 0 is the featured page in the adapter, so the presenter also hears about
          // moves onto it.
          presenter.onPageChanged(position)
        }
      })
    }

  }

  override fun renderFilteredItems(filteredItems: List<ShoppableModel>, position: Int) {
    // The tag must match the one ShopItemsPagerAdapter sets on grid pages. If that page is not
    // currently instantiated, or it is the untagged featured page at 0, the lookup returns null
    // and nothing changes.
    val recyclerview =
        binding.itemsShopViewPager.findViewWithTag<RecyclerView>("pagerAdapterViewTag" + position)
    if (recyclerview != null) {
      // The cast holds because the pager adapter always gives grid pages a ShopItemsAdapter.
      val adapter = recyclerview.adapter as ShopItemsAdapter
      adapter.setDescriptors(filteredItems)
    }
  }

  override fun renderItems(
    categories: List<Pair<Int, List<ShoppableModel>>>,
    unseenCategories: Set<Int>
  ) {
    // Tabs and pages are built from the same list in the same order. The first category's tab
    // therefore maps to the featured page, and that category's own items are not shown as a grid.
    setupTabs(categories, unseenCategories)
    adapter.setup(getPageName(mode), categories)
    binding.itemsShopViewPager.adapter = adapter
  }

  private fun setupTabs(categories: List<Pair<Int, List<ShoppableModel>>>, unseenCategories: Set<Int>) {
    categories.forEach { (categoryNameRes, _) ->
      var badgeValue = false
      if (unseenCategories.contains(categoryNameRes)) {
        badgeValue = true
      }
      val customTabView = ActivityBadgeTextView(requireContext())
      customTabView.setText(categoryNameRes)
      if (badgeValue)
        customTabView.setBadgeValue(ActivityBadgeTextView.BadgeType.INDICATOR, 0)
      else
        customTabView.setBadgeVisibility(View.GONE)

      binding.itemsShopTabLayout.addTab(binding.itemsShopTabLayout.newTab().setCustomView(customTabView))
    }
  }

  fun onShopLinkClicked(shopLink: ShopPageLink) {
    // Navigation waits 200 ms. If the fragment has no view at click time, the safe call skips it
    // entirely.
    view?.postDelayed({
      NavigationModule.router().push(ItemCollectionIdShopRoute(shopLink.linkId.value))
    }, 200)
  }

  fun onShoppableClicked(model: ShoppableModel) {
    // Only clothing and furniture models can be turned into a purchasable game item. Any other
    // ShoppableModel returns early without opening a dialog.
    val item = when (model) {
      is ClothingDescriptorModel -> model.toClothingShoppable().toShoppableGameItem()
      is FurnitureDescriptorModel -> model.toFurnitureShoppable().toShoppableGameItem()
      else -> null
    } ?: return
    NewGameItemDialog.show(requireActivity().supportFragmentManager, GameItemDialogConfig.PurchaseItem(item))
  }

  private fun getModeFromCode(code: Int) =
    when (code) {
      NavigationKeys.itemsShopAvatarCode -> Mode.AVATAR
      NavigationKeys.itemsShopClothingCode -> Mode.CLOTHING
      NavigationKeys.itemsShopFurnitureCode -> Mode.FURNITURE
      else -> throw IllegalArgumentException("No known enum for code $code")
    }

  private fun fetchItems(mode: Mode) {
    when (mode) {
      Mode.AVATAR -> presenter.fetchBuyableAvatarDescriptors()
      Mode.FURNITURE -> presenter.fetchBuyableFurnitureDescriptors()
      Mode.CLOTHING -> presenter.fetchBuyableClothingDescriptors()
    }
  }

  /**
   * The returned name is passed to the featured page's setup call in the adapter.
   */
  private fun getPageName(mode: Mode): String {
    return when (mode) {
      Mode.AVATAR -> "beauty"
      Mode.FURNITURE -> "interior"
      Mode.CLOTHING -> "clothes"
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Seen items are cleared only when the screen is leaving for good, either because the activity
    // is finishing or the fragment is being removed. A destroy that keeps the fragment keeps them.
    if (activity?.isFinishing == true || isRemoving) {
      ActivityBadgeRepository.clearSeenItems()
    }
  }
}
