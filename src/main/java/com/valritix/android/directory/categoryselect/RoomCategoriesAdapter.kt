/*
 * Shows room categories as header rows and selectable subcategory chips, using BaseAdapter's
 * diffing. Each display item reports its own view type. onCreateViewHolder maps that type to a
 * holder class, and onBindViewHolder relies on it to cast the item to the matching subtype.
 * Subcategory holders style themselves from the item's isSelected flag and pass taps to the
 * constructor callback. getItemSpan and getItemGridPosition expose per-item layout values to
 * callers.
 */
package com.valritix.android.directory.categoryselect

import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.applovin.sdk.R
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.diffCallback
import com.valritix.android.commonui.extensions.getColor
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.RoomCategoryViewHolderBinding
import com.valritix.android.databinding.RoomSubcategoryViewHolderBinding
import com.valritix.android.featurecommon.extensions.getTextRes
import com.hr.room.category.RoomCategoryDisplayItem
import com.hr.room.category.RoomCategoryDisplayItem.CategoryDisplayItem
import com.hr.room.category.RoomCategoryDisplayItem.SubcategoryDisplayItem

class RoomCategoriesAdapter(
    private val onSubcategorySelected: (SubcategoryDisplayItem) -> Unit
) : BaseAdapter<RoomCategoryDisplayItem, RoomCategoriesAdapter.RoomCategoryBaseViewHolder>(
    diffCallback(
        areItemsTheSame = { old, new ->
            when {
                // Identity is the category or subcategory itself, so a subcategory whose
                // isSelected flips counts as the same item with changed contents and is rebound in
                // place rather than removed and re-added.
                old is CategoryDisplayItem && new is CategoryDisplayItem -> old.category == new.category
                old is SubcategoryDisplayItem && new is SubcategoryDisplayItem -> old.subcategory == new.subcategory
                else -> false
            }
        },
        areContentsTheSame = { old, new -> old == new }
    )
) {

    // Returns null for category headers, because only subcategory items carry a grid position.
    fun getItemGridPosition(position: Int) =
        (getItem(position) as? SubcategoryDisplayItem)?.gridPosition

    override fun getItemViewType(position: Int): Int = getItem(position).viewType


    override fun onBindViewHolder(
        item: RoomCategoryDisplayItem,
        holder: RoomCategoryBaseViewHolder,
        position: Int
    ) {
        // The casts hold only while each item's viewType matches the holder created for it: 0 for
        // CategoryDisplayItem, 1 for SubcategoryDisplayItem.
        when (holder) {
            is CategoryViewHolder -> holder.bind(item as CategoryDisplayItem)
            is SubcategoryViewHolder -> holder.bind(item as SubcategoryDisplayItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomCategoryBaseViewHolder =
        when (viewType) {
            0 -> {
                val binding = RoomCategoryViewHolderBinding.inflate(parent.layoutInflater, parent, false)
                CategoryViewHolder(binding)
            }
            1 -> {
                val binding = RoomSubcategoryViewHolderBinding.inflate(parent.layoutInflater, parent, false)
                SubcategoryViewHolder(binding)
            }
            else -> throw RuntimeException("Unsupported view type: $viewType")
        }

    fun getItemSpan(position: Int) = getItem(position).span


    open class RoomCategoryBaseViewHolder(val containerView: View) :
        RecyclerView.ViewHolder(containerView)

    inner class CategoryViewHolder internal constructor(
        private val binding: RoomCategoryViewHolderBinding
    ) : RoomCategoryBaseViewHolder(binding.root) {

        fun bind(displayItem: CategoryDisplayItem) {
            binding.headerText.setText(displayItem.category.getTextRes())
        }
    }

    inner class SubcategoryViewHolder internal constructor(
        private val binding: RoomSubcategoryViewHolderBinding
    ) : RoomCategoryBaseViewHolder(binding.root) {

        fun bind(subcategoryDisplayItem: SubcategoryDisplayItem) {
            binding.subcategoryText.text = subcategoryDisplayItem.subcategory.displayName.value
            // Tint, text colour and font are all set on every bind, in both branches, because
            // holders are recycled between selected and unselected items.
            binding.subcategoryText.setBackgroundTint(
                if (subcategoryDisplayItem.isSelected) {
                    containerView.getThemeColorRes(R.attr.colorPrimary)
                } else {
                    org.cocos2dx.lib.R.color.gray_5
                }
            )

            binding.subcategoryText.setTextColor(
                getColor(
                    if (subcategoryDisplayItem.isSelected) org.cocos2dx.lib.R.color.whitefish else org.cocos2dx.lib.R.color.gray_1
                )
            )

            binding.subcategoryText.typeface = ResourcesCompat.getFont(
                containerView.context,
                if (subcategoryDisplayItem.isSelected) org.cocos2dx.lib.R.font.museo_sans_bold else org.cocos2dx.lib.R.font.museo_sans_regular
            )
            // The listener captures this bind's item, so each rebind replaces it and a tap reports
            // the item currently shown.
            binding.subcategoryText.setOnThrottledClickListener {
                onSubcategorySelected(subcategoryDisplayItem)
            }
        }
    }
}
