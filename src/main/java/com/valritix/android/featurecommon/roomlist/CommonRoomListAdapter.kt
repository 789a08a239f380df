/*
 * Shows a scrollable list that mixes room entries, a create-room entry and an empty-state entry,
 * and picks the row layout from each item's viewType. The adapter keeps its own item list: setData
 * replaces it and redraws everything, while addMoreRooms appends and reports only the new range.
 * onCreateViewHolder maps viewType 1, 2 and 3 to the three holders and hands them the constructor
 * callbacks. Any item with viewType 1 must be a RoomInfoViewModel, because binding casts it to
 * that type.
 */
package com.valritix.android.featurecommon.roomlist

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.CreateARoomViewHolderBinding
import com.valritix.android.databinding.RoomInfoViewHolderBinding
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.pz.life.android.R

class CommonRoomListAdapter(
    private val onRoomClickedListener: OnRoomClickListener,
    private val onNewRoomCreateListener: () -> Any = {},
    private val onRoomInfoClicked: (RoomInfoModel) -> Any = {}
) : RecyclerView.Adapter<CommonRoomListAdapter.BaseViewHolder>() {

    private val items: MutableList<BaseRoomInfoViewModel> = mutableListOf()

    // View types: 1 = room info, 2 = create new room, 3 = empty state
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        1 -> RoomViewHolder(
            inflate(R.layout.room_info_view_holder, parent),
            onRoomClickedListener,
            onRoomInfoClicked
        )
        2 -> CreateRoomViewHolder(
            inflate(R.layout.create_a_room_view_holder, parent),
            onNewRoomCreateListener
        )
        3 -> EmptyStateViewHolder(
            inflate(R.layout.viewholder_user_no_rooms, parent)
        )
        else -> throw IllegalStateException("View type is wrong: $viewType")
    }

    override fun getItemCount(): Int = items.size

    // Empty-state holders need no binding. A viewType-1 item that is not a RoomInfoViewModel fails
    // the cast with a ClassCastException.
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is RoomViewHolder -> holder.bind(items[position] as RoomInfoViewModel)
            is CreateRoomViewHolder -> holder.bind()
        }
    }

    // This value decides which branch of onCreateViewHolder runs, so any value other than 1, 2 or
    // 3 makes it throw.
    override fun getItemViewType(position: Int): Int = items[position].viewType

    // Drops all old items and notifies a full change, even if the list is the same.
    fun setData(roomInfoList: List<BaseRoomInfoViewModel>) {
        items.clear()
        items.addAll(roomInfoList)
        notifyDataSetChanged()
    }

    // With 5 items and 3 new ones, the new items are reported as inserted from position 5 with a
    // count of 3.
    fun addMoreRooms(roomInfoList: List<BaseRoomInfoViewModel>) {
        val currentSize = items.size
        items.addAll(roomInfoList)
        notifyItemRangeInserted(currentSize, roomInfoList.size)
    }

    interface OnRoomClickListener {
        fun onRoomClicked(roomInfoModel: RoomInfoModel)
    }

    abstract class BaseViewHolder(private val containerView: View) :
        RecyclerView.ViewHolder(containerView)

    inner class CreateRoomViewHolder(view: View, private val onCreateNewRoomListener: () -> Any) :
        BaseViewHolder(view) {
        private val binding = CreateARoomViewHolderBinding.bind(itemView)

        /**
         * The click listener is set again on every bind, so a recycled holder always calls the
         * current callback.
         */
        fun bind() {
            binding.createRoomRoot.setOnThrottledClickListener {
                onCreateNewRoomListener()
            }
        }
    }

    inner class EmptyStateViewHolder(view: View) : BaseViewHolder(view)

    inner class RoomViewHolder(
        view: View,
        private val onRoomClickedListener: OnRoomClickListener,
        private val onRoomInfoClicked: (RoomInfoModel) -> Any
    ) : BaseViewHolder(view) {
        private val binding = RoomInfoViewHolderBinding.bind(itemView)

        fun bind(roomInfoViewModel: RoomInfoViewModel) {
            val roomInfoModel = roomInfoViewModel.roomInfoModel
            // The room click reports the bound model, while the info click passes on whatever
            // model roomView hands back.
            binding.roomView.bind(
                roomInfoModel = roomInfoModel,
                showInfo = roomInfoViewModel.showRoomInfo,
                onRoomClicked = {
                    onRoomClickedListener.onRoomClicked(roomInfoModel)
                },
                onInfoClicked =  {
                    onRoomInfoClicked(it)
                }
            )
        }
    }

}
