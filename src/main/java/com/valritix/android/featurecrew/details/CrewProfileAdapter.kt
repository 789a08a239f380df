/*
 * Drives a crew profile list, turning each CrewProfileDisplayItem into one of six row layouts: a
 * profile card, a members strip, room rows, a create-room row, an empty-rooms row and section
 * headers. The layout id of an item doubles as its view type, so getItemLayoutId,
 * onCreateViewHolder and onBindItemViewHolder must agree on each pairing. Click callbacks pass
 * from the adapter constructor into each holder once, when the holder is created, and bind only
 * attaches them to views. The members row hosts its own nested horizontal adapter. onLoadNextPage
 * goes to the paging base class.
 */
package com.valritix.android.featurecrew.details

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.SimplePagingAdapter
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setBackgroundTintFromTheme
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.isEllipsized
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.CreateARoomViewHolderBinding
import com.valritix.android.databinding.CrewMemberViewHolderBinding
import com.valritix.android.databinding.CrewProfileDataViewHolderBinding
import com.valritix.android.databinding.CrewProfileMembersViewHolderBinding
import com.valritix.android.databinding.HeaderViewHolderBinding
import com.valritix.android.databinding.RoomViewHolderBinding
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.room.model.toBridge
import com.hr.crew.CrewProfileDisplayItem
import com.hr.crew.CrewProfileViewModel.CrewActionState
import com.hr.extensions.getString
import com.hr.models.ConversationId
import com.hr.models.CrewBridgeImage
import com.hr.models.IdConversationRoute
import com.hr.models.Room
import com.hr.models.crew.CrewMember
import com.hr.models.crew.CrewProfile
import com.hr.models.crew.CrewRank
import com.hr.models.inbox.ConversationSource
import com.hr.navigation.NavigationModule
import com.pz.life.android.R

/**
 * The constructor callbacks go into holders at creation time, so every holder of a kind fires the
 * same callbacks for as long as it lives; 10 and onLoadNextPage are passed straight to
 * SimplePagingAdapter.
 */
class CrewProfileAdapter(
    private val onLoadNextPage: () -> Unit,
    private val onCrewActionClicked: (CrewProfile, CrewActionState) -> Unit,
    private val onSeeAllMembersClicked: () -> Unit,
    private val onPendingCrewRequestsClicked: () -> Unit,
    private val onCreateARoomClicked: () -> Unit,
    private var onRoomClicked: (Room) -> Unit,
    private var onRoomInfoClicked: (Room) -> Unit
) : SimplePagingAdapter<CrewProfileDisplayItem, CrewProfileAdapter.CrewProfileViewHolder>(
    10,
    onLoadNextPage
) {

    /**
     * Returns a layout resource id that also serves as the view type, for example CrewRoom gives
     * room_view_holder; CreateRoom and NoCrewRooms are matched by equality rather than with is, so
     * here they act as single values.
     */
    override fun getItemLayoutId(position: Int): Int = when (getItem(position)) {
        is CrewProfileDisplayItem.CrewProfileData -> R.layout.crew_profile_data_view_holder
        is CrewProfileDisplayItem.CrewRoom -> R.layout.room_view_holder
        CrewProfileDisplayItem.CreateRoom -> R.layout.create_a_room_view_holder
        CrewProfileDisplayItem.NoCrewRooms -> R.layout.viewholder_crew_no_rooms
        is CrewProfileDisplayItem.CrewMembers -> R.layout.crew_profile_members_view_holder
        is CrewProfileDisplayItem.Header -> R.layout.viewholder_header_with_divider
    }

    /**
     * Maps a view type from getItemLayoutId back to the holder class that binds it; a new display
     * item needs a layout branch here and a matching one above.
     */
    override fun onCreateViewHolder(
        view: View,
        viewType: Int
    ): CrewProfileViewHolder = when (viewType) {
        R.layout.crew_profile_data_view_holder -> CrewDataViewHolder(
            view,
            onCrewActionClicked
        )
        R.layout.crew_profile_members_view_holder -> CrewMembersViewHolder(
            view,
            onSeeAllMembersClicked,
            onPendingCrewRequestsClicked
        )
        R.layout.room_view_holder -> CrewRoomViewHolder(
            view,
            onRoomClicked,
            onRoomInfoClicked
        )
        R.layout.viewholder_crew_no_rooms -> NoCrewRoomsViewHolder(view)
        R.layout.viewholder_header_with_divider -> CrewHeaderViewHolder(view)
        R.layout.create_a_room_view_holder -> CreateRoomViewHolder(view, onCreateARoomClicked)
        else -> {
            // Any view type not listed above ends up here, for example a layout id returned by
            // getItemLayoutId with no branch in this when.
            throw RuntimeException("Unsupported view type: $viewType")
        }
    }

    /**
     * Each cast relies on the item-to-layout mapping in getItemLayoutId; if an item were paired
     * with the wrong holder class, the cast would throw ClassCastException.
     */
    override fun onBindItemViewHolder(
        item: CrewProfileDisplayItem,
        holder: CrewProfileViewHolder,
        position: Int
    ) {
        when (item) {
            is CrewProfileDisplayItem.CrewProfileData -> {
                (holder as CrewDataViewHolder).bind(item)
            }
            is CrewProfileDisplayItem.CrewRoom -> {
                (holder as CrewRoomViewHolder).bind(item)
            }
            is CrewProfileDisplayItem.NoCrewRooms -> {
                // don't update view holder
            }
            is CrewProfileDisplayItem.CrewMembers -> {
                (holder as CrewMembersViewHolder).bind(item)
            }
            is CrewProfileDisplayItem.Header -> {
                (holder as CrewHeaderViewHolder).bind(item)
            }
            is CrewProfileDisplayItem.CreateRoom -> {
                (holder as CreateRoomViewHolder).bind()
            }
        }
    }

    /**
     * Shared base type for every row holder, so the adapter can use one holder type parameter.
     */
    open class CrewProfileViewHolder(
        open val containerView: View
    ) : androidx.recyclerview.widget.RecyclerView.ViewHolder(containerView)

    /**
     * Binds the crew profile card: name, flag, description, creation date, the action button for
     * the current CrewActionState and the chat button.
     */
    class CrewDataViewHolder(
        view: View,
        private val onCrewActionClicked: (CrewProfile, CrewActionState) -> Unit
    ) : CrewProfileViewHolder(view) {

        /**
         * The binding is created lazily from the row view on first access and reused on every
         * later bind of this holder.
         */
        private val binding: CrewProfileDataViewHolderBinding by lazy { CrewProfileDataViewHolderBinding.bind(view) }

        /**
         * Read on first access, which happens inside the block posted in bind, and then kept for
         * the life of the holder, so each bind can restore that mode after See more has set it to
         * null.
         */
        private val descriptionEllipsize by lazy { binding.crewDescriptionText.ellipsize }

        fun bind(state: CrewProfileDisplayItem.CrewProfileData) {
            with(state) {
                with(crewProfile) {

                    with(binding) {

                        crewName.text = crew.name.value

                        crewFlagImage.load(CrewBridgeImage(crew.flag))
                        crewDescriptionText.text = description
                        // createdAt.millis is formatted as month and day and put into the
                        // created_on_date string.
                        crewCreationDateText.text = containerView.getHrString(
                            org.cocos2dx.lib.R.string.created_on_date,
                            DateUtils.formatMonthAndDay(createdAt.millis)
                        )
                        crewCreationDateIcon.isVisible = true

                        // The chat button is shown only for a local crew that has a conversation
                        // id (see updateCrewChatButton).
                        updateCrewActionButton(crewActionState)
                        updateCrewChatButton(crewConversationId, isLocalCrew)

                        // The listener captures the crewActionState of this bind, so a click
                        // always reports the state the button was drawn with.
                        crewActionButton.setOnThrottledClickListener {
                            onCrewActionClicked(
                                crewProfile,
                                crewActionState
                            )
                        }

                        // Limit the description once laid out and offer "see more" if it got cut off
                        crewDescriptionText.post {
                            // The limit is applied inside the posted block because whether the
                            // text is ellipsized can only be measured once it has been laid out
                            // with the 13-line cap.
                            crewDescriptionText.maxLines = 13
                            seeMoreButton.isVisible = crewDescriptionText.isEllipsized()
                            crewDescriptionText.ellipsize = descriptionEllipsize
                        }
                        seeMoreButton.setOnThrottledClickListener {
                            // Expanding removes both the line limit and the ellipsize mode, so the
                            // full description shows until the holder is bound again and the
                            // posted block restores 13 lines and the ellipsize mode.
                            seeMoreButton.isVisible = false
                            crewDescriptionText.maxLines = Int.MAX_VALUE
                            crewDescriptionText.ellipsize = null
                        }
                    }

                }
            }
        }

        /**
         * Sets the label, text color, background tint and enabled flag for each state; Requested
         * keeps the button visible but disabled, with a gray tint.
         */
        private fun updateCrewActionButton(crewActionState: CrewActionState) {
            binding.crewActionButton.isVisible = crewActionState != CrewActionState.None
            when (crewActionState) {
                CrewActionState.None -> {
                    // Visibility is set before this when on every bind, so a recycled holder that
                    // once showed None shows the button again when rebound with another state.
                    binding.crewActionButton.visibility = View.GONE
                }
                CrewActionState.Edit -> {
                    binding.crewActionButton.setText(org.cocos2dx.lib.R.string.crew_settings)
                    binding.crewActionButton.setTextColor(
                        CommonShankModule.resourceUtils().getColor(org.cocos2dx.lib.R.color.black)
                    )
                    binding.crewActionButton.setBackgroundTint(org.cocos2dx.lib.R.color.anchovy)
                    binding.crewActionButton.isEnabled = true
                }
                CrewActionState.Join -> {
                    binding.crewActionButton.setText(org.cocos2dx.lib.R.string.join_crew)
                    binding.crewActionButton.setTextColor(
                        CommonShankModule.resourceUtils().getColor(org.cocos2dx.lib.R.color.whitefish)
                    )
                    // Join and Request take their tint from the theme attribute colorPrimary,
                    // while Edit and Requested use fixed color resources.
                    binding.crewActionButton.setBackgroundTintFromTheme(com.applovin.sdk.R.attr.colorPrimary)
                    binding.crewActionButton.isEnabled = true
                }
                CrewActionState.Request -> {
                    binding.crewActionButton.setText(org.cocos2dx.lib.R.string.request_to_join_crew)
                    binding.crewActionButton.setTextColor(
                        CommonShankModule.resourceUtils().getColor(org.cocos2dx.lib.R.color.whitefish)
                    )
                    binding.crewActionButton.setBackgroundTintFromTheme(com.applovin.sdk.R.attr.colorPrimary)
                    binding.crewActionButton.isEnabled = true
                }
                CrewActionState.Requested -> {
                    binding.crewActionButton.setText(org.cocos2dx.lib.R.string.requested)
                    binding.crewActionButton.setTextColor(
                        CommonShankModule.resourceUtils().getColor(org.cocos2dx.lib.R.color.whitefish)
                    )
                    binding.crewActionButton.setBackgroundTint(org.cocos2dx.lib.R.color.gray_5)
                    binding.crewActionButton.isEnabled = false
                }
                else -> {
                }
            }
        }

        /**
         * Hides the button when the id is null or empty, or when isLocalCrew is false; otherwise
         * it shows the button and attaches a fresh listener.
         */
        private fun updateCrewChatButton(conversationId: String?, isLocalCrew: Boolean) {
            if (conversationId.isNullOrEmpty() || isLocalCrew.not()) {
                binding.crewChatButton.isVisible = false
            } else {
                binding.crewChatButton.isVisible = true
                binding.crewChatButton.setOnThrottledClickListener {
                    // The !! relies on the isNullOrEmpty check above, which leaves conversationId
                    // non-null on this branch; the click pushes a conversation route tagged with
                    // the CrewProfile source.
                    NavigationModule.router().push(
                        IdConversationRoute(
                            ConversationId(conversationId!!),
                            ConversationSource.CrewProfile
                        )
                    )
                }
            }
        }

    }

    class CrewHeaderViewHolder(
        view: View
    ) : CrewProfileViewHolder(view) {

        /**
         * Lazily binds the header layout from itemView, which is the same view passed to the base
         * holder.
         */
        private val binding: HeaderViewHolderBinding by lazy { HeaderViewHolderBinding.bind(itemView) }

        fun bind(headerHolder: CrewProfileDisplayItem.Header) {
            with(binding) {
                // The header text is resolved against the row's context each time the row is
                // bound.
                headerText.text = headerHolder.string.getString(containerView.context)
            }
        }
    }

    /**
     * Nested adapter for the horizontal strip of crew members shown inside CrewMembersViewHolder;
     * each member row is inflated from crew_member_view_holder.
     */
    class CrewMembersAdapter : BaseAdapter<CrewMember, CrewMembersAdapter.CrewMemberViewHolder>() {
        override fun onBindViewHolder(
            item: CrewMember,
            holder: CrewMemberViewHolder,
            position: Int
        ) {
            holder.bind(item)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrewMemberViewHolder =
            CrewMemberViewHolder(
                inflate(R.layout.crew_member_view_holder, parent)
            )

        /**
         * Holds one member cell with its avatar, username and admin icon.
         */
        class CrewMemberViewHolder(
            val containerView: View
        ) : androidx.recyclerview.widget.RecyclerView.ViewHolder(containerView) {

            private val binding: CrewMemberViewHolderBinding by lazy {
                CrewMemberViewHolderBinding.bind(containerView)
            }

            fun bind(crewMember: CrewMember) {
                with(crewMember) {
                    // The avatar is set up with the member's user and that user's online flag.
                    binding.avatarImage.root.initialize(user, user.isOnline)
                    binding.avatarImage.root.setBackgroundResource(R.drawable.placeholder_avatar) // a solid circle while the avatar has no image
                    binding.username.text = user.username.value
                    // The icon shows for any rank that compares at or above CrewRank.Admin, so
                    // ranks ordered above Admin show it too.
                    binding.crewAdminIcon.isVisible = rank >= CrewRank.Admin
                }
            }
        }

    }

    /**
     * Binds the members summary row: the member count, the See all button, the pending-requests
     * button and the horizontal list of members.
     */
    class CrewMembersViewHolder(
        view: View,
        private val onSeeAllMembersClicked: () -> Unit,
        private val onPendingCrewRequestsClicked: () -> Unit
    ) : CrewProfileViewHolder(view) {

        private val binding: CrewProfileMembersViewHolderBinding by lazy {
            CrewProfileMembersViewHolderBinding.bind(view)
        }

        /**
         * One nested adapter per holder, created when init first touches it and reused for every
         * item later bound to this holder.
         */
        private val adapter: CrewMembersAdapter by lazy {
            CrewMembersAdapter()
        }

        /**
         * Runs once per holder, so the layout manager and adapter are attached a single time and
         * later binds only submit new lists.
         */
        init {
            binding.memberList.layoutManager =
                LinearLayoutManager(containerView.context, RecyclerView.HORIZONTAL, false)
            binding.memberList.adapter = adapter
        }

        fun bind(item: CrewProfileDisplayItem.CrewMembers) {
            with(binding) {
                // For example, three join requests and an admin viewer show the divider and
                // button; zero requests or a non-admin viewer hide both, although the text and
                // listener are still set.
                val showPendingCrewRequests =
                    item.joinRequestCount > 0 && item.isLocalUserAdmin
                pendingRequestsDivider.isVisible = showPendingCrewRequests
                pendingApprovalButton.isVisible = showPendingCrewRequests
                pendingApprovalButton.text = containerView.getHrString(
                    org.cocos2dx.lib.R.string.num_pending_approval,
                    item.joinRequestCount
                )
                pendingApprovalButton.setOnThrottledClickListener {
                    onPendingCrewRequestsClicked()
                }

                seeAllButton.setOnThrottledClickListener {
                    onSeeAllMembersClicked()
                }
                // The count and the limit, for example 12 and 50, are formatted into members_crew,
                // and the result goes through LocalizationParser with bold before parse gives the
                // displayed text.
                memberCount.text = LocalizationParser(
                    containerView.getHrString(
                        org.cocos2dx.lib.R.string.members_crew,
                        item.numMembers,
                        item.maxMembers
                    )
                )
                    .bold(containerView.context)
                    .parse()
            }

            // Each bind replaces the nested list with the members of the current item.
            adapter.submitList(item.members)
        }
    }

    /**
     * Binds a single room row by handing the room to roomView together with the click callbacks.
     */
    class CrewRoomViewHolder(
        view: View,
        private var onRoomClicked: (Room) -> Unit,
        private var onRoomInfoClicked: (Room) -> Unit
    ) : CrewProfileViewHolder(view) {

        private val binding: RoomViewHolderBinding by lazy { RoomViewHolderBinding.bind(itemView) }

        fun bind(item: CrewProfileDisplayItem.CrewRoom) {
            with(binding) {
                // Both lambdas ignore their argument and report item.room, captured when this bind
                // ran, so a click always refers to the room last bound to this row.
                roomView.bind(
                    item.room.toBridge(),
                    true,
                    false,
                    { _ ->
                        onRoomClicked(item.room)
                    },
                    { _ ->
                        onRoomInfoClicked(item.room)
                    }
                )
            }
        }


    }

    /**
     * No bind method: onBindItemViewHolder leaves this row as inflated.
     */
    class NoCrewRoomsViewHolder(view: View) : CrewProfileViewHolder(view)

    /**
     * Holds the create-room row, whose whole root acts as the click target.
     */
    class CreateRoomViewHolder(
        view: View,
        val onCreateARoomClicked: () -> Unit
    ) : CrewProfileViewHolder(view) {

        private val binding: CreateARoomViewHolderBinding by lazy {
            CreateARoomViewHolderBinding.bind(itemView)
        }

        /**
         * The listener is set again on each bind, and every click calls the callback given to the
         * constructor.
         */
        fun bind() {
            with(binding.createRoomRoot) {
                setOnThrottledClickListener {
                    onCreateARoomClicked()
                }
            }
        }
    }
}
