/*
 * Supplies the pages for the shop ViewPager. Position 0 is always a featured-links view built from
 * the page name, and every later position is a four-column grid of that category's items. The page
 * count equals the category count. setup replaces the data and notifies the pager. Each grid page
 * is tagged with its position so the fragment can find it and swap its items. Clicks from either
 * kind of page are forwarded to the two lambdas given at construction.
 */
package com.valritix.android.featureshop.items

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.commonui.view.recyclerview.ScrollControlGridLayoutManager
import com.valritix.android.jmodel.closet.model.ShoppableModel
import com.hr.models.ShopPageLink
import com.hr.ui.shop.featured.FeaturedListView
import kotlin.Pair

internal class ShopItemsPagerAdapter(private val onClothingItemClickedListener: (ShoppableModel) -> Any, private val onShopLinkClicked: (ShopPageLink) -> Any) : PagerAdapter() {

  /**
   * This is captured from the container on each instantiateItem call. getPageTitle reads it, so
   * that method fails if it is called before any page has been created.
   */
  private lateinit var context: Context
  private var pageName: String = ""
  private var categories: List<Pair<Int, List<ShoppableModel>>> = listOf()
  /**
   * 12 dp is converted to pixels once, on the first grid page, and used for that page's left, top
   * and right padding.
   */
  private val dp12 by lazy { DesignUtils.dp2px(12f) }

  fun setup(pageName: String, categories: List<Pair<Int, List<ShoppableModel>>>) {
    this.pageName = pageName
    this.categories = categories
    notifyDataSetChanged()
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    context = container.context
    return if (position == 0) {
      createFeaturedListView(container, pageName)
    } else {
      createItemListRecyclerView(container, position)
    }
  }

  private fun createFeaturedListView(container: ViewGroup, pageName: String): FeaturedListView {
    val view = FeaturedListView(container.context)
    view.setup(pageName) { shopLink ->
      onShopLinkClicked(shopLink)
    }
    container.addView(view)
    return view
  }

  private fun createItemListRecyclerView(container: ViewGroup, position: Int): RecyclerView {
    val recyclerView = RecyclerView(container.context)
    recyclerView.layoutManager = ScrollControlGridLayoutManager(container.context, 4, LinearLayoutManager.VERTICAL, false)
    // Each grid shows only the list paired with its own position.
    val recyclerviewAdapter = ShopItemsAdapter(categories[position].second) {
      onClothingItemClickedListener(it)
    }
    recyclerView.adapter = recyclerviewAdapter
    container.addView(recyclerView)
    recyclerView.setPadding(dp12, dp12, dp12, 0)
    // This string format is what ShopItemsFragment.renderFilteredItems searches for. Both must
    // change together.
    recyclerView.tag = "pagerAdapterViewTag" + position
    recyclerView.clipToPadding = false
    return recyclerView
  }

  override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
    // instantiateItem returns the page view itself as the key object. That is why this cast and
    // the equality check in isViewFromObject hold.
    container.removeView(view as View)
  }

  override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

  /**
   * The first element of each pair is a string resource id and is resolved with the captured
   * context.
   */
  override fun getPageTitle(position: Int): CharSequence = context.resources.getString(categories[position].first)

  override fun getCount(): Int = categories.size

}
