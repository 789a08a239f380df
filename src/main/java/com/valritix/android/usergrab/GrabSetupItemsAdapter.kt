/*
 * Shows the grab setup list, made of the user's chosen items plus a tile for adding a new one.
 * getItemViewType maps each entry to a layout resource id, and onCreateViewHolder inflates that
 * same id, so the view type and the layout cannot drift apart. onBindViewHolder then dispatches on
 * the holder's class. Clicks on the add tile, on an item, or on an item's remove icon are
 * forwarded to the three constructor callbacks.
 */
package com.valritix.android.usergrab

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.view.ItemBadgeView
import com.valritix.android.databinding.UserGrabAddItemViewHolderBinding
import com.valritix.android.databinding.UserGrabMyItemViewHolderBinding
import com.hr.ui.RarityItemBackground
import com.hr.ui.gameitem.GameItemView
import com.hr.ui.gameitem.render
import com.hr.userGrab.AddNewItem
import com.hr.userGrab.GrabItem
import com.hr.userGrab.GrabSetupDisplayItem
import com.pz.life.android.R

class GrabSetupItemsAdapter(val onItemRemoveClicked: (GrabItem) -> Unit, private val onItemClicked: (GrabItem) -> Unit, private val onAddNewItemClicked: () -> Unit) : BaseAdapter<GrabSetupDisplayItem, GrabSetupItemsAdapter.BaseGrabSetupViewHolder>() {

    override fun onBindViewHolder(item: GrabSetupDisplayItem, holder: BaseGrabSetupViewHolder, position: Int) {
        // The item holder casts getItem(position) to GrabItem, so every entry that is not an
        // AddNewItem must be a GrabItem.
        when (holder) {
            is GrabSetupItemViewHolder -> holder.bind(getItem(position) as GrabItem)
            is AddNewItemViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseGrabSetupViewHolder =
            when (viewType) {
                // The view type is itself a layout id, so passing viewType to inflate loads the
                // matching layout.
                R.layout.user_grab_my_item_view_holder -> GrabSetupItemViewHolder(inflate(viewType, parent))
                R.layout.user_grab_add_item_view_holder -> AddNewItemViewHolder(inflate(viewType, parent))
                else -> throw RuntimeException("Unsupported view type: $viewType")
            }

    override fun getItemViewType(position: Int): Int {
        // For entries [GrabItem, GrabItem, AddNewItem], this returns the item layout, the item
        // layout, then the add layout.
        return if (getItem(position) is AddNewItem) {
            R.layout.user_grab_add_item_view_holder
        } else {
            R.layout.user_grab_my_item_view_holder
        }
    }

    open class BaseGrabSetupViewHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView)

    inner class AddNewItemViewHolder(view: View) : BaseGrabSetupViewHolder(view) {
        private val binding = UserGrabAddItemViewHolderBinding.bind(view)
        fun bind() {
            // The listener is set again on each bind because RecyclerView reuses holders.
            with(binding.addItemBackground) {
                setOnClickListener {
                    onAddNewItemClicked()
                }
            }
        }
    }

    /**
     * Implements GameItemView so the shared render extension can fill this layout through the
     * overridden view properties. The quantity and account-bound views are null here.
     */
    inner class GrabSetupItemViewHolder(view: View) : BaseGrabSetupViewHolder(view), GameItemView {
        private val binding = UserGrabMyItemViewHolderBinding.bind(view)
        override val viewContext: Context = view.context

        override val rarityBackground: RarityItemBackground
            get() = binding.itemBackground

        override val name: TextView
            get() = binding.itemName
        override val rarityText: TextView
            get() = binding.rarityText
        override val itemImage: ImageView
            get() = binding.itemImage
        override val badgeView: ItemBadgeView
            get() = binding.itemBadge
        override val quantity: TextView? = null
        override val quantityThatAlwaysShowsAmount: TextView? = null
        override val accountBoundIcon: ImageView? = null

        fun bind(grabItem: GrabItem) = with(binding) {
            // The remove icon is visible only for editable items.
            removeIcon.isVisible = grabItem.isEditable
            // The call is qualified with this@ so render runs on the holder as a GameItemView, not
            // on the binding that with makes the receiver.
            this@GrabSetupItemViewHolder.render(grabItem.item)
            // Both listeners capture the grabItem of this bind and replace the previous ones, so a
            // recycled holder reports its current item.
            removeIcon.setOnClickListener {
                onItemRemoveClicked(grabItem)
            }
            itemBackground.setOnClickListener {
                onItemClicked(grabItem)
            }
        }
    }
}
