/*
 * Runs a room moderation screen: typed search text goes to a presenter, and its results fill a
 * user list. The presenter is attached in onCreate and given the room profile from the arguments.
 * Tapping a result calls userClicked, and the presenter answers through the View methods, such as
 * showUserModerationPopup. The popup's switches and avatar report back through onDialogAction,
 * which maps each action id to a privilege update, a profile navigation or a dismiss.
 */
package com.valritix.android.featureroom.moderation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.databinding.RoomModerationFragmentBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.SwitchDialogCallbackData
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.extensions.autoAttachOn
import com.valritix.android.featurecommon.usersearch.BaseUserSearchViewModel
import com.valritix.android.featurecommon.usersearch.UserSearchAdapter
import com.valritix.android.featureroom.di.RoomShankModule
import com.valritix.android.jmodel.room.model.RoomProfileModel
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.models.UserId
import com.hr.models.UserIdProfileRoute
import com.hr.navigation.NavigationModule

import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

// Dialog action ids used by the user moderation popup
private const val DIALOG_CALLBACK_DESIGNER = 1
private const val DIALOG_CALLBACK_MODERATOR = 2
private const val DIALOG_CALLBACK_AVATAR = 3
private const val DIALOG_CALLBACK_CLOSE = 4

class RoomModerationFragment : Fragment(com.pz.life.android.R.layout.room_moderation_fragment), AutoScoped, RoomModerationPresenter.View,
    DialogFragmentCallback {

    /**
     * The value is read lazily on first use, which is in onCreate. requireArguments throws if
     * there are no arguments, and the !! throws if no RoomProfileModel is stored under this key.
     */
    private val roomProfile : RoomProfileModel by lazy { requireArguments().getParcelable<RoomProfileModel>(NavigationKeys.Room.roomProfile)!! }

    private val binding by viewBinding(RoomModerationFragmentBinding::bind)

    /**
     * The adapter is created on first access, and each tapped item's userModel is forwarded to the
     * presenter's userClicked.
     */
    private val userSearchAdapter: UserSearchAdapter by lazy { UserSearchAdapter { item -> presenter { userClicked(item.userModel) } } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is registered under the same RoomShankModule.roomModerationPresenter key that the
        // presenter helper passes to onReadyFor, so it comes before the call below.
        autoAttachOn(RoomShankModule.roomModerationPresenter, this)
        presenter { updateRoomProfileState(roomProfile) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.userList.layoutManager = LinearLayoutManager(context)
        binding.userList.adapter = userSearchAdapter
        binding.searchTextInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // The full current text is sent on every change, and a null text is sent as an
                // empty string.
                presenter { searchTextChanged(text?.toString() ?: "") }
            }
        })
        binding.closeButton.setOnThrottledClickListener { findNavController().navigateUp() }
    }

    override fun showLoading(show: Boolean) {}

    override fun showSearchResult(searchResult: List<BaseUserSearchViewModel>) = userSearchAdapter.setItems(searchResult)

    /**
     * Each control gets the user as its callback data, and onDialogAction later casts that data
     * back; only the close and avatar actions dismiss the dialog there.
     */
    override fun showUserModerationPopup(user: UserModel, isDesigner: Boolean, isModerator: Boolean) {
        showDialog {
            title(org.cocos2dx.lib.R.string.moderation_and_design)
            autoDismiss(false)
            userImage(user, DIALOG_CALLBACK_AVATAR, user)
            switch(org.cocos2dx.lib.R.string.is_designer, isDesigner, DIALOG_CALLBACK_DESIGNER, user)
            switch(org.cocos2dx.lib.R.string.is_moderator, isModerator, DIALOG_CALLBACK_MODERATOR, user)
            onTapOutside(DIALOG_CALLBACK_CLOSE)
        }
    }

    override fun onDialogAction(action: Int, data: Any?, dialogFragment: BaseDialogFragment) {
        when(action) {
            // The cast smart-casts data within the same expression, so data.switchState compiles.
            // The data must be a SwitchDialogCallbackData wrapping a UserModel, or a
            // ClassCastException is thrown.
            DIALOG_CALLBACK_MODERATOR -> presenter { updateUserRoomModeratorPrivilege((data as SwitchDialogCallbackData).data as UserModel, data.switchState) }
            DIALOG_CALLBACK_DESIGNER -> presenter { updateUserRoomDesignerPrivilege((data as SwitchDialogCallbackData).data as UserModel, data.switchState) }
            DIALOG_CALLBACK_CLOSE -> dialogFragment.dismiss()
            DIALOG_CALLBACK_AVATAR -> {
                // The avatar's data is the UserModel passed to userImage; its userId is wrapped in
                // a UserId route before the dialog is dismissed.
                NavigationModule.router.invoke()
                    .push(UserIdProfileRoute(UserId((data as UserModel).userId)))
                dialogFragment.dismiss()
            }
        }
    }

    /**
     * Runs the block with the presenter as its receiver, through onReadyFor with this fragment;
     * every presenter call in this class goes through this helper.
     */
    private fun presenter(block: RoomModerationPresenter.() -> Unit) = onReadyFor(RoomShankModule.roomModerationPresenter, this) { block(it) }
}
