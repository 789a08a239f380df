/*
 * Shows one swatch per skin color and highlights the swatch whose index equals the palette of the
 * equipped body item. A click passes the swatch position up as the color index. When the equipped
 * clothing changes, `refreshEquippedItems` stores the new array. It then repaints only the
 * background of an inclusive range of positions through a payload. A full bind also sets the click
 * handler; a payload bind does not.
 */
package com.valritix.android.featureavatarinventory.inventory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.ClothingType
import com.pz.life.android.R

/**
 * The adapter position doubles as the palette index, so `skinColors` must be ordered by palette.
 */
class AvatarInventoryColorAdapter(
    private val skinColors: IntArray,
    private var equippedClothing: Array<ClothingModel>,
    private val onSkinColorClickedListener: (colorIndex: Int) -> Unit
) : RecyclerView.Adapter<AvatarInventoryColorAdapter.AvatarInventoryColorViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AvatarInventoryColorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.avatar_inventory_color_item_view, parent, false)
        return AvatarInventoryColorViewHolder(view)
    }

    override fun getItemCount(): Int {
        return skinColors.size
    }

    override fun onBindViewHolder(holderAvatar: AvatarInventoryColorViewHolder, position: Int) {
        holderAvatar.bindTo(skinColors[position], position)
    }

    override fun onBindViewHolder(
        holderAvatar: AvatarInventoryColorViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when {
            payloads.isEmpty() -> super.onBindViewHolder(holderAvatar, position, payloads)
            // Repaints only the equipped highlight and leaves the color and click handler
            // untouched.
            payloads[0] == PAYLOAD_BACKGROUND_CHANGE -> {
                holderAvatar.invalidateBackground(position)
            }
        }
    }

    private fun isColorEquipped(index: Int): Boolean {
        equippedClothing.forEach {
            // Only the first body-type item decides the result. For example, if its activePalette
            // is 3, only position 3 is highlighted. With no body item, nothing is highlighted.
            if (it.descriptor.type == ClothingType.ClothingType_Body) {
                return it.activePalette == index
            }
        }
        return false
    }

    fun refreshEquippedItems(
        currentlyEquipped: Array<ClothingModel>,
        updatedItemIndex: Int,
        removedItemIndex: Int
    ) {
        equippedClothing = currentlyEquipped
        // Inclusive range. If the updated index is greater than the removed index, no swatch is
        // repainted.
        for (position in updatedItemIndex..removedItemIndex) {
            notifyItemChanged(position, PAYLOAD_BACKGROUND_CHANGE)
        }
    }

    inner class AvatarInventoryColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The inflated layout's root must be a ColorAvatarInventoryItemView, or this cast throws.
         */
        fun bindTo(color: Int, position: Int) = with(itemView as ColorAvatarInventoryItemView) {
            val isEquipped = isColorEquipped(position)
            setup(color, isEquipped)

            itemView.setOnThrottledClickListener {
                // Passes the position, not the color value, to the listener.
                onSkinColorClickedListener(position)
            }
        }

        fun invalidateBackground(position: Int) = with(itemView as ColorAvatarInventoryItemView) {
            val isEquipped = isColorEquipped(position)
            invalidateBackground(isEquipped)
        }
    }

    companion object {
        private const val PAYLOAD_BACKGROUND_CHANGE = "payload_background_change"
    }

}
