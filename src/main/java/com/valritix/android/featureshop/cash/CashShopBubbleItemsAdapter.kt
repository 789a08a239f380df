/*
 * Turns a list of CashShopItem entries into bubble-layout cells. Each cell's root is a
 * CashShopItemView that fills itself and sends taps to the listener the adapter was built with.
 */
package com.valritix.android.featureshop.cash

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.inflate
import com.hr.models.shop.CashShopItem
import com.pz.life.android.R

class CashShopBubbleItemsAdapter(
    private val onCashShopItemClickedListener: (CashShopItem) -> Unit
) : BaseAdapter<CashShopItem, CashShopBubbleItemsAdapter.CashShopItemViewHolder>() {

    companion object {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashShopItemViewHolder {
        return CashShopItemViewHolder(inflate(R.layout.cash_shop_bubble_item_layout, parent))
    }

    override fun onBindViewHolder(
        item: CashShopItem,
        holder: CashShopItemViewHolder,
        position: Int
    ) {
        holder.bindTo(item)
    }

    inner class CashShopItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindTo(cashShopItem: CashShopItem) {
            // If the inflated root is not a CashShopItemView, this cast throws ClassCastException.
            val cashShopItemView = itemView as CashShopItemView
            cashShopItemView.setupBubbleView(cashShopItem) {
                // The item is captured on each bind, so a recycled holder reports the item it was
                // last bound to.
                onCashShopItemClickedListener.invoke(cashShopItem)
            }
        }
    }
}
