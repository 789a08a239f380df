/*
 * Shows pending crew membership in one list: incoming join requests, sent invites, section
 * headers, an empty state and dividers. getItemViewType maps each display item to a layout id.
 * onCreateViewHolder turns that same id into the matching holder, and onBindViewHolder casts the
 * item to the subtype that holder expects. The click callbacks passed to the adapter are handed to
 * the request and invite holders when they are created, and each holder fires them with the user
 * of its row.
 */
package com.valritix.android.featurecrew.members.pending

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.HeaderViewHolderBinding
import com.valritix.android.databinding.PendingCrewJoinRequestViewHolderBinding
import com.valritix.android.databinding.SentCrewInviteViewHolderBinding
import com.hr.crew.members.pending.PendingCrewMemberDisplayItem
import com.hr.extensions.getString
import com.hr.models.User
import com.pz.life.android.R

/**
 * onPendingRequestClick receives the user plus true for accept or false for deny.
 * onCancelInviteClicked receives the user whose invite is withdrawn. Neither callback's return
 * value is used.
 */
class PendingCrewMembersAdapter(
    private val onPendingRequestClick: (User, Boolean) -> Any,
    private val onCancelInviteClicked: (User) -> Any
) : BaseAdapter<PendingCrewMemberDisplayItem, PendingCrewMembersAdapter.BasePendingCrewMembersViewHolder>() {

    // View types are the layout resource ids of the rows
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePendingCrewMembersViewHolder = when (viewType) {
        R.layout.empty_pending_crew_invites_view_holder -> EmptyStateViewHolder(inflate(viewType, parent))
        R.layout.header_view_holder -> HeaderViewHolder(inflate(viewType, parent))
        R.layout.pending_crew_join_request_view_holder -> PendingRequestMemberViewHolder(
            inflate(viewType, parent),
            onPendingRequestClick
        )
        R.layout.sent_crew_invite_view_holder -> SentCrewInviteViewHolder(
            inflate(viewType, parent),
            onCancelInviteClicked
        )
        // Any viewType other than these five layout ids falls through to the else branch and
        // throws.
        R.layout.viewholder_8dp_divider -> DividerViewHolder(inflate(viewType, parent))
        else -> throw RuntimeException("Unsupported view type: $viewType")
    }

    override fun onBindViewHolder(item: PendingCrewMemberDisplayItem, holder: BasePendingCrewMembersViewHolder, position: Int) {
        // Each cast holds only because getItemViewType and onCreateViewHolder use the same layout
        // ids. If the two mappings drifted apart, a holder could receive the wrong item subtype
        // and the cast would throw ClassCastException. Divider and empty rows show fixed layouts,
        // so they have nothing to bind.
        when (holder) {
            is DividerViewHolder -> {}
            is EmptyStateViewHolder -> {}
            is HeaderViewHolder -> holder.bind(item as PendingCrewMemberDisplayItem.Header)
            is PendingRequestMemberViewHolder -> holder.bind(
                item as PendingCrewMemberDisplayItem.PendingUserRequest
            )
            is SentCrewInviteViewHolder -> holder.bind(item as PendingCrewMemberDisplayItem.SentUserInvite)
        }
    }

    /**
     * This when has no else branch, so the compiler requires every item kind to be covered. A new
     * kind must be added here and given a matching case in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        PendingCrewMemberDisplayItem.Divider -> R.layout.viewholder_8dp_divider
        PendingCrewMemberDisplayItem.Empty -> R.layout.empty_pending_crew_invites_view_holder
        is PendingCrewMemberDisplayItem.Header -> R.layout.header_view_holder
        is PendingCrewMemberDisplayItem.PendingUserRequest -> R.layout.pending_crew_join_request_view_holder
        is PendingCrewMemberDisplayItem.SentUserInvite -> R.layout.sent_crew_invite_view_holder
    }

    /**
     * containerView stays reachable so that subclasses can read its context, as the header does.
     */
    abstract class BasePendingCrewMembersViewHolder(val containerView: View) :
        RecyclerView.ViewHolder(containerView)

    class PendingRequestMemberViewHolder(
        view: View,
        private val onPendingRequestClick: (User, Boolean) -> Any
    ) : BasePendingCrewMembersViewHolder(view) {

        /**
         * The binding is made once per holder and then reused each time the holder is rebound to a
         * new item.
         */
        private val binding = PendingCrewJoinRequestViewHolderBinding.bind(itemView)

        fun bind(item: PendingCrewMemberDisplayItem.PendingUserRequest) {
            val user = item.user
            binding.userName.text = user.username.value
            binding.userAvatar.root.initialize(user, true)
            // Listeners are replaced on every bind. A recycled row therefore reports the user it
            // currently shows, not the user from its previous item.
            binding.acceptRequestButton.setOnThrottledClickListener {
                onPendingRequestClick(user, true)
            }
            binding.denyRequestButton.setOnThrottledClickListener {
                onPendingRequestClick(user, false)
            }
        }
    }

    class SentCrewInviteViewHolder(
        view: View,
        private val onCancelInviteClicked: (User) -> Any
    ) : BasePendingCrewMembersViewHolder(view) {

        private val binding = SentCrewInviteViewHolderBinding.bind(itemView)

        fun bind(item: PendingCrewMemberDisplayItem.SentUserInvite) {
            val user = item.user
            binding.name.text = user.username.value
            binding.avatar.root.initialize(user, true)
            // The listener is reset on each bind for the same reason, so that cancelling targets
            // the invite currently displayed.
            binding.cancelInviteButton.setOnThrottledClickListener {
                onCancelInviteClicked(user)
            }
        }
    }

    class HeaderViewHolder(view: View) : BasePendingCrewMembersViewHolder(view) {

        private val binding = HeaderViewHolderBinding.bind(itemView)

        fun bind(item: PendingCrewMemberDisplayItem.Header) {
            // The header string is resolved at bind time with the view's context.
            binding.headerText.text = item.string.getString(containerView.context)
        }
    }

    class EmptyStateViewHolder(view: View) : BasePendingCrewMembersViewHolder(view)

    class DividerViewHolder(view: View) : BasePendingCrewMembersViewHolder(view)
}
