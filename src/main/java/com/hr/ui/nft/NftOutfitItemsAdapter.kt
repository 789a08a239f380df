/*
 * Binds a list of clothing items into RecyclerView cells, each inflated from the common inventory
 * item layout and filled by passing the item to that view's setup. The base adapter hands each
 * item, its holder and its position to onBindViewHolder.
 */
package com.hr.ui.nft

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.inflate
import com.hr.models.Clothing
import com.hr.ui.myitems.CommonInventoryItemView
import com.pz.life.android.R

class NftOutfitItemsAdapter : BaseAdapter<Clothing, NftOutfitItemsAdapter.NftClothingItemViewHolder>() {
    override fun onBindViewHolder(item: Clothing, holder: NftClothingItemViewHolder, position: Int) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NftClothingItemViewHolder {
        return NftClothingItemViewHolder(inflate(R.layout.common_inventory_item_view, parent))
    }

    data class NftClothingItemViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        fun bind(item: Clothing) {
            // The cast relies on the layout's root view being a CommonInventoryItemView; any other
            // root throws ClassCastException.
            val itemView = (containerView as CommonInventoryItemView)
            itemView.setup(item)
        }
    }
}
