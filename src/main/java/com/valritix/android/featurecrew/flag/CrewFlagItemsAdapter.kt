/*
 * Shows crew flag choices (an empty option, emblems and patterns) in a RecyclerView and passes
 * taps back through the onItemSelected callback. getItemViewType maps each item subtype to a
 * layout id, onCreateViewHolder maps that id back to a holder class, and onBindViewHolder casts
 * the holder to the class that matches the item. These three mappings must stay in step, so a new
 * subtype needs a layout, a holder and a branch in each. The adapter keeps no selection state; the
 * outline only follows the isSelected value of whatever items are bound.
 */
package com.valritix.android.featurecrew.flag

import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.ResourceUtils
import com.valritix.android.databinding.EditCrewFlagEmblemViewHolderBinding
import com.valritix.android.databinding.EditCrewFlagEmptyItemViewHolderBinding
import com.valritix.android.databinding.EditCrewFlagPatternViewHolderBinding
import com.valritix.android.featurecommon.extensions.load
import com.hr.crew.flag.CrewFlagItemDisplayItem
import com.hr.models.ResourceImage
import com.pz.life.android.R

class CrewFlagItemsAdapter(
    private val resourceUtils: ResourceUtils,
    private val onItemSelected: (crewFlagItem: CrewFlagItemDisplayItem) -> Unit
) : BaseAdapter<CrewFlagItemDisplayItem, CrewFlagItemsAdapter.BaseCrewFlagItemViewHolder>() {

    override fun onBindViewHolder(
        item: CrewFlagItemDisplayItem,
        holder: BaseCrewFlagItemViewHolder,
        position: Int
    ) {
        // The cast depends on getItemViewType having picked the holder from this same item; a
        // mismatch throws ClassCastException.
        when (item) {
            is CrewFlagItemDisplayItem.EmptyItem -> (holder as EmptyItemViewHolder).bind(item)
            is CrewFlagItemDisplayItem.FlagEmblem -> (holder as CrewFlagEmblemViewHolder).bind(item)
            is CrewFlagItemDisplayItem.FlagPattern -> (holder as CrewFlagPatternViewHolder).bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseCrewFlagItemViewHolder {
        // Layout resource ids double as view type ids, so viewType is inflated directly; any id
        // not listed here throws.
        return when (viewType) {
            R.layout.edit_crew_flag_emblem_view_holder -> CrewFlagEmblemViewHolder(
                inflate(viewType, parent),
                onItemSelected
            )
            R.layout.edit_crew_flag_empty_item_view_holder -> EmptyItemViewHolder(
                inflate(viewType, parent),
                onItemSelected
            )
            R.layout.edit_crew_flag_pattern_view_holder -> CrewFlagPatternViewHolder(
                inflate(viewType, parent),
                onItemSelected
            )
            else -> throw RuntimeException("Unsupported view type: $viewType")
        }
    }

    /**
     * No else branch is needed because the when covers every item subtype, so adding a subtype
     * breaks compilation here until it gets a layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is CrewFlagItemDisplayItem.EmptyItem -> R.layout.edit_crew_flag_empty_item_view_holder
            is CrewFlagItemDisplayItem.FlagEmblem -> R.layout.edit_crew_flag_emblem_view_holder
            is CrewFlagItemDisplayItem.FlagPattern -> R.layout.edit_crew_flag_pattern_view_holder
        }
    }

    /**
     * Shared supertype that lets the adapter be typed over one holder class while each subclass
     * binds its own item type.
     */
    open class BaseCrewFlagItemViewHolder(
        private val containerView: View,
    ) : RecyclerView.ViewHolder(containerView)

    class EmptyItemViewHolder(
        containerView: View,
        private val onItemSelected: (crewFlagItem: CrewFlagItemDisplayItem) -> Unit
    ) : BaseCrewFlagItemViewHolder(containerView) {

        /**
         * The binding is created once per holder and reused on every rebind after recycling.
         */
        private val binding = EditCrewFlagEmptyItemViewHolderBinding.bind(containerView)

        /**
         * Nothing is loaded for the empty option; binding only toggles the outline and sets the
         * click handler.
         */
        fun bind(crewFlagItem: CrewFlagItemDisplayItem.EmptyItem) = with(binding) {
            emptyItemSelectedOutline.isVisible = crewFlagItem.isSelected
            // Replaced on every bind, so a recycled holder reports the item it currently shows and
            // not an earlier one.
            emptyItemImage.setOnThrottledClickListener {
                onItemSelected(crewFlagItem)
            }
        }
    }

    class CrewFlagEmblemViewHolder(
        containerView: View,
        private val onItemSelected: (crewFlagItem: CrewFlagItemDisplayItem) -> Unit
    ) : BaseCrewFlagItemViewHolder(containerView) {

        private val binding = EditCrewFlagEmblemViewHolderBinding.bind(containerView)

        fun bind(crewFlagItem: CrewFlagItemDisplayItem.FlagEmblem) = with(binding) {
            // The resource name resolves to a drawable id through the ResourceUtils from
            // CommonShankModule, not the one given to the adapter's constructor.
            val imageIdByName = CommonShankModule.resourceUtils().getImageResourceByName(crewFlagItem.resourceName)
            emblemImage.load(ResourceImage(imageIdByName))
            emblemSelectedOutline.isVisible = crewFlagItem.isSelected
            emblemImage.setOnThrottledClickListener {
                onItemSelected(crewFlagItem)
            }
        }
    }

    class CrewFlagPatternViewHolder(
        containerView: View,
        private val onItemSelected: (crewFlagItem: CrewFlagItemDisplayItem) -> Unit
    ) : BaseCrewFlagItemViewHolder(containerView) {

        private val binding = EditCrewFlagPatternViewHolderBinding.bind(containerView)

        fun bind(crewFlagItem: CrewFlagItemDisplayItem.FlagPattern) = with(binding) {
            // Same lookup, load, outline and click steps as the emblem holder, applied to the
            // pattern views.
            val imageIdByName = CommonShankModule.resourceUtils().getImageResourceByName(crewFlagItem.resourceName)
            patternImage.load(ResourceImage(imageIdByName))
            patternSelectedOutline.isVisible = crewFlagItem.isSelected
            patternImage.setOnThrottledClickListener {
                onItemSelected(crewFlagItem)
            }
        }
    }
}
