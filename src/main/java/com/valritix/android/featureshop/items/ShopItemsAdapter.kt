/*
 * A RecyclerView adapter that shows a list of shoppable models as shop_item_view cells. Each
 * holder binds its cell once, and on every bind it passes the model to ShopItemView.setup. Each
 * bind also attaches a throttled click listener that hands that model back to the caller.
 * setDescriptors swaps the list and redraws all rows.
 */
package com.valritix.android.featureshop.items

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.resources
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ShopItemViewBinding
import com.valritix.android.jmodel.closet.model.ShoppableModel
import com.pz.life.android.R

class ShopItemsAdapter(
    private var descriptors: List<ShoppableModel>,
    private val onItemClickListener: (ShoppableModel) -> Unit
) : RecyclerView.Adapter<ShopItemsAdapter.ShopItemsViewHolder>() {

    inner class ShopItemsViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

        /**
         * Created once per holder, so rebinding a recycled row only updates views and does not
         * look them up again.
         */
        private val binding: ShopItemViewBinding = ShopItemViewBinding.bind(containerView)

        fun bindTo(descriptorModel: ShoppableModel, i: Int) {
            // Only the cell bound at position 0 gets the resource-string tag.
            if (i == 0) {
                containerView.tag = resources().getString(org.cocos2dx.lib.R.string.view_tag_shop_first_table_view_cell)
            }
            with(binding) {
                shopItemRoot.setup(descriptorModel)
                // The listener is replaced on every bind so that it captures the model for the
                // row's current position.
                shopItemRoot.setOnThrottledClickListener {
                    onItemClickListener(descriptorModel)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopItemsViewHolder {
        return ShopItemsViewHolder(inflate(R.layout.shop_item_view, parent))
    }

    override fun getItemCount(): Int = descriptors.size

    override fun onBindViewHolder(holder: ShopItemsViewHolder, position: Int) {
        holder.bindTo(descriptors[position], position)
    }

    fun setDescriptors(descriptors: List<ShoppableModel>) {
        // The List equality check compares element by element, so passing an equal list does
        // nothing.
        if (this.descriptors == descriptors) {
            return
        }
        this.descriptors = descriptors
        // No diffing is done, so every visible row is rebound.
        notifyDataSetChanged()
    }
}
