/*
 * Lists members' ticket counts for the event on top of SimplePagingAdapter, which gets the value
 * 10 and onLoadNextPage and hands items to onBindItemViewHolder. Every row uses one layout. The
 * holder shows a 1-based number, a circular avatar, the username and the grouped ticket count, and
 * taps on the avatar or name report the row's user.
 */
package com.hr.ui.crew.eventperformance.details

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.SimplePagingAdapter
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.CrewEventUserTicketsViewHolderBinding
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.extensions.load
import com.hr.extensions.asGroupedToThousands
import com.hr.models.AvatarBridgeImage
import com.hr.models.User
import com.hr.models.crew.CrewUserEventTickets
import com.pz.life.android.R

class CrewEventUserTicketsAdapter(
    onLoadNextPage: () -> Unit,
    private val onUserClicked: (User) -> Unit
) : SimplePagingAdapter<CrewUserEventTickets, CrewEventUserTicketsAdapter.UserTicketsViewHolder>(10, onLoadNextPage) {

    /**
     * Every holder shares the same click callback.
     */
    override fun onCreateViewHolder(view: View, viewType: Int) = UserTicketsViewHolder(view, onUserClicked)

    override fun onBindItemViewHolder(item: CrewUserEventTickets, holder: UserTicketsViewHolder, position: Int) {
        holder.bind(item, position)
    }

    /**
     * Every position returns this one layout, so viewType never varies.
     */
    override fun getItemLayoutId(position: Int) = R.layout.crew_event_user_tickets_view_holder

    class UserTicketsViewHolder(
        val containerView: View,
        private val onUserClicked: (User) -> Unit
    ) : RecyclerView.ViewHolder(containerView) {

        /**
         * The binding is made on the first bind and reused when the holder is recycled.
         */
        private val binding by lazy { CrewEventUserTicketsViewHolderBinding.bind(containerView) }

        fun bind(item: CrewUserEventTickets, position: Int) {
            // Positions are 0-based, so position 0 shows "1." and position 9 shows "10.".
            binding.number.text = "${position + 1}."
            binding.avatarImage.load(AvatarBridgeImage(item.user), ImageLoader.Transformation.CircleCrop)
            binding.username.text = item.user.username.value
            binding.ticketCount.text = item.tickets.asGroupedToThousands

            // Listeners are set again on every bind, so a recycled holder reports the current
            // item's user rather than an earlier one.
            binding.avatarImage.setOnThrottledClickListener { onUserClicked(item.user) }
            binding.username.setOnThrottledClickListener { onUserClicked(item.user) }
        }
    }
}
