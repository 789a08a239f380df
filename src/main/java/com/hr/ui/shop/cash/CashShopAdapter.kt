/*
 * Shows cash shop pages in a pager. Each item reports a viewType, and onCreateViewHolder uses it
 * to pick the page layout to inflate. onBindViewHolder then casts the inflated view to the page
 * class that matches the item's subtype and passes that item's data in. The other public methods
 * read the same BaseAdapter item list by position. A subtype's viewType must select a layout whose
 * view is the class that subtype casts to, or binding throws ClassCastException.
 */
package com.hr.ui.shop.cash

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.featureshop.cash.iap.IAPPage
import com.valritix.android.featureshop.cash.page.CashShopBubblesPage
import com.hr.cash.Bubbles
import com.hr.cash.CashShopDisplayItem
import com.hr.cash.Gold
import com.hr.cash.Sales
import com.hr.cash.Vault
import com.hr.ui.shop.cash.sales.SalesIapPage
import com.hr.ui.shop.cash.vault.CashShopVaultPage
import com.pz.life.android.R

class CashShopAdapter : BaseAdapter<CashShopDisplayItem, CashShopAdapter.CashShopPagerViewHolder>() {

    /**
     * Only viewType values 0 to 3 are accepted; any other value throws, so every item's viewType
     * must be one of these.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashShopPagerViewHolder {
        val holder = when (viewType) {
            0 -> CashShopPagerViewHolder(inflate(R.layout.sales_iap_page, parent))
            1 -> CashShopPagerViewHolder(inflate(R.layout.iap_page, parent))
            2 -> CashShopPagerViewHolder(
                inflate(
                    R.layout.cash_shop_bubbles_page,
                    parent
                )
            )
            3 -> CashShopPagerViewHolder(
                inflate(
                    R.layout.cash_shop_vault_page,
                    parent
                )
            )
            else -> throw RuntimeException("Unsupported view type: $viewType")
        }

        return holder
    }

    override fun onBindViewHolder(
        item: CashShopDisplayItem,
        holder: CashShopPagerViewHolder,
        position: Int
    ) {
        // The Vault arm only casts, which still throws if the wrong layout was inflated for it.
        when (item) {
            is Sales -> (holder.view as SalesIapPage).setup(item.sales)
            is Gold -> (holder.view as IAPPage).setupGold(item.inAppPurchases)
            is Bubbles -> (holder.view as CashShopBubblesPage).setupBubbles(item.items)
            // The vault page has nothing to bind
            Vault -> holder.view as CashShopVaultPage
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type comes from the item itself, so it must agree with the numbers handled in
        // onCreateViewHolder.
        return getItem(position).viewType
    }

    /**
     * Returns the index of the first matching item, or -1 if there is none; if items 0 and 2 both
     * report viewType 1, the result is 0.
     */
    fun getPositionForViewType(viewType: Int): Int {
        (0 until itemCount).map { getItem(it) }.forEachIndexed { index, cashShopDisplayItem ->
            if (cashShopDisplayItem.viewType == viewType) {
                return index
            }
        }

        return -1
    }

    fun getPageTitle(position: Int): String {
        val item = getItem(position)

        // An item of any other subtype gets R.string.empty as its title.
        val titleRes = if (item is Sales) {
            R.string.sales
        } else if (item is Gold) {
            R.string.gold
        } else if (item is Bubbles) {
            R.string.bubbles
        } else if (item is Vault) {
            R.string.vault
        } else {
            R.string.empty
        }

        return CommonShankModule.resourceUtils().getHrString(titleRes)
    }

    /**
     * The holder only keeps the inflated page view so onBindViewHolder can cast it.
     */
    class CashShopPagerViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
