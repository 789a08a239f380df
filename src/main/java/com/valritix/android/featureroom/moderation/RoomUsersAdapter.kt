/*
 * A RecyclerView adapter lists a room's users for moderation: header rows, privileged users with a
 * combined role label, regular users, and an "add user" row. The caller replaces the whole list
 * through setItems. Each item's viewType picks the holder that onCreateViewHolder inflates, and
 * onBindViewHolder then casts the item at that position to the view model that holder expects. The
 * click callbacks given to the adapter are passed into each user holder and wired to its options
 * button, name and avatar on every bind. An item's viewType and its view model class must
 * therefore match, or the cast in onBindViewHolder throws.
 */
package com.valritix.android.featureroom.moderation

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.AddUserViewHolderBinding
import com.valritix.android.databinding.ModerateRegularUserViewHolderBinding
import com.valritix.android.databinding.ModerateUserViewHolderBinding
import com.valritix.android.databinding.RoomUsersHeaderViewHolderBinding
import com.valritix.android.featurecommon.extensions.appendDrawable
import com.valritix.android.jmodel.user.model.UserModel
import com.pz.life.android.R

/**
 * Only onUserOptionsClicked is required; the other two callbacks default to lambdas that do
 * nothing. Each callback returns Any, and the adapter ignores what it returns.
 */
class RoomUsersAdapter(
        private val onUserOptionsClicked: (UserModel) -> Any,
        private val onUserClicked: (UserModel) -> Any = {},
        private val onAddUserClicked: () -> Any = {}
) : RecyclerView.Adapter<RoomUsersAdapter.BaseRoomModerationViewHolder>() {

    // The adapter's own copy of the rows; only setItems changes it.
    private val items = mutableListOf<BaseRoomModerationViewModel>()

    // Any viewType other than 1 to 4 throws, so every item must carry one of these codes.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRoomModerationViewHolder {
        // 1: privileged user, 2: add user, 3: regular user, 4: header
        return when (viewType) {
            1 -> {
                UserPrivilegeViewHolder(inflate(R.layout.moderate_user_view_holder, parent),
                        onUserOptionsClicked, onUserClicked)
            }
            4 -> {
                HeaderViewHolder(inflate(R.layout.room_users_header_view_holder, parent))
            }
            3 -> {
                RegularUserViewHolder(inflate(R.layout.moderate_regular_user_view_holder, parent),
                        onUserOptionsClicked, onUserClicked)
            }
            2 -> {
                AddPeopleViewHolder(inflate(R.layout.add_user_view_holder, parent), onAddUserClicked)
            }
            else -> throw RuntimeException("Unsupported view type $viewType")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // The type comes straight from the item. For example, a RegularUserViewModel reporting type 1
    // would get a UserPrivilegeViewHolder, and the cast in onBindViewHolder would fail.
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: BaseRoomModerationViewHolder, position: Int) {
        when (holder) {
            is UserPrivilegeViewHolder -> {
                holder.bind(items[position] as UserPrivilegeViewModel)
            }
            is RegularUserViewHolder -> {
                holder.bind(items[position] as RegularUserViewModel)
            }
            is HeaderViewHolder -> {
                holder.bind(items[position] as HeaderViewModel)
            }
            is AddPeopleViewHolder -> {
                // The add row has no data, so its item is never read.
                holder.bind()
            }
        }
    }

    // Elements are copied into the internal list, so later changes to the caller's list do not
    // reach the adapter. notifyDataSetChanged rebinds every visible row, with no diffing.
    fun setItems(items: List<BaseRoomModerationViewModel>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    class HeaderViewHolder(view: View) : BaseRoomModerationViewHolder(view) {

        private val binding = RoomUsersHeaderViewHolderBinding.bind(view)

        fun bind(headerViewModel: HeaderViewModel) {
            binding.headerText.setText(headerViewModel.headerText)
        }

    }

    class RegularUserViewHolder(view: View,
                                private val onUserOptionsClicked: (UserModel) -> Any,
                                private val onUserClicked: (UserModel) -> Any) : BaseRoomModerationViewHolder(view) {

        private val binding = ModerateRegularUserViewHolderBinding.bind(view)
        /**
         * This captures the label text from the freshly inflated layout before any bind changes
         * it. Non-owner rows put it back when this holder is reused after showing an owner.
         */
        private val defaultRoleText = binding.userRole.text

        fun bind(viewModel: RegularUserViewModel) {
            val user = viewModel.user
            binding.userAvatar.loadAvatarImage(user.userId, true, user.outfit)
            binding.userName.setText(user.name)
            if (user.isBot) {
                binding.userName.appendDrawable(org.cocos2dx.lib.R.drawable.bot_badge_15)
            }
            // For owners the role label reads "owner"; for other users it shows the layout's own text.
            if (viewModel.isOwner) {
                binding.userRole.setText(containerView.context.getString(org.cocos2dx.lib.R.string.owner))
            } else {
                binding.userRole.text = defaultRoleText
            }
            // INVISIBLE keeps the button's space, so the row layout stays the same whether or not
            // options are shown.
            binding.optionsButton.visibility = if (viewModel.showOptionsButton)
                View.VISIBLE else View.INVISIBLE
            if (viewModel.showOptionsButton) {
                binding.optionsButton.setOnThrottledClickListener {
                    onUserOptionsClicked(user)
                }
            } else {
                // An empty handler is installed here instead of keeping whatever handler an
                // earlier bind set for another user.
                binding.optionsButton.setOnThrottledClickListener { }
            }
            // The handlers are set again on every bind, so each one captures the user currently
            // shown rather than the user from an earlier bind.
            binding.userName.setOnThrottledClickListener {
                onUserClicked(user)
            }
            binding.userAvatar.setOnThrottledClickListener {
                onUserClicked(user)
            }
        }

    }

    class UserPrivilegeViewHolder(view: View,
                                  private val onUserOptionsClicked: (UserModel) -> Any,
                                  private val onUserClicked: (UserModel) -> Any) : BaseRoomModerationViewHolder(view) {

        private val binding = ModerateUserViewHolderBinding.bind(view)

        fun bind(privilegeViewModel: UserPrivilegeViewModel) {
            val roomPrivilegeModel = privilegeViewModel.roomPrivilegeModel
            binding.userAvatar.loadAvatarImage(
                    roomPrivilegeModel.userModel.userId, true, roomPrivilegeModel.userModel.outfit
            )
            binding.userName.text = roomPrivilegeModel.userModel.name
            // Roles are appended in a fixed order (designer, moderator, owner) and joined with " &
            // ". For example, a user who is both moderator and owner gets the moderator string,
            // then " & ", then the owner string. A user with none of the three flags gets an empty
            // string.
            var roleString = ""
            if (roomPrivilegeModel.isDesigner) {
                if (roleString.isNotEmpty()) {
                    roleString += " & "
                }
                roleString += containerView.context.getString(org.cocos2dx.lib.R.string.designer)
            }
            if (roomPrivilegeModel.isModerator) {
                if (roleString.isNotEmpty()) {
                    roleString += " & "
                }
                roleString += containerView.context.getString(org.cocos2dx.lib.R.string.moderator)
            }
            if (roomPrivilegeModel.isOwner) {
                if (roleString.isNotEmpty()) {
                    roleString += " & "
                }
                roleString += containerView.context.getString(org.cocos2dx.lib.R.string.owner)
            }
            // With no roles the label is GONE and takes up no space, unlike the options button,
            // which only becomes INVISIBLE.
            binding.userRole.visibility = if (roleString.isEmpty()) View.GONE else View.VISIBLE
            binding.userRole.text = roleString
            binding.moderateUserButton.visibility = if (privilegeViewModel.showOptionsButton)
                View.VISIBLE else View.INVISIBLE
            if (privilegeViewModel.showOptionsButton) {
                binding.moderateUserButton.setOnThrottledClickListener {
                    onUserOptionsClicked(privilegeViewModel.roomPrivilegeModel.userModel)
                }
            } else {
                binding.moderateUserButton.setOnThrottledClickListener { }
            }
            binding.userName.setOnThrottledClickListener {
                onUserClicked(privilegeViewModel.roomPrivilegeModel.userModel)
            }
            binding.userAvatar.setOnThrottledClickListener {
                onUserClicked(privilegeViewModel.roomPrivilegeModel.userModel)
            }
        }

    }

    // Shows the row that triggers onAddUserClicked. It does not use any item data.
    class AddPeopleViewHolder(view: View, private val onAddUserClicked: () -> Any) : BaseRoomModerationViewHolder(view) {

        private val binding = AddUserViewHolderBinding.bind(view)

        fun bind() {
            binding.addPeopleRoot.setOnThrottledClickListener {
                onAddUserClicked()
            }
        }
    }

    // containerView is the row's root view. The user holders use its context to load the role
    // strings.
    abstract class BaseRoomModerationViewHolder(open val containerView: View)
        : RecyclerView.ViewHolder(containerView)
}
