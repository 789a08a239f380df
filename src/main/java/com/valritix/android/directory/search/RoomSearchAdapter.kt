/*
 * Renders a mixed list of room results and section headers for room search. setItems diffs the new
 * list against the adapter's own copy using RoomSearchDiffCallback, dispatches the changes, and
 * then replaces the copy. Each row's viewType picks its holder in onCreateViewHolder, and
 * onBindViewHolder casts the item at that position to the matching model. Taps on a room are
 * passed to the constructor's listener with that row's RoomInfoModel.
 */
package com.valritix.android.directory.search

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.databinding.RoomSearchResultHeaderViewHolderBinding
import com.valritix.android.databinding.RoomSearchResultViewHolderBinding
import com.valritix.android.jmodel.room.model.RoomInfoModel

class RoomSearchAdapter(
    private val onItemClickListener: (RoomInfoModel) -> Unit,
) : RecyclerView.Adapter<RoomSearchAdapter.BaseRoomSearchViewHolder>() {

    /**
     * The adapter's own copy of the rows, changed only by setItems.
     */
    private val items = mutableListOf<BaseRoomSearchViewModel>()

    abstract class BaseRoomSearchViewHolder(
        private val containerView: View
    ) : RecyclerView.ViewHolder(containerView)

    class RoomSearchResultViewHolder(
        private val binding: RoomSearchResultViewHolderBinding,
        private val onItemClickListener: (RoomInfoModel) -> Unit
    ) :
        BaseRoomSearchViewHolder(binding.root) {
        fun bind(roomSearchResultViewModel: RoomSearchResultViewModel) {
            val roomInfoModel = roomSearchResultViewModel.roomInfoModel
            binding.roomSearchResultRoot.bind(
                roomInfoModel = roomInfoModel,
                onRoomClicked =
                    { onItemClickListener(it) }
            )
        }
    }

    class HeaderSearchResultViewHolder(
        private val binding: RoomSearchResultHeaderViewHolderBinding
    ) :
        BaseRoomSearchViewHolder(binding.root) {
        fun bind(headerSearchResultViewModel: HeaderSearchResultViewModel) {
            binding.headerText.text = headerSearchResultViewModel.headerText
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseRoomSearchViewHolder {
        // Only types 0 and 1 are built, so any other viewType throws, and a new row model needs a
        // branch both here and in onBindViewHolder.
        return when (type) {
            0 -> {
                val binding = RoomSearchResultViewHolderBinding.inflate(parent.layoutInflater, parent, false)
                RoomSearchResultViewHolder(binding, onItemClickListener)
            }
            1 -> {
                val binding =
                    RoomSearchResultHeaderViewHolderBinding.inflate(parent.layoutInflater, parent, false)
                HeaderSearchResultViewHolder(binding)
            }
            else -> throw RuntimeException("Unsupported view type: $type")
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BaseRoomSearchViewHolder, position: Int) {
        // The casts depend on getItemViewType: an item's class must match the holder built for its
        // viewType, or a ClassCastException follows.
        if (holder is RoomSearchResultViewHolder) {
            holder.bind(items[position] as RoomSearchResultViewModel)
        } else if (holder is HeaderSearchResultViewHolder) {
            holder.bind(items[position] as HeaderSearchResultViewModel)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    fun setItems(items: List<BaseRoomSearchViewModel>) {
        // The callback holds this same mutable list as its old list, so the diff has to be
        // computed before the list is cleared.
        val result = DiffUtil.calculateDiff(RoomSearchDiffCallback(this.items, items))
        result.dispatchUpdatesTo(this)

        // For example, old [header A, room x] and new [header A] dispatch a single removal at
        // position 1, and then the copy becomes [header A].
        this.items.clear()
        this.items.addAll(items)
    }
}
