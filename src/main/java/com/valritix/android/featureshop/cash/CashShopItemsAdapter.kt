/*
 * Feeds cash shop items to a RecyclerView and binds each row's CashShopItemView in one of three
 * modes: a plain bubble view when no owned items were supplied, or a vault buy or redeem view that
 * shows how many of that item are owned but not deployed. The counts live in a map keyed by game
 * item id, and setOwnedItems rebuilds that map and then rebinds every row.
 */
package com.valritix.android.featureshop.cash

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.valritix.android.jmodel.shop.model.CashShopItemModel
import com.pz.life.android.R

class CashShopItemsAdapter(private val cashShopItems: List<CashShopItemModel>,
                           private var ownedItems: List<FurnitureModel>? = null,
                           private var quantityListener: CashShopItemView.QuantityListener? = null,
                           private val onCashShopItemClickedListener: (CashShopItemModel) -> Unit) : RecyclerView.Adapter<CashShopItemsAdapter.CashShopItemViewHolder>() {

    init {
        if (ownedItems != null) {
            initializeOwnedAmounts()
        }
    }

    private var ownedAmounts: MutableMap<String, Int>? = null
    private var showQuantity: Boolean = false

    /**
     * Rebuilds the count map from scratch. Each shop item gets the owned amount minus the deployed
     * amount of the first furniture whose descriptorId matches its game item id, so 5 owned with 2
     * deployed gives 3. An item with no match gets 0, so each shop item has an entry for the
     * non-null lookups in bindTo.
     */
    private fun initializeOwnedAmounts() {
        ownedAmounts = mutableMapOf()
        cashShopItems.forEach { cashShopItem ->
            val ownedItem = ownedItems!!.firstOrNull { it.descriptorId == cashShopItem.item.gameItemId }
            if (ownedItem != null) {
                val notDeployedAmount = ownedItem.ownedAmount - ownedItem.deployedAmount
                ownedAmounts!![cashShopItem.item.gameItemId] = notDeployedAmount
            } else {
                ownedAmounts!![cashShopItem.item.gameItemId] = 0
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashShopItemViewHolder {
        return CashShopItemViewHolder(inflate(R.layout.cash_shop_item_layout, parent))
    }

    override fun getItemCount(): Int {
        return cashShopItems.size
    }

    override fun onBindViewHolder(holder: CashShopItemViewHolder, position: Int) {
        holder.bindTo(cashShopItems[position])
    }

    fun setOwnedItems(newOwnedItems: List<FurnitureModel>) {
        // An adapter built without owned items stays in bubble mode and ignores any later
        // owned-item lists.
        if (this.ownedItems == null) return
        this.ownedItems = newOwnedItems
        initializeOwnedAmounts()
        // Any row's count may have changed, so the whole list is rebound.
        notifyDataSetChanged()
    }

    inner class CashShopItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindTo(cashShopItemModel: CashShopItemModel) {
            // The checks run in order: a null ownedItems picks the bubble view, then a false
            // showQuantity picks the buy view, and otherwise the redeem view is used, which also
            // needs a non-null quantity listener.
            when {
                ownedItems == null -> (itemView as CashShopItemView).setupBubbleView(cashShopItemModel.toCashShopItem()) { onCashShopItemClickedListener(cashShopItemModel) }
                !showQuantity -> (itemView as CashShopItemView).setupVaultBuyView(cashShopItemModel, ownedAmounts!![cashShopItemModel.item.gameItemId]!!) { onCashShopItemClickedListener(cashShopItemModel) }
                else -> (itemView as CashShopItemView).setupVaultRedeemView(cashShopItemModel, ownedAmounts!![cashShopItemModel.item.gameItemId]!!, quantityListener!!)
            }
        }
    }

}
