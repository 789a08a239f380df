package com.valritix.android.featureshop.cash

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.valritix.android.R
import com.valritix.android.commonui.view.recyclerview.ScrollControlGridLayoutManager
import com.valritix.android.featureshop.cash.iap.IAPPage
import com.valritix.android.featureshop.cash.page.CashShopPage
import com.valritix.android.featureshop.cash.vault.CashShopVaultPage
import com.valritix.android.jmodel.shop.model.CashShopItemModel
import com.valritix.android.jmodel.shop.model.CashShopModel
import com.hr.models.IapSale
import com.hr.shop.ShopPage

class CashShopPagerAdapter(private val context: Context, private val cashShopModel: CashShopModel, private val sales: List<IapSale>, private val onCashShopItemClickedListener: (CashShopItemModel, ShopPage) -> Unit) : PagerAdapter() {

    /**
     * instantiateItem returns the page view itself as the key, so identity with the view is the
     * match.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    /**
     * The page count is fixed and must match the positions handled in instantiateItem.
     */
    override fun getCount(): Int = 3

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return when (position) {
            0 -> {
                // Position 0 is the gold purchase page, filled from the IAP shop and the current
                // sales.
                val goldPage = IAPPage(context)
                goldPage.setupGold(cashShopModel.iapShop, sales)
                container.addView(goldPage)
                goldPage
            }
            1 -> {
                val cashShopPage = CashShopPage(context)
                cashShopPage.setupBubbles(cashShopModel.bubbles, onCashShopItemClickedListener)
                // Two columns laid out vertically.
                cashShopPage.findViewById<RecyclerView>(R.id.cashShopPageRecycler).layoutManager = ScrollControlGridLayoutManager(container.context, 2, RecyclerView.VERTICAL, false)
                container.addView(cashShopPage)
                cashShopPage
            }
            2 -> {
                // The vault page gets no data here.
                val vaultPage = CashShopVaultPage(context)
                container.addView(vaultPage)
                vaultPage
            }
            else -> throw IllegalStateException("CashShopPagerAdapter invalid page: $position")
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast holds because every key returned by instantiateItem is a View.
        container.removeView(obj as View)
    }
}
