package com.valritix.android.usergrab.spin

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hr.models.AvatarBridgeImage
import com.hr.models.ShoppableGameItem
import com.hr.models.UserGrabSpinRecord
import com.pz.life.android.R
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.load

/**
 * The live feed of spins on a grab: who spun and the first item they won, each row at most
 * maxItemWidth wide; a tap opens the spinner.
 */
class UserGrabSpinRecordUpdatesAdapter(
    private val maxItemWidth: Int,
    private val onRecordClicked: (UserGrabSpinRecord) -> Unit
) : ListAdapter<UserGrabSpinRecord, UserGrabSpinRecordUpdatesAdapter.RecordViewHolder>(RecordDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecordViewHolder(inflate(R.layout.user_grab_spin_record_view_holder, parent))

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) = holder.bind(getItem(position))

    inner class RecordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = com.valritix.android.databinding.UserGrabSpinRecordViewHolderBinding.bind(view)

        fun bind(record: UserGrabSpinRecord) {
            binding.userWonText.maxWidth = maxItemWidth
            binding.userAvatar.load(AvatarBridgeImage(record.user), transformation = ImageLoader.Transformation.CircleCrop)
            val itemName = (record.itemsWon.firstOrNull() as? ShoppableGameItem)?.displayName(itemView.context).orEmpty()
            binding.userWonText.text = itemView.getHrString(org.cocos2dx.lib.R.string.user_won_item, record.user.username.value, itemName)
            binding.spinRecordRoot.setOnThrottledClickListener { onRecordClicked(record) }
        }
    }

    private object RecordDiff : DiffUtil.ItemCallback<UserGrabSpinRecord>() {
        override fun areItemsTheSame(oldItem: UserGrabSpinRecord, newItem: UserGrabSpinRecord) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: UserGrabSpinRecord, newItem: UserGrabSpinRecord) = oldItem == newItem
    }
}
