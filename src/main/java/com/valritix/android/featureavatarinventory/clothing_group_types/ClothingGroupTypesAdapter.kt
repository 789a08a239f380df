/*
 * Shows ClothingGroup entries as icon items and highlights one selected entry. The selection is
 * held in a field rather than in the list, and onBindViewHolder compares each item with it to set
 * the selected state. Changing the selection rebinds only the old and new selected rows. Taps go
 * through a throttled listener to the onClick callback, and a tap does not change the selection by
 * itself: the owner must call selectClothingGroupTypes.
 */
package com.valritix.android.featureavatarinventory.clothing_group_types

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ClothingGroupTypeItemViewBinding
import com.hr.models.inventory.ClothingGroup

class ClothingGroupTypesAdapter(
        private val onClick: (ClothingGroup) -> Unit
) : BaseAdapter<ClothingGroup, ClothingGroupTypesAdapter.ViewHolder>() {

    /**
     * Compared by equality with each bound item. A value of null means no row is highlighted, and
     * it may name a group that is not in the list.
     */
    private var selectedClothingGroupType: ClothingGroup? = null

    /**
     * Resets the selection together with the list, so a later list does not start with the old
     * highlight.
     */
    fun clear() {
        selectedClothingGroupType = null
        submitList(emptyList())
    }

    /**
     * Both indexes are looked up before the field changes, so the previously selected row can
     * still be found. indexOf returns -1 for an entry that is absent or null, and that row is
     * skipped. For example, moving from Hair at 2 to Eyes at 4 rebinds rows 2 and 4, while
     * reselecting Hair notifies row 2 twice.
     */
    fun selectClothingGroupTypes(selectedClothingGroupType: ClothingGroup) {
        val list = currentList
        val oldIndex = list.indexOf(this.selectedClothingGroupType)
        val newIndex = list.indexOf(selectedClothingGroupType)
        this.selectedClothingGroupType = selectedClothingGroupType
        if (oldIndex >= 0) notifyItemChanged(oldIndex)
        if (newIndex >= 0) notifyItemChanged(newIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ClothingGroupTypeItemViewBinding.inflate(parent.layoutInflater, parent, false), onClick)
    }

    override fun onBindViewHolder(item: ClothingGroup, holder: ViewHolder, position: Int) {
        holder.bind(item, item == selectedClothingGroupType)
    }

    class ViewHolder(
            private val binding: ClothingGroupTypeItemViewBinding,
            private val onClick: (ClothingGroup) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(clothingGroupType: ClothingGroup, selected: Boolean) {
            // The listener is replaced on every bind, so a recycled holder reports the item it now
            // shows rather than its earlier one.
            binding.itemRoot.setOnThrottledClickListener { onClick(clothingGroupType) }
            binding.itemRoot.isSelected = selected
            binding.clothingGroupTypeImage.isSelected = selected
            binding.clothingGroupTypeImage.setImageResource(clothingGroupType.getDrawableResId())
        }

        /**
         * This when has no else branch, so a new ClothingGroup value will not compile until it is
         * given an icon here.
         */
        private fun ClothingGroup.getDrawableResId(): Int {
            return when (this) {
                ClothingGroup.NftOutfits -> org.cocos2dx.lib.R.drawable.nft
                ClothingGroup.SavedOutfits -> org.cocos2dx.lib.R.drawable.ic_closet_saved_outfits
                ClothingGroup.Pets -> org.cocos2dx.lib.R.drawable.ic_pets
                ClothingGroup.All -> org.cocos2dx.lib.R.drawable.ic_closet_all
                ClothingGroup.Skin -> org.cocos2dx.lib.R.drawable.ic_avatar_skin
                ClothingGroup.Hair -> org.cocos2dx.lib.R.drawable.ic_avatar_hair_front
                ClothingGroup.HairBack -> org.cocos2dx.lib.R.drawable.ic_avatar_hair_back
                ClothingGroup.Eyes -> org.cocos2dx.lib.R.drawable.ic_avatar_eyes
                ClothingGroup.Eyebrows -> org.cocos2dx.lib.R.drawable.ic_avatar_face_hair
                ClothingGroup.Nose -> org.cocos2dx.lib.R.drawable.ic_avatar_nose
                ClothingGroup.Mouth -> org.cocos2dx.lib.R.drawable.ic_avatar_mouth
                ClothingGroup.Extras -> org.cocos2dx.lib.R.drawable.ic_avatar_freckles
                ClothingGroup.Top -> org.cocos2dx.lib.R.drawable.ic_closet_tops
                ClothingGroup.Bottom -> org.cocos2dx.lib.R.drawable.ic_closet_bottoms
                ClothingGroup.FullBody -> org.cocos2dx.lib.R.drawable.ic_closet_one_piece
                ClothingGroup.Accessory -> org.cocos2dx.lib.R.drawable.ic_closet_accessories
                ClothingGroup.Shoe -> org.cocos2dx.lib.R.drawable.ic_closet_shoes
                ClothingGroup.Aura -> org.cocos2dx.lib.R.drawable.closet_aura
            }
        }
    }
}
