/*
 * Shows a chat conversation's details and member list, and lets the user mute it, rename it, add
 * or manage members, or leave or delete it. initViews finds the conversation model and passes it
 * to the presenter, which calls back into renderConversationInfo and the other View methods.
 * Confirmation and per-user option dialogs carry an integer action code plus a payload, and
 * onDialogAction turns each code into a presenter call or a navigation push. Changes are also
 * reported back to the previous screen through BackResultManager before the presenter is restarted
 * or the screen closes.
 */
package com.valritix.android.inbox.conversations.chat.info

import android.content.Intent
import android.text.InputFilter
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.mapper.toConversation
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.dialog.MessageDialog
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.databinding.ConversationInfoFragmentBinding
import com.valritix.android.databinding.ConversationInfoUserViewBinding
import com.valritix.android.databinding.DialogSingleInputFieldBinding
import com.valritix.android.featurecommon.base.BaseFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.membershipStatusStringForUser
import com.valritix.android.inbox.di.InboxFeatureComponent
import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.valritix.android.jmodel.inbox.model.ConversationType
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.models.ComposeChatRoute
import com.hr.models.CrewProfileRoute
import com.hr.models.ReportRoute
import com.hr.models.UserId
import com.hr.models.UserIdProfileRoute
import com.hr.models.crew.CrewId
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class ConversationInfoFragment : BaseFragment(), ConversationInfoContract.View, DialogFragmentCallback {
    override fun getLayoutResource() = R.layout.conversation_info_fragment

    @Inject
    lateinit var presenter: ConversationInfoContract.Presenter

    @Inject
    lateinit var backResultManager: BackResultManager

    @Suppress("UNCHECKED_CAST")
    override fun getPresenter(): BasePresenter<MvpView> = presenter as BasePresenter<MvpView>

    private lateinit var binding: ConversationInfoFragmentBinding

    /**
     * Holds the model currently shown. initViews sets it and conversationUpdated replaces it, and
     * it must be set before any dialog action that reads it runs.
     */
    lateinit var conversationModel: ConversationModel

    override fun inject() {
        InboxFeatureComponent.get().inboxScreenComponent().inject(this)
    }

    override fun initViews() {
        binding = ConversationInfoFragmentBinding.bind(requireView())

        // A pending back result with a non-null second value takes priority and is cast to an
        // Intent holding the model. Otherwise the fragment arguments supply it. Either path throws
        // if the model is missing.
        val result = backResultManager.popResult(2000)
        if (result.second != null) {
            conversationModel = (result.second as Intent).getParcelableExtra(NavigationKeys.conversationModelCode)!!
        } else {
            conversationModel = requireArguments().getParcelable(NavigationKeys.conversationModelCode)!!
        }
        presenter.start(conversationModel)

        binding.backButton.setOnThrottledClickListener {
            findNavController().navigateUp()
        }

        hideKeyboard()
    }

    /**
     * The switch reads "notifications on", so mute is its inverse. Turning the switch off sends
     * muted = true.
     */
    private fun conversationNotificationsToggled(isChecked: Boolean) {
        presenter.conversationMuteToggled(conversationModel, !isChecked)
    }

    override fun renderConversationInfo(conversationModel: ConversationModel, users: List<UserModel>) {
        binding.conversationTitle.text = conversationModel.displayName(requireContext())
        // The checked state is set before this render attaches its listener, so on the first
        // render the initial value does not call the presenter.
        binding.notificationToggleSwitch.isChecked = !conversationModel.muted
        binding.notificationToggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            conversationNotificationsToggled(
                isChecked
            )
        }

        //rendering the other users
        val localUserName = runBlocking { BridgeModule.localUserBridge.invoke().getLocalUsername() }
        val localUserId = runBlocking { BridgeModule.localUserBridge.invoke().getLocalUserId() }

        // Members are matched to the local user by name here, and again by id inside the row loop
        // below.
        val otherUsers = users.filter { it.name != localUserName }

        // For non-crew conversations, the icon shows the sender of the last message if that sender
        // is another member, and otherwise the first other member. If there are no other members,
        // no avatar is loaded.
        if (conversationModel.conversationType != ConversationType.ConversationType_Crew) {
            otherUsers.find {
                it.userId == conversationModel.lastMessage.senderId
            }.let {
                it ?: otherUsers.firstOrNull()
            }?.let { user ->
                binding.conversationIcon.loadAvatarImage(user.userId, true, user.outfit, user.isOnline)
            }
        } else {
            // A crew conversation without crew data leaves the icon untouched and not clickable.
            conversationModel.crew?.let { crew ->
                binding.conversationIcon.loadCrewFlag(crew.flag)
                binding.conversationIcon.setOnThrottledClickListener {
                    NavigationModule.router.invoke().push(CrewProfileRoute(CrewId(crew.crewId), null))
                }
            }
        }

        // Clearing the container first means a repeated render, for example after
        // conversationUpdated, rebuilds the rows instead of appending duplicates.
        binding.membersContainer.removeAllViews()
        for (otherUser in otherUsers) {
            if (otherUser.userId == runBlocking { BridgeModule.localUserBridge.invoke().getLocalUserId() }) continue
            val rowView =
                ConversationInfoUserViewBinding.inflate(layoutInflater, binding.membersContainer, false)
            rowView.userName.initialize(otherUser.toUser(), true)

            rowView.userAvatar.loadAvatarImage(
                otherUser.userId,
                true,
                otherUser.outfit,
                otherUser.isOnline
            )

            rowView.userOptionsButton.setOnThrottledClickListener {
                presenter.userOptionsClicked(localUserId, otherUser, conversationModel)
            }

            // The returned value is used as a string resource id. Zero means no role label, so the
            // role view keeps its layout visibility.
            conversationModel.membershipStatusStringForUser(otherUser.userId).also {
                if (it != 0) {
                    rowView.userRole.setText(it)
                    rowView.userRole.visibility = View.VISIBLE
                }
            }
            binding.membersContainer.addView(rowView.root)
            rowView.root.setOnThrottledClickListener {
                navigateToUser(otherUser)
            }
        }

        // Only group chats can be left, renamed or extended, with rename and add gated by the
        // local user's permissions. Every other type, crew included, gets the delete option
        // instead.
        if (conversationModel.conversationType == ConversationType.ConversationType_Group) {
            binding.leaveConversationContainer.visibility = View.VISIBLE
            binding.leaveConversationContainer.setOnThrottledClickListener {
                showLeaveConversationPrompt(localUserId, conversationModel)
            }
            if (conversationModel.canRenameGroup(localUserId)) {
                binding.nameConversationContainer.visibility = View.VISIBLE
                binding.nameConversationDivider.visibility = View.VISIBLE
                binding.nameConversationContainer.setOnThrottledClickListener {
                    showChangeNamePrompt(conversationModel)
                }
            }
            if (conversationModel.canAddOtherUsers(localUserId)) {
                binding.addMembersContainer.visibility = View.VISIBLE
                binding.addMembersDivider.visibility = View.VISIBLE
                binding.addMembersContainer.setOnThrottledClickListener {
                    showAddUsersScreen(conversationModel)
                }
            }
        } else {
            binding.deleteConversationContainer.visibility = View.VISIBLE
            binding.deleteConversationContainer.setOnThrottledClickListener {
                showDeleteConversationPrompt()
            }
        }
    }

    private fun navigateToUser(user: UserModel) {
        NavigationModule.router.invoke().push(UserIdProfileRoute(UserId(user.userId)))
    }

    private fun showAddUsersScreen(conversationModel: ConversationModel) {
        NavigationModule.router.invoke().push(
            ComposeChatRoute(
                ComposeChatRoute.ChatMode.INVITE_USERS,
                conversationModel.toConversation()
            )
        )
    }

    private fun showChangeNamePrompt(conversationModel: ConversationModel) {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.name_group_chat)
            // Set up the input
            val alertDialogueBinding = DialogSingleInputFieldBinding.inflate(layoutInflater)
            val inputEditText = alertDialogueBinding.editTextDialogUserInput
            inputEditText.setText(conversationModel.editingName)
            inputEditText.setHint(R.string.group_chat_name)
            // The input is capped at 22 characters, which is the upper end of the range that
            // changeConversationName accepts.
            inputEditText.filters = arrayOf(InputFilter.LengthFilter(22))
            inputEditText.setSelection(conversationModel.editingName.length)
            setView(alertDialogueBinding.root)

            // Set up the buttons
            setPositiveButton(R.string.ok) { _, _ ->
                changeConversationName(inputEditText.text.toString(), conversationModel)
            }
            setNegativeButton(R.string.cancel) { _, _ -> }
            show()
        }
    }

    private fun changeConversationName(name: String, conversationModel: ConversationModel) {
        // Accepted names are 3 to 22 characters long. For example, "ab" (length 2) shows the
        // invalid-name dialog and never reaches the presenter.
        if (name.length < 3 || name.length >= 23) {
            MessageDialog(requireContext()).apply {
                setup(CommonShankModule.resourceUtils.invoke().getString(R.string.invalid_group_name), CommonShankModule.resourceUtils.invoke().getString(R.string.group_names_length_range))
                show()
            }
            return
        }
        presenter.changeConversationName(name, conversationModel)
    }

    private fun reportUser(user: UserModel, conversationModel: ConversationModel) {
        // Opens the report screen for this user, tied to the current conversation and flagged as a
        // message content report.
        NavigationModule.router.invoke().push(ReportRoute(user.userId, conversationModel.conversationId, ReportRoute.ReportedContentType.Message, ReportRoute.ReportMode.CONTENT_REPORT))
    }

    private fun blockUser(user: UserModel) {
        presenter.blockUser(user)
    }

    private fun unblockUser(user: UserModel) {
        presenter.unblockUser(user)
    }

    private fun showLeaveConversationPrompt(localUserId: String, conversationModel: ConversationModel) {
        showDialog {
            destructiveAlertImage()
            title {
                conversationModel.displayName(requireContext())
            }
            // The owner check runs first, so an owner who is also the last admin sees the owner
            // message.
            message(
                when {
                    conversationModel.isOwner(localUserId) -> R.string.owner_leaving_group
                    conversationModel.isLastAdmin(localUserId) -> R.string.only_admin_left
                    else -> R.string.are_you_sure_wou_want_to_leave
                }
            )
            // Action code 2 with the model as payload leads to presenter.leaveConversation in
            // onDialogAction.
            primaryDestructiveButton(R.string.yes, 2, conversationModel)
            tertiaryButton(R.string.no)
        }
    }

    /**
     * Reads the conversationModel field rather than a parameter, so it shows whichever model was
     * stored last.
     */
    private fun showDeleteConversationPrompt(
    ) {
        showDialog {
            destructiveAlertImage()
            title {
                conversationModel.displayName(requireContext())
            }
            message(R.string.delete_this_conversation)
            // Action code 1 leads to presenter.deleteConversation with the stored model.
            primaryDestructiveButton(R.string.yes, 1, conversationModel)
            tertiaryButton(R.string.no)
        }
    }

    /**
     * The updated model is pushed back to the previous screen under the key "updatedConversation".
     * It then replaces the stored model, and the presenter is started again with it, just as in
     * initViews.
     */
    override fun conversationUpdated(conversationModel: ConversationModel) {
        Intent().apply { putExtra("updatedConversation", conversationModel) }
            .let { backResultManager.pushResult(6000, 6001, it) }
        this.conversationModel = conversationModel
        presenter.start(conversationModel)
    }

    /**
     * Deleting and leaving push the same result codes before closing the screen.
     */
    override fun conversationDeleted() {
        backResultManager.pushResult(6000, 6002)
        findNavController().navigateUp()
    }

    override fun conversationLeft() {
        backResultManager.pushResult(6000, 6002)
        findNavController().navigateUp()
    }

    /**
     * A blocked user gets only an unblock button (code 4). Otherwise two block buttons are shown,
     * and both carry code 3. Report (code 5) is always offered. Promote, demote and remove (codes
     * 6 to 8) appear only when the conversation permits them for this pair of users.
     */
    override fun showUserOptions(userProfile: ProfileModel, localUserId: String, conversationModel: ConversationModel) {
        showDialog {
            val user = userProfile.userStatus.user
            val userId = user.userId
            userImage(user)
            title {
                user.name
            }
            if (userProfile.userStatus.isBlocked) {
                primaryButton(R.string.unblock_user, 4, user)
            } else {
                primaryDestructiveButton(R.string.block_user, 3, user)
                secondaryDestructiveButton(R.string.block, 3, user)
            }

            secondaryDestructiveButton(R.string.report, 5, user)

            if (conversationModel.canPromote(localUserId, userId))
                primaryButton(R.string.promote_to_admin, 6, user)
            if (conversationModel.canDemote(localUserId, userId))
                primaryDestructiveButton(R.string.remove_admin_rights, 7, user)
            if (conversationModel.canRemove(localUserId, userId))
                primaryDestructiveButton(R.string.remove_from_group, 8, user)
            tertiaryButton(R.string.cancel)
        }
    }

    override fun userBlockUpdated() {
    }

    /**
     * Codes 1 and 2 carry a ConversationModel payload, and all other codes carry a UserModel.
     * Codes 5 to 8 pair that user with the stored conversationModel field. Unknown codes are
     * ignored.
     */
    override fun onDialogAction(action: Int, value: Any?, dialogFragment: BaseDialogFragment) {
        when (action) {
            1 -> presenter.deleteConversation(value as ConversationModel)
            2 -> presenter.leaveConversation(value as ConversationModel)
            3 -> blockUser(value as UserModel)
            4 -> unblockUser(value as UserModel)
            5 -> reportUser(value as UserModel, conversationModel)
            6 -> presenter.promoteUserToAdmin(
                value as UserModel,
                conversationModel
            )
            7 -> presenter.demoteUserFromAdmin(
                value as UserModel,
                conversationModel
            )
            8 -> presenter.removeUserFromConversation(
                value as UserModel,
                conversationModel
            )
        }
    }

    companion object
}
