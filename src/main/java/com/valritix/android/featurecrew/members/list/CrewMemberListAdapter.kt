/*
 * Shows a crew's members in a RecyclerView, together with a row for inviting a new member. Each
 * display item maps to a layout id used as its view type, onCreateViewHolder maps that id back to
 * a holder class, and onBindViewHolder binds according to the holder's class. Member rows show
 * avatar, name, an admin icon, an optional options button and a status line made of the rank plus
 * online or last-seen text. Taps go out through the three constructor callbacks.
 */
package com.valritix.android.featurecrew.members.list

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.InviteCrewMemberViewHolderBinding
import com.valritix.android.databinding.ViewholderCrewMemberBinding
import com.valritix.android.featurecommon.extensions.displayName
import com.hr.crew.members.CrewMembersDisplayItem
import com.hr.extensions.secondsAgoToTimestamp
import com.hr.models.crew.CrewMember
import com.hr.models.crew.CrewPermission
import com.hr.models.crew.CrewRank
import org.cocos2dx.lib.R

class CrewMemberListAdapter(
    private val onCrewMemberOptionsClickListener: (CrewMember, CrewRank, Set<CrewPermission>) -> Any,
    private val onCrewMemberClickListener: (CrewMember) -> Any,
    private val onAddCrewMemberClicked: () -> Unit
) : BaseAdapter<CrewMembersDisplayItem, CrewMemberListAdapter.BaseCrewMemberListViewHolder>() {

    override fun onBindViewHolder(
        item: CrewMembersDisplayItem,
        holder: BaseCrewMemberListViewHolder,
        position: Int
    ) {
        // The cast relies on getItemViewType giving CrewMemberItem the member layout, so a
        // CrewMemberViewHolder only ever receives member items.
        if (holder is CrewMemberViewHolder) {
            holder.bind(item as CrewMembersDisplayItem.CrewMemberItem)
        } else if (holder is InviteToCrewViewHolder) {
            holder.bind()
        }
    }

    /**
     * Layout resource ids double as view types, so onCreateViewHolder can inflate viewType
     * directly; InviteMemberItem is matched by equality rather than by type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is CrewMembersDisplayItem.CrewMemberItem -> com.pz.life.android.R.layout.viewholder_crew_member
            CrewMembersDisplayItem.InviteMemberItem -> com.pz.life.android.R.layout.invite_crew_member_view_holder
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseCrewMemberListViewHolder {
        // Any view type other than the two layouts returned by getItemViewType throws.
        return when (viewType) {
            com.pz.life.android.R.layout.viewholder_crew_member -> {
                CrewMemberViewHolder(
                    inflate(viewType, parent),
                    onCrewMemberOptionsClickListener,
                    onCrewMemberClickListener
                )
            }
            com.pz.life.android.R.layout.invite_crew_member_view_holder -> {
                InviteToCrewViewHolder(inflate(viewType, parent), onAddCrewMemberClicked)
            }
            else -> throw RuntimeException("Unsupported view type: $viewType")
        }
    }

    class CrewMemberViewHolder(
        val containerView: View,
        private val onCrewMemberOptionsClickListener: (CrewMember, CrewRank, Set<CrewPermission>) -> Any,
        private val onCrewMemberClickListener: (CrewMember) -> Any
    ) :
        BaseCrewMemberListViewHolder(containerView) {

        private val binding = ViewholderCrewMemberBinding.bind(containerView)
        fun bind(crewMemberItem: CrewMembersDisplayItem.CrewMemberItem) {
            val user = crewMemberItem.crewMember.user
            val role = crewMemberItem.crewMember.rank
            binding.userAvatar.root.initialize(user, user.isOnline)
            binding.userAvatar.root.setBackgroundResource(R.drawable.placeholder_avatar) // a solid circle while the avatar has no image
            binding.userName.initialize(user, true)

            // Ranks are compared by order, so Admin and every rank ordered above it show the icon.
            binding.crewAdminIcon.visibility =
                if (role >= CrewRank.Admin) View.VISIBLE else View.GONE
            // Both branches set visibility, enabled state and listener because holders are
            // recycled; without the reset a reused row could keep a previous member's options
            // handler.
            if (crewMemberItem.shouldShowOptions) {
                binding.memberOptionsButton.visibility = View.VISIBLE
                binding.memberOptionsButton.isEnabled = true
                binding.memberOptionsButton.setOnThrottledClickListener {
                    onCrewMemberOptionsClickListener(
                        crewMemberItem.crewMember,
                        crewMemberItem.localRank,
                        crewMemberItem.localPermissions
                    )
                }
            } else {
                // INVISIBLE, unlike GONE, keeps the button's space in the layout.
                binding.memberOptionsButton.visibility = View.INVISIBLE
                binding.memberOptionsButton.isEnabled = false
                binding.memberOptionsButton.setOnClickListener(null)
            }

            // The rank's display name is inserted into a formatting string and parsed into bold
            // styled text.
            val roleText = LocalizationParser(
                containerView.getHrString(
                    R.string.basic_text_with_formatting,
                    role.displayName(containerView.context)
                )
            ).bold(containerView.context).parse()

            // A SpannableStringBuilder keeps the bold span while the status text is appended after
            // it.
            val builder = SpannableStringBuilder(roleText)


            //Last Online / Online status
            if (crewMemberItem.shouldShowOnlineStatus) {
                // Online users get " - " and the online string; offline users get " - " and the
                // last-seen text unless they hide their status, in which case only the rank
                // remains.
                if (user.isOnline) {
                    builder.append(" - ").append(containerView.getHrString(R.string.online))
                } else if (!user.hideOnlineStatus) {
                    // lastOnline.seconds is turned into a timestamp through secondsAgoToTimestamp,
                    // then formatted as a relative time for the last_seen_at string.
                    val timeAgo = DateUtils.formatTimeAgo(user.lastOnline.seconds.secondsAgoToTimestamp)
                    val lastSeenText =
                        containerView.getHrString(R.string.last_seen_at, timeAgo)
                    builder.append(" -").append(" ").append(lastSeenText)
                }
            }

            // The row click passes only the member, while the options button also passes the local
            // user's rank and permissions.
            binding.memberRoot.setOnThrottledClickListener {
                onCrewMemberClickListener(
                    crewMemberItem.crewMember
                )
            }

            // Set last, after every optional suffix has been appended.
            binding.userStatus.setText(builder)
        }
    }

    class InviteToCrewViewHolder(
        view: View,
        private val onAddCrewMemberClicked: () -> Unit
    ) :
        BaseCrewMemberListViewHolder(view) {

        private val binding = InviteCrewMemberViewHolderBinding.bind(view)
        /**
         * The invite row has no data; binding only attaches the throttled click listener.
         */
        fun bind() {
            binding.addToCrewRoot.setOnThrottledClickListener {
                onAddCrewMemberClicked()
            }
        }
    }

    /**
     * Common parent type so the adapter can hold both kinds of row; it adds nothing to
     * RecyclerView.ViewHolder.
     */
    open class BaseCrewMemberListViewHolder(private val containerView: View) :
        RecyclerView.ViewHolder(containerView)
}
